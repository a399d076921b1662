// Stand-in for AndEngine (not served): moves the entity's y from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveYModifier extends EntityModifier {

	private float mFromY;
	private float mToY;

	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		super(pDuration);
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onSetValue(Entity pEntity, float pPercentage) {
		pEntity.setPosition(pEntity.getX(), value(mFromY, mToY, pPercentage));
	}
}

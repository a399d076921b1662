// Stand-in for AndEngine (not served): moves the entity from one position to another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveModifier extends EntityModifier {

	private float mFromX;
	private float mToX;
	private float mFromY;
	private float mToY;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onSetValue(Entity pEntity, float pPercentage) {
		pEntity.setPosition(value(mFromX, mToX, pPercentage), value(mFromY, mToY, pPercentage));
	}
}

// Stand-in for AndEngine (not served): turns the entity around a centre point, in degrees.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationAtModifier extends EntityModifier {

	private float mFromRotation;
	private float mToRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;

	public RotationAtModifier(float pDuration, float pFromRotation, float pToRotation, float pRotationCenterX, float pRotationCenterY) {
		super(pDuration);
		mFromRotation = pFromRotation;
		mToRotation = pToRotation;
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	protected void onSetValue(Entity pEntity, float pPercentage) {
		pEntity.setRotationCenter(mRotationCenterX, mRotationCenterY);
		pEntity.setRotation(value(mFromRotation, mToRotation, pPercentage));
	}
}

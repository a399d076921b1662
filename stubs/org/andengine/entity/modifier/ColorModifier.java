// Stand-in for AndEngine (not served): tints the colour from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ColorModifier extends EntityModifier {

	private float mFromRed;
	private float mToRed;
	private float mFromGreen;
	private float mToGreen;
	private float mFromBlue;
	private float mToBlue;

	public ColorModifier(float pDuration, float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue) {
		super(pDuration);
		mFromRed = pFromRed;
		mToRed = pToRed;
		mFromGreen = pFromGreen;
		mToGreen = pToGreen;
		mFromBlue = pFromBlue;
		mToBlue = pToBlue;
	}

	@Override
	protected void onSetValue(Entity pEntity, float pPercentage) {
		pEntity.setColor(value(mFromRed, mToRed, pPercentage), value(mFromGreen, mToGreen, pPercentage), value(mFromBlue, mToBlue, pPercentage));
	}
}

// Stand-in for AndEngine (not served): changes an entity from -> to over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public abstract class EntityModifier {

	private float mDuration;
	private float mSecondsElapsed;

	protected EntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	/** Returns the seconds used, at most pSecondsElapsed. */
	public float onUpdate(float pSecondsElapsed, Entity pEntity) {
		if (isFinished()) {
			return 0;
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onSetValue(pEntity, mDuration == 0 ? 1 : mSecondsElapsed / mDuration);
		return used;
	}

	public boolean isFinished() {
		return mSecondsElapsed >= mDuration;
	}

	public void reset() {
		mSecondsElapsed = 0;
	}

	/** pPercentage runs from 0 to 1 over the duration. */
	protected void onSetValue(Entity pEntity, float pPercentage) {
	}

	protected static float value(float pFrom, float pTo, float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}

// Stand-in for AndEngine (not served): repeats its modifier, forever for -1.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class LoopEntityModifier extends EntityModifier {

	private EntityModifier mModifier;
	private int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(EntityModifier pModifier, int pLoopCount) {
		super(0);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, Entity pEntity) {
		float used = 0;
		while (!isFinished()) {
			used += mModifier.onUpdate(pSecondsElapsed - used, pEntity);
			if (!mModifier.isFinished()) {
				break;
			}
			mLoop++;
			mModifier.reset();
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mLoopCount != -1 && mLoop >= mLoopCount;
	}

	@Override
	public void reset() {
		mLoop = 0;
		mModifier.reset();
	}
}

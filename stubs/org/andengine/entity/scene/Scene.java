// Stand-in for AndEngine (not served): the root entity, with the touch listener.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;

public class Scene extends Entity {

	private IOnSceneTouchListener mOnSceneTouchListener;

	public IOnSceneTouchListener getOnSceneTouchListener() {
		return mOnSceneTouchListener;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}
}

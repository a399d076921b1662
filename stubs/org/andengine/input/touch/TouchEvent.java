// Stand-in for AndEngine (not served): a touch in scene coordinates.
package org.andengine.input.touch;

public class TouchEvent {

	private float mX;
	private float mY;

	public TouchEvent(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}

// Stand-in for AndEngine (not served): changes nothing, it only takes its time.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {

	public DelayModifier(float pDuration) {
		super(pDuration);
	}
}

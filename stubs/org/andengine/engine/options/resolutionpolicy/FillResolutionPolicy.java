// Stand-in for AndEngine (not served): the camera fills the whole surface (no GL view to size here).
package org.andengine.engine.options.resolutionpolicy;

/**
 * Empty here, whereas AndEngine's policy measures the render view to fill the size it is given.
 */
public class FillResolutionPolicy {
}

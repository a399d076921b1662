// Stand-in for AndEngine (not served): the GL state handed to onSurfaceChanged; it holds nothing.
package org.andengine.opengl.util;

public class GLState {
}

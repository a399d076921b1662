// Stand-in for AndEngine (not served): with no GL to load into, it is only handed on.
package org.andengine.opengl.texture;

public class TextureManager {
}

// Stand-in for AndEngine (not served): nothing is drawn, so it is only handed on.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}

// Device stand-in (tests only): a Robolectric shadow of android.opengl.GLES20 for a host with no
// GPU. It answers what libGDX asks through the IntBuffer calls (new ids, compile and link status,
// a complete framebuffer, integer limits) and does nothing else. Nothing is drawn.
package com.welnevan.boxes.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class GlesShadow {
    private static int lastId;

    private static synchronized int newId() {
        return ++lastId;
    }

    private static void newIds(int n, IntBuffer ids) {
        for (int i = 0; i < n; i++) {
            ids.put(ids.position() + i, newId());
        }
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) {
        newIds(n, textures);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) {
        newIds(n, buffers);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer framebuffers) {
        newIds(n, framebuffers);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer renderbuffers) {
        newIds(n, renderbuffers);
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return newId();
    }

    @Implementation
    protected static int glCreateProgram() {
        return newId();
    }

    /** Every shader compiles and every program links, with no active uniforms or attributes. */
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return "";
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        params.put(params.position(), 4096);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "stand-in";
    }
}

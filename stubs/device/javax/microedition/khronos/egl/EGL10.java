// Device stand-in (tests only): replaces Android's EGL10 on the test class path. The original
// builds its "no display/context/surface" values from native EGL classes that this host lacks;
// here they are plain objects. The methods are EGL10's own.
package javax.microedition.khronos.egl;

/**
 * Declares the EGL 1.0 calls as Android does, with no-display, no-context and no-surface markers;
 * the no-context marker's getGL gives null here, whereas Android's native context object returns a
 * GL wrapper.
 */
public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLDisplay EGL_NO_DISPLAY = new EGLDisplay() {
    };
    EGLContext EGL_NO_CONTEXT = new EGLContext() {
      @Override
      public javax.microedition.khronos.opengles.GL getGL() {
          return null;
      }
    };
    EGLSurface EGL_NO_SURFACE = new EGLSurface() {
    };

    boolean eglChooseConfig(EGLDisplay p0, int[] p1, EGLConfig[] p2, int p3, int[] p4);
    boolean eglCopyBuffers(EGLDisplay p0, EGLSurface p1, Object p2);
    EGLContext eglCreateContext(EGLDisplay p0, EGLConfig p1, EGLContext p2, int[] p3);
    EGLSurface eglCreatePbufferSurface(EGLDisplay p0, EGLConfig p1, int[] p2);
    EGLSurface eglCreatePixmapSurface(EGLDisplay p0, EGLConfig p1, Object p2, int[] p3);
    EGLSurface eglCreateWindowSurface(EGLDisplay p0, EGLConfig p1, Object p2, int[] p3);
    boolean eglDestroyContext(EGLDisplay p0, EGLContext p1);
    boolean eglDestroySurface(EGLDisplay p0, EGLSurface p1);
    boolean eglGetConfigAttrib(EGLDisplay p0, EGLConfig p1, int p2, int[] p3);
    boolean eglGetConfigs(EGLDisplay p0, EGLConfig[] p1, int p2, int[] p3);
    EGLContext eglGetCurrentContext();
    EGLDisplay eglGetCurrentDisplay();
    EGLSurface eglGetCurrentSurface(int p0);
    EGLDisplay eglGetDisplay(Object p0);
    int eglGetError();
    boolean eglInitialize(EGLDisplay p0, int[] p1);
    boolean eglMakeCurrent(EGLDisplay p0, EGLSurface p1, EGLSurface p2, EGLContext p3);
    boolean eglQueryContext(EGLDisplay p0, EGLContext p1, int p2, int[] p3);
    String eglQueryString(EGLDisplay p0, int p1);
    boolean eglQuerySurface(EGLDisplay p0, EGLSurface p1, int p2, int[] p3);
    boolean eglReleaseThread();
    boolean eglSwapBuffers(EGLDisplay p0, EGLSurface p1);
    boolean eglTerminate(EGLDisplay p0);
    boolean eglWaitGL();
    boolean eglWaitNative(int p0, Object p1);
}

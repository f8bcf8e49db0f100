// Device stand-in (tests only): replaces Android's EGLContext on the test class path, whose EGL
// is native. This EGL answers one RGB888 config (the one libGDX asks for by default), a context
// and a window surface; a buffer swap waits about a frame. Nothing is drawn. The GL10 comes from
// EglHelperShadow, since Robolectric loads the GL type inside its sandbox and this class outside.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = StandInEgl.create();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    static final class StandInEgl implements InvocationHandler {
        private static final int EGL_SUCCESS = 0x3000;
        private static final int EGL_OPENGL_ES2_BIT = 4;
        private static final long FRAME_MILLIS = 16;

        private final EGLDisplay display = new EGLDisplay() {
        };
        private final EGLConfig config = new EGLConfig() {
        };
        private final EGLSurface surface = new EGLSurface() {
        };
        private final EGLContext context = new EGLContext() {
            @Override
            public GL getGL() {
                return null; // GLSurfaceView gets its GL from EglHelperShadow
            }
        };

        static EGL create() {
            return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class}, new StandInEgl());
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws InterruptedException {
            switch (method.getName()) {
                case "eglGetDisplay":
                case "eglGetCurrentDisplay":
                    return display;
                case "eglChooseConfig":
                case "eglGetConfigs":
                    EGLConfig[] configs = (EGLConfig[]) args[1 + (method.getName().equals("eglChooseConfig") ? 1 : 0)];
                    if (configs != null && configs.length > 0) {
                        configs[0] = config;
                    }
                    ((int[]) args[args.length - 1])[0] = 1;
                    return true;
                case "eglGetConfigAttrib":
                    ((int[]) args[3])[0] = configAttribute((Integer) args[2]);
                    return true;
                case "eglCreateContext":
                case "eglGetCurrentContext":
                    return context;
                case "eglCreateWindowSurface":
                case "eglCreatePbufferSurface":
                case "eglGetCurrentSurface":
                    return surface;
                case "eglSwapBuffers":
                    Thread.sleep(FRAME_MILLIS);
                    return true;
                case "eglGetError":
                    return EGL_SUCCESS;
                case "eglQueryString":
                    return "stand-in";
                default:
                    return defaultValue(method.getReturnType());
            }
        }

        /** RGB888 with a 16-bit depth buffer, rendering OpenGL ES 2.0. */
        private static int configAttribute(int attribute) {
            switch (attribute) {
                case 0x3022: // blue
                case 0x3023: // green
                case 0x3024: // red
                    return 8;
                case 0x3025: // depth
                    return 16;
                case 0x3040: // renderable type
                    return EGL_OPENGL_ES2_BIT;
                default:
                    return 0;
            }
        }

        private static Object defaultValue(Class<?> type) {
            if (type == boolean.class) return true;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            return null;
        }
    }
}

package app.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The surface a GL video view renders into (media3's SphericalGLSurfaceView): the surface, its texture, and the
 * listeners told when it is released.
 */
public final class GlSurfaceState {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final CopyOnWriteArrayList<SurfaceListener> listeners = new CopyOnWriteArrayList<>();

    public interface SurfaceListener {
        void onSurfaceReleased();
    }
}

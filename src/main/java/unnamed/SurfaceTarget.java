package unnamed;

/**
 * Where the camera preview is drawn: a SurfaceHolder or, when none is set, a SurfaceTexture.
 */
public final class SurfaceTarget {
    public Object surfaceHolder;
    public Object surfaceTexture;
}

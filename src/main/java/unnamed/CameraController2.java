/*
 * Abstract base for a camera controller. The constructor allocates each vector, rotation and
 * matrix field once and stores the bootstrap context. Subclasses supply all movement, matrix and
 * input behaviour through the abstract methods. Only the zoom preset setters are concrete, and
 * both write the same protected zoom and zoomOffset pair.
 */
package unnamed;

public abstract class CameraController2 {

    static final int MAX_LEVEL = 4;
    public final Position vecAngle;
    public final Position vecEye;
    public final Vec4 rotationA;
    public final Position vecPosition;
    public final Position vecTarget;
    public final Color2 matrixB;
    public final Position vecRight;
    public final Vec4 rotationB;
    public final Position vecFocus;
    public final Position vecUp;
    public final Color2 matrixA;
    /**
     * Holds 16 floats, enough for a 4x4 matrix; viewMatrix below is sized the same way in the
     * constructor.
     */
    public float[] transform;
    public ExtendedCommandSink surface;
    public int stateIndex;
    public int tick;
    public RasterSurface inputState;
    public int lastX;
    public int lastY;
    protected ClientBootstrap2 context;
    protected float zoom;
    protected float zoomOffset;
    public float[] viewMatrix;

    /**
     * The final fields must be assigned here because Java forbids reassigning them later, so their
     * references stay fixed for the life of the controller.
     */
    CameraController2(ClientBootstrap2 context) {
        transform = new float[16];
        viewMatrix = new float[16];
        matrixA = new Color2();
        vecPosition = new Position();
        rotationA = new Vec4();
        vecFocus = new Position();
        rotationB = new Vec4();
        vecTarget = new Position();
        vecEye = new Position();
        vecRight = new Position();
        vecAngle = new Position();
        vecUp = new Position();
        matrixB = new Color2();
        this.context = context;
    }

    public abstract void update();

    public abstract void setInterpolate(boolean enabled);

    public abstract void snapToTarget();

    public abstract void setPaused(boolean paused);

    public abstract void setLookAngle(int angle);

    public abstract void applyCameraMatrix(Color2 matrix);

    public abstract void setAnimationStep(int step);

    public abstract void setViewport(Color2 matrix);

    public abstract void setSpeed(int speed);

    public abstract void recalculate();

    public abstract void applyView(Color2 matrix);

    public abstract void setTransform(Color2 matrix);

    public abstract void reset();

    public abstract void advance();

    public abstract void setTilt(int tilt);

    public abstract void setInvertY(boolean invert);

    public abstract void clearState();

    public abstract void setDistance(int distance);

    public abstract void setPan(int pan);

    public abstract void setLocked(boolean locked);

    public abstract void setYaw(int yaw);

    public abstract void setPitch(int pitch);

    public abstract void setRoll(int roll);

    /**
     * Maps preset 1 to zoom 32, 2 to zoom 4 and 3 to zoom 1, and each of these resets zoomOffset
     * to 0. Any other byte, including 0 or a negative value, leaves both fields unchanged.
     * Example: preset 2 gives zoom 4.0F and zoomOffset 0.0F.
     */
    public void setZoomByPreset(byte preset) {
        switch (preset) {
            case 1:
                zoom = 32.0F;
                zoomOffset = 0.0F;
                break;
            case 2:
                zoom = 4.0F;
                zoomOffset = 0.0F;
                break;
            case 3:
                zoom = 1.0F;
                zoomOffset = 0.0F;
        }

    }

    /**
     * Applies the same table as setZoomByPreset, case for case. Example: level 1 sets zoom 32.0F
     * and zoomOffset 0.0F, while level 4 changes nothing.
     */
    public void setZoomByLevel(byte level) {
        switch (level) {
            case 1:
                zoom = 32.0F;
                zoomOffset = 0.0F;
                break;
            case 2:
                zoom = 4.0F;
                zoomOffset = 0.0F;
                break;
            case 3:
                zoom = 1.0F;
                zoomOffset = 0.0F;
        }

    }
}

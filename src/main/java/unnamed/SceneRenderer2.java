/*
 * Abstract base for a scene renderer. It holds three matrices allocated per instance and the
 * bootstrap context. The scene, input surfaces and handler are left null by the constructor and
 * assigned elsewhere. The pointer hooks, which receive coordinates, and the lifecycle hooks are
 * left to subclasses.
 */
package unnamed;

public abstract class SceneRenderer2 {

    public final Color2 worldMatrix;

    public final Color2 projectionMatrix = new Color2();

    public final Color2 localMatrix = new Color2();

    protected ClientBootstrap2 context;

    public TileQueryable scene;

    public RasterSurface cameraInput;

    public int state;

    public RasterSurface inputBuffer;

    public AbstractEntryGroup handler;

    SceneRenderer2(ClientBootstrap2 context) {
        worldMatrix = new Color2();
        this.context = context;
    }

    public abstract void onMove(int x, int y);

    public abstract void onDrag(int x, int y);

    public abstract void onPress(int x, int y);

    public abstract void onEnter();

    public abstract void onFocus();

    public abstract void onExit();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onRelease(int x, int y);

    public abstract void onBlur();

    public abstract void onStart();

    public abstract void onStop();
}

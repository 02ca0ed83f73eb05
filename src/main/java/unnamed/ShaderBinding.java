/*
 * A WidgetGroup whose children are GLProgram objects; it tracks the current child and makes it the
 * active OpenGL program on the shared RenderContext. isSelectable, acceptsChild and
 * isChildSelectable share one body. Each switches currentShader to a ready child, records its
 * index and GL handle, and binds it at once only if this group's program was already active.
 * update and onEnter bind programId lazily whenever the renderer's active program differs. The
 * reset-style methods release every child program before the superclass reset, and finalize and
 * the four *Resources methods run reset and then the superclass finalize.
 */
package unnamed;

import jaggl.OpenGL;

public class ShaderBinding extends WidgetGroup {

    /**
     * The child chosen by the last successful selection. It stays null until a child is chosen,
     * and update and onEnter treat a null value as an error.
     */
    GLProgram currentShader;
    final RenderContext renderer;
    /**
     * The GL handle copied from currentShader when it is selected; it is the value glUseProgram
     * receives.
     */
    int programId;

    void releaseResources() throws Throwable {
        reset();
        super.finalize();
    }

    @Override
    Technique createChildAlt(ClientBootstrap2 render, ObjectDef data) {
        return new GLProgram((RenderContext) render, this, data);
    }

    @Override
    public boolean isSelectable(Technique child) {
        // Selecting the current child again returns true without any GL call.
        if (this.currentShader == child) {
            return true;
        } else if (!child.isReady()) {
            return false;
        } else {
            // wasActive must be read before currentShader changes, because afterwards isVisible
            // would compare against the new child.
            boolean wasActive = this.isVisible();
            this.currentShader = (GLProgram) child;
            this.currentIndex = 1106389913 * this.indexOfChild(child, (byte) -50);
            // An index of -1 means the child is not in this group. The exception is thrown after
            // currentShader has already been replaced.
            if (-1423050583 * this.currentIndex == -1) {
                throw new IllegalArgumentException();
            } else {
                this.programId = this.currentShader.handle;
                // When this group was not active, only the handle is stored, and update or onEnter
                // binds it later.
                if (wasActive) {
                    OpenGL.glUseProgram(this.programId);
                    this.renderer.activeProgram = this.currentShader;
                }

                return true;
            }
        }
    }

    @Override
    ValueDescriptor createSpriteAlt(TileDefinition data) {
        return new UniformCache(this, data);
    }

    @Override
    public boolean isVisible() {
        // True when the renderer's active program is this group's current one, which includes the
        // case where both are null.
        return this.renderer.activeProgram == this.currentShader;
    }

    @Override
    void onLayout() {
        for (int i = 0; i < this.getChildCount(1863277660); ++i) {
            ((GLProgram) this.getChildAt(i, -1028110605)).release();
        }

        // Calls super.reset directly, because this.reset would release each child a second time.
        super.reset();
    }

    @Override
    public boolean acceptsChild(Technique child) {
        if (this.currentShader == child) {
            return true;
        } else if (!child.isReady()) {
            return false;
        } else {
            boolean wasActive = this.isVisible();
            this.currentShader = (GLProgram) child;
            this.currentIndex = 1106389913 * this.indexOfChild(child, (byte) -119);
            if (-1423050583 * this.currentIndex == -1) {
                throw new IllegalArgumentException();
            } else {
                this.programId = this.currentShader.handle;
                if (wasActive) {
                    OpenGL.glUseProgram(this.programId);
                    this.renderer.activeProgram = this.currentShader;
                }

                return true;
            }
        }
    }

    @Override
    void reset() {
        for (int i = 0; i < this.getChildCount(640362870); ++i) {
            ((GLProgram) this.getChildAt(i, 1787783755)).release();
        }

        super.reset();
    }

    @Override
    protected void finalize() throws Throwable {
        // The GC runs this before reclaiming the object, so child programs are released even
        // without an explicit reset.
        reset();
        super.finalize();
    }

    @Override
    public void update() {
        if (this.renderer.activeProgram != this.currentShader) {
            if (this.currentShader == null) {
                // With no child selected there is nothing to bind, so ProgramNotBoundException is
                // thrown.
                throw new ProgramNotBoundException();
            }

            // Records the new active program on the renderer, so a later call with the same
            // program skips glUseProgram.
            OpenGL.glUseProgram(this.programId);
            this.renderer.activeProgram = this.currentShader;
        }
    }

    void disposeResources() throws Throwable {
        reset();
        super.finalize();
    }

    void freeResources() throws Throwable {
        reset();
        super.finalize();
    }

    void cleanupResources() throws Throwable {
        reset();
        super.finalize();
    }

    @Override
    public void onEnter() {
        if (renderer.activeProgram != currentShader) {
            if (currentShader == null) {
                throw new ProgramNotBoundException();
            }
            OpenGL.glUseProgram(programId);
            renderer.activeProgram = currentShader;
        }
    }

    @Override
    public void onExit() {}

    @Override
    public boolean isEnabled() {
        return this.renderer.activeProgram == this.currentShader;
    }

    @Override
    Technique createChild(ClientBootstrap2 render, ObjectDef data) {
        return new GLProgram((RenderContext) render, this, data);
    }

    @Override
    void onRefresh() {
        for (int i = 0; i < this.getChildCount(-1772127813); ++i) {
            ((GLProgram) this.getChildAt(i, 1784030725)).release();
        }

        super.reset();
    }

    ShaderBinding(RenderContext render, TextureIds def) {
        super(render, def);
        this.renderer = render;
    }

    @Override
    ValueDescriptor createSprite(TileDefinition data) {
        return new UniformCache(this, data);
    }

    @Override
    public void render() {
    }

    @Override
    public boolean isChildSelectable(Technique child) {
        if (this.currentShader == child) {
            return true;
        } else if (!child.isReady()) {
            return false;
        } else {
            boolean wasActive = this.isVisible();
            this.currentShader = (GLProgram) child;
            this.currentIndex = this.indexOfChild(child, (byte) -12) * 1106389913;
            if (-1423050583 * this.currentIndex == -1) {
                throw new IllegalArgumentException();
            } else {
                this.programId = this.currentShader.handle;
                if (wasActive) {
                    OpenGL.glUseProgram(this.programId);
                    this.renderer.activeProgram = this.currentShader;
                }

                return true;
            }
        }
    }

    @Override
    void onDispose() {
        // Releases every child program, then calls super.reset rather than this.reset, so no child
        // is released twice.
        for (int i = 0; this.getChildCount(957440113) > i; ++i) {
            ((GLProgram) this.getChildAt(i, 329249494)).release();
        }

        super.reset();
    }
}

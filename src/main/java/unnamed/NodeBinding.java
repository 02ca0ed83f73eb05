/*
 * Binds one selected child NodeWidget to the shared GameFactory target. While the binding is
 * started, it pushes the child's primaryKey and secondaryKey through setLinkA/setLinkB and records
 * the child as target.activeNode. onEnter and update need a selection, throwing NoTargetException
 * otherwise, and then mark the binding started. render and onExit zero both links, clear
 * activeNode and started, and unbind the textures on stages 1 then 0. The three selection methods
 * switch to a ready child but forward it only when started, so a selection made earlier takes
 * effect at onEnter or update. isVisible and isEnabled report whether the target still holds this
 * binding's selection.
 */
package unnamed;

public final class NodeBinding extends WidgetGroup {
    /**
     * Same object that is passed to the superclass constructor; it receives the selected child's
     * keys.
     */
    final GameFactory target;
    /**
     * Null until a selection method accepts a ready child; onEnter and update throw while it is
     * null.
     */
    NodeWidget activeState;
    /**
     * True from onEnter or update until the next render or onExit; it decides whether a new
     * selection reaches the target at once.
     */
    boolean started;

    @Override
    public void onEnter() {
        if (this.activeState == null) {
            throw new NoTargetException();
        } else {
            this.target.setLinkA(this.activeState.primaryKey);
            this.target.setLinkB(this.activeState.secondaryKey);
            this.target.activeNode = this.activeState;
        }
        this.started = true;
    }

    @Override
    Technique createChild(ClientBootstrap2 bootstrap, ObjectDef def) {
        // Both factory methods cast bootstrap to GameFactory, so any other ClientBootstrap2 fails
        // with ClassCastException.
        return new NodeWidget((GameFactory) bootstrap, this, def);
    }

    @Override
    public boolean isSelectable(Technique technique) {
        // Reselecting the current child succeeds without a readiness check and without touching
        // the target.
        if (this.activeState == technique) {
            return true;
        } else if (!technique.isReady()) {
            return false;
        } else {
            this.activeState = (NodeWidget) technique;
            this.currentIndex = this.indexOfChild(technique, (byte) -103) * 1106389913;

            if (this.currentIndex * -1423050583 == -1) {
                throw new IllegalArgumentException();
            } else {
                // When not started, the new selection is only remembered, and onEnter or update
                // forwards it later.
                if (this.started) {
                    this.target.setLinkA(this.activeState.primaryKey);
                    this.target.setLinkB(this.activeState.secondaryKey);
                    this.target.activeNode = this.activeState;
                }
                return true;
            }
        }
    }

    @Override
    ValueDescriptor createSpriteAlt(TileDefinition tile) {
        return new NodeSprite(this, tile);
    }

    @Override
    public void update() {
        if (this.activeState == null) {
            throw new NoTargetException();
        } else {
            this.target.setLinkA(this.activeState.primaryKey);
            this.target.setLinkB(this.activeState.secondaryKey);
            this.target.activeNode = this.activeState;
            this.started = true;
        }
    }

    @Override
    public void render() {
        this.target.setLinkA(0L);
        this.target.setLinkB(0L);
        this.started = false;
        this.target.activeNode = null;
        // Stage 1 is cleared before stage 0, so stage 0 is the selected texture stage when this
        // returns.
        this.target.setTextureStage(1);
        this.target.bindTexture(null);
        this.target.setTextureStage(0);
        this.target.bindTexture(null);
    }

    @Override
    public boolean isVisible() {
        // After render or onExit this is false unless activeState is also null, because both set
        // activeNode to null.
        return this.target.activeNode == this.activeState;
    }

    NodeBinding(GameFactory target, TextureIds textures) {
        super(target, textures);
        this.target = target;
        this.started = false;
    }

    @Override
    public void onExit() {
        this.target.setLinkA(0L);
        this.target.setLinkB(0L);
        this.started = false;
        this.target.activeNode = null;
        this.target.setTextureStage(1);
        this.target.bindTexture(null);
        this.target.setTextureStage(0);
        this.target.bindTexture(null);
    }

    @Override
    public boolean isEnabled() {
        return this.target.activeNode == this.activeState;
    }

    @Override
    Technique createChildAlt(ClientBootstrap2 bootstrap, ObjectDef def) {
        return new NodeWidget((GameFactory) bootstrap, this, def);
    }

    @Override
    public boolean acceptsChild(Technique technique) {
        // Same steps as isSelectable; only the byte passed to indexOfChild differs.
        if (this.activeState == technique) {
            return true;
        } else if (!technique.isReady()) {
            return false;
        } else {
            this.activeState = (NodeWidget) technique;
            this.currentIndex = this.indexOfChild(technique, (byte) -106) * 1106389913;
            if (this.currentIndex * -1423050583 == -1) {
                throw new IllegalArgumentException();
            } else {
                if (this.started) {
                    this.target.setLinkA(this.activeState.primaryKey);
                    this.target.setLinkB(this.activeState.secondaryKey);
                    this.target.activeNode = this.activeState;
                }

                return true;
            }
        }
    }

    @Override
    public boolean isChildSelectable(Technique technique) {
        // Same steps as isSelectable and acceptsChild, with a different byte passed to
        // indexOfChild.
        if (this.activeState == technique) {
            return true;
        } else if (!technique.isReady()) {
            return false;
        } else {
            this.activeState = (NodeWidget) technique;
            this.currentIndex = this.indexOfChild(technique, (byte) -54) * 1106389913;
            if (this.currentIndex * -1423050583 == -1) {
                throw new IllegalArgumentException();
            } else {
                if (this.started) {
                    this.target.setLinkA(this.activeState.primaryKey);
                    this.target.setLinkB(this.activeState.secondaryKey);
                    this.target.activeNode = this.activeState;
                }

                return true;
            }
        }
    }

    @Override
    ValueDescriptor createSprite(TileDefinition tile) {
        return new NodeSprite(this, tile);
    }
}

/*
 * Represents one placed scene location whose model and optional animation node are built from an
 * EntityDef, fetched by id from a DefinitionStore. The constructor derives build flags from the
 * definition and the options, builds once through loadModelResult, and keeps the returned model
 * and animation node. The attach, insertAt, assign, add, remove and detach methods hand that
 * stored node to the World once and then clear it. After that, only interactable locations build a
 * new node for them. The picking, hit-test, bounding-sphere and merge methods all work from the
 * stored model and return null, false or 0, or do nothing, when it is absent.
 */
package unnamed;

/**
 * A placed scene location built from a EntityDef. It holds the built model and, optionally, an
 * animation node that is handed to the region once.
 */
public class SceneLocation2 extends SceneObject implements Animable {

        /**
         * Source of the EntityDef. Every rebuild and every custom-shape lookup reloads the
         * definition through it by definitionId.
         */
        DefinitionStore locTable;
        /**
         * Filled by buildPiece or describe only while it is null, then returned as is. Later
         * changes to the model or position do not refresh it.
         */
        BoundingSphere cachedModel;
        /**
         * The model the constructor built, or its copy when highlighted or tinted. It is null if
         * the build returned nothing, and the methods below then take their no-model branch.
         */
        SceneModel model;
        /**
         * Animation node from the constructor's build, waiting to be given to the World. The
         * attach family uses it once and then sets it to null.
         */
        BaseNode pendingAnimation;
        /**
         * Taken from the constructor argument. While true, the model was built with bit 0x10000
         * (65536), and clearing the flag also strips that bit from the model.
         */
        boolean highlighted;
        /**
         * True only when the camera allows animation, the definition is animated, the location is
         * not dynamic and the scene option reads nonzero.
         */
        boolean interactable;
        /**
         * Kept in the form the constructor computes and turned back into the definition id by a
         * fixed multiplication at each use. Every lookup must use that same multiplication.
         */
        final int definitionId;
        /**
         * Selects the tiles a model is built on and rules out rotatable and interactable for this
         * location.
         */
        final boolean dynamic;
        /**
         * Narrowed to a byte in the constructor, so layer values outside -128..127 wrap around.
         */
        final byte layer;
        /**
         * True only for non-dynamic locations whose definition has a nonzero shadowFlag. The pick
         * methods pass it to ColorIds.obtain.
         */
        boolean rotatable;

        @Override
        public boolean isClosed() {
                return interactable;
        }

        @Override
        boolean isSet(byte dummy) {
                try {
                        // A location with no model counts as set. Otherwise it is set only when
                        // the model is not transparent.
                        return model != null ? !model.isTransparent() : true;
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.bz(").append(')').toString());
                }
        }

        /**
         * Builds a model result with the same steps as loadModelResult but without wrapping
         * exceptions. The tile pair depends on dynamic and plane, and the position comes from
         * getLocation.
         */
        LoadResult buildModelResult(Camera camera, int flags, boolean withAnimation) {
                EntityDef definition = this.locTable.loadDefinition(1875003195 * this.definitionId, 577892407);
                TileInfo nextTile = null;
                TileInfo tile;
                if (this.dynamic) {
                        // Dynamic locations use the secondary tiles of their own plane, with
                        // world.tiles[0] as the level above.
                        tile = world.secondaryTiles[plane];
                        nextTile = world.tiles[0];
                } else {
                        tile = world.tiles[plane];
                        // No level exists above plane 3, so nextTile stays null there. Example:
                        // plane 1 builds on tiles[1] with tiles[2] above it.
                        if (plane < 3) {
                                nextTile = world.tiles[plane + 1];
                        }
                }

                Position position = this.getLocation().position;
                return definition.buildModel(camera, flags, Config3.TWENTY_THIRD.id * -2030829961, this.layer, tile, nextTile, (int) position.x, (int) position.y, (int) position.z, withAnimation, null, -1219737013);
        }

        @Override
        public int getMode(byte dummy) {
                return this.definitionId * 1875003195;
        }

        SceneModel resolveModel(Camera camera, int flags, int dummy) {
                try {
                        // The stored model is reused when compareFlags gives 0 for its flags
                        // against the requested ones. Otherwise a model is built without animation
                        // and not stored, so every mismatching call builds again.
                        if (null != this.model && camera.compareFlags(this.model.getFlags(), flags) == 0) {
                                return this.model;
                        } else {
                                LoadResult loaded = this.loadModelResult(camera, flags, false, 1409403290);
                                return loaded != null ? (SceneModel) loaded.key : null;
                        }
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.bg(").append(')').toString());
                }
        }

        @Override
        boolean checkSelf(byte dummy) {
                try {
                        return this.model != null ? this.model.isActive() : false;
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.bw(").append(')').toString());
                }
        }

        @Override
        public BoundingSphere buildPiece(Camera camera, int dummy) {
                try {
                        Position position = this.getLocation().position;
                        if (this.cachedModel == null) {
                                // Only the first call builds the sphere, from the model resolved
                                // with flags 0 at the current position.
                                this.cachedModel = ModelFactory.createRegionEntry((int) position.x, (int) position.y, (int) position.z, this.resolveModel(camera, 0, -1829706083), 514058688);
                        }

                        return this.cachedModel;
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.fz(").append(')').toString());
                }
        }

        @Override
        CanvasPool findNeighbor(Camera camera, int dummy) {
                try {
                        if (null == this.model) {
                                return null;
                        } else {
                                Bounds2 transform = this.getBounds();
                                // The CanvasPool is obtained before drawing and is the value
                                // returned.
                                CanvasPool result = ColorIds.obtain(this.rotatable, -2108525842);
                                BoundingBox shape = this.locTable.loadDefinition(1875003195 * this.definitionId, 577892407).customShape;
                                // With a custom shape, the model is drawn without the first
                                // transform and the camera draws the shape with transforms[0].
                                // Without one, the model itself is drawn with transforms[0].
                                if (null != shape) {
                                        this.model.draw(transform, null, 0);
                                        camera.drawShape(transform, this.transforms[0], shape);
                                } else {
                                        this.model.draw(transform, this.transforms[0], 0);
                                }

                                return result;
                        }
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.fp(").append(')').toString());
                }
        }

        @Override
        boolean tryPlace(Camera camera, int x, int y, int dummy) {
                try {
                        // A custom shape replaces the model for hit testing. Otherwise the model
                        // is resolved with flag 131072 (0x20000), and a location whose model
                        // cannot be built never hits.
                        BoundingBox shape = this.locTable.loadDefinition(1875003195 * this.definitionId, 577892407).customShape;
                        if (null != shape) {
                                return camera.hitTest(x, y, this.getBounds(), shape, (byte) -13);
                        } else {
                                SceneModel resolved = this.resolveModel(camera, 131072, -1309216126);
                                return resolved != null ? resolved.contains(x, y, this.getBounds(), false, 0) : false;
                        }
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.fs(").append(')').toString());
                }
        }

        @Override
        void fillRegion(Camera camera, ObjectSlot other, int dx, int dy, int dz, boolean flag, int dummy) {
                try {
                        // A merge happens only between two SceneLocation2 instances that both hold
                        // a model. Any other pairing does nothing.
                        if (other instanceof SceneLocation2) {
                                SceneLocation2 location = (SceneLocation2) other;
                                if (null != this.model && null != location.model) {
                                        this.model.mergeWith(location.model, dx, dy, dz, flag);
                                }
                        }
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.ft(").append(')').toString());
                }

        }

        SceneModel resolveModelOrNull(Camera camera, int flags) {
                // Same reuse-or-build rule as resolveModel, without exception wrapping.
                if (null != this.model && camera.compareFlags(this.model.getFlags(), flags) == 0) {
                        return this.model;
                } else {
                        LoadResult loaded = this.loadModelResult(camera, flags, false, -722720128);
                        return loaded != null ? (SceneModel) loaded.key : null;
                }
        }

        @Override
        void clearCell(byte dummy) {
                try {
                        this.highlighted = false;
                        if (null != this.model) {
                                // Clears bit 0x10000, the bit the constructor adds for highlighted
                                // locations, so the model matches the cleared flag.
                                this.model.setFlags(this.model.getFlags() & ~0x10000);
                        }
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.fb(").append(')').toString());
                }

        }

        @Override
        public boolean isMatch(byte dummy) {
                return true;
        }

        @Override
        public int lookupIndex(int dummy) {
                try {
                        return Config3.TWENTY_THIRD.id * -2030829961;
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.c(").append(')').toString());
                }
        }

        @Override
        public int getSlot(int dummy) {
                // The byte layer is widened back to int with its sign kept.
                return this.layer;
        }

        @Override
        public void release(int dummy) {
                try {
                        if (this.model != null) {
                                // With no model this is a no-op.
                                this.model.reset();
                        }
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.j(").append(')').toString());
                }

        }

        @Override
        public void attach(Camera camera) {
                BaseNode node = null;
                // A node left from construction is used once and cleared. Later calls on an
                // interactable location build a new one with flag 262144 (0x40000) and animation
                // requested. With nothing pending and no interaction, nothing is inserted.
                if (null == this.pendingAnimation) {
                        if (this.interactable) {
                                LoadResult loaded = this.loadModelResult(camera, 262144, true, 392731880);
                                node = (BaseNode) (null != loaded ? loaded.value : null);
                        }
                } else {
                        node = this.pendingAnimation;
                        this.pendingAnimation = null;
                }

                Position position = this.getLocation().position;
                if (node != null) {
                        // Only the x and z coordinates are passed to the World. The height y is
                        // not.
                        this.world.insertNode(node, this.plane, (int) position.x, (int) position.z, null, -1951934173);
                }

        }

        @Override
        public boolean isLocked(int dummy) {
                return this.interactable;
        }

        @Override
        public void insertAt(Camera camera, int dummy) {
                try {
                        BaseNode node = null;
                        // Same node choice as attach, with failures wrapped.
                        if (null == this.pendingAnimation) {
                                if (this.interactable) {
                                        LoadResult loaded = this.loadModelResult(camera, 262144, true, 1549504047);
                                        node = (BaseNode) (null != loaded ? loaded.value : null);
                                }
                        } else {
                                node = this.pendingAnimation;
                                this.pendingAnimation = null;
                        }

                        Position position = this.getLocation().position;
                        if (node != null) {
                                this.world.insertNode(node, this.plane, (int) position.x, (int) position.z, null, -733037395);
                        }
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.q(").append(')').toString());
                }

        }

        @Override
        public void assign(Camera camera, byte dummy) {
                try {
                        BaseNode node = null;
                        // Same node choice as attach.
                        if (this.pendingAnimation == null) {
                                if (this.interactable) {
                                        LoadResult loaded = this.loadModelResult(camera, 262144, true, 2036337529);
                                        node = (BaseNode) (null != loaded ? loaded.value : null);
                                }
                        } else {
                                node = this.pendingAnimation;
                                this.pendingAnimation = null;
                        }

                        Position position = this.getLocation().position;
                        if (null != node) {
                                // Unlike attach and insertAt, this adds the node through
                                // appendNode instead of insertNode.
                                this.world.appendNode(node, this.plane, (int) position.x, (int) position.z, null, -1985671672);
                        }
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.y(").append(')').toString());
                }

        }

        @Override
        public int getSize() {
                return this.definitionId * 1875003195;
        }

        @Override
        void resetState(Camera camera) {
        }

        @Override
        public int getWidth() {
                return Config3.TWENTY_THIRD.id * -2030829961;
        }

        @Override
        public int getHeight() {
                return Config3.TWENTY_THIRD.id * -2030829961;
        }

        @Override
        public int getDepth() {
                return this.layer;
        }

        @Override
        public void reset2() {
                if (this.model != null) {
                        this.model.reset();
                }

        }

        @Override
        public void flush() {
                if (this.model != null) {
                        this.model.reset();
                }

        }

        @Override
        public boolean isEmpty2() {
                return this.interactable;
        }

        @Override
        CanvasPool pickLeft(Camera camera) {
                // Same drawing steps and result as findNeighbor, without exception wrapping.
                if (null == this.model) {
                        return null;
                } else {
                        Bounds2 transform = this.getBounds();
                        CanvasPool result = ColorIds.obtain(this.rotatable, -2142428033);
                        BoundingBox shape = this.locTable.loadDefinition(this.definitionId * 1875003195, 577892407).customShape;
                        if (null != shape) {
                                this.model.draw(transform, null, 0);
                                camera.drawShape(transform, this.transforms[0], shape);
                        } else {
                                this.model.draw(transform, this.transforms[0], 0);
                        }

                        return result;
                }
        }

        @Override
        public boolean isActive() {
                return this.interactable;
        }

        @Override
        public boolean isDirty() {
                return true;
        }

        @Override
        public BoundingSphere describe(Camera camera) {
                Position position = this.getLocation().position;
                if (this.cachedModel == null) {
                        this.cachedModel = ModelFactory.createRegionEntry((int) position.x, (int) position.y, (int) position.z, this.resolveModel(camera, 0, -1578136275), 1218997547);
                }

                return this.cachedModel;
        }

        @Override
        public boolean isVisible() {
                return true;
        }

        @Override
        public boolean isEnabled() {
                return true;
        }

        @Override
        void dropItem(Camera camera, byte dummy) {
        }

        public SceneLocation2(World store, Camera camera, DefinitionStore locTable, EntityDef definition, int rotation, int type, int level, int x, int y, boolean dynamic, int layer, boolean highlighted) {
                // The superclass receives level, x, y, rotation and type, plus the definition's
                // shape passed through a fixed multiplication.
                super(store, level, x, y, rotation, type, 1713647885 * definition.shape);
                try {
                        LoadResult loaded = null;
                        this.locTable = locTable;
                        this.definitionId = definition.id * 982669387;
                        this.dynamic = dynamic;
                        this.layer = (byte) layer;
                        this.rotatable = definition.shadowFlag * -1389471035 != 0 && !this.dynamic;
                        this.highlighted = highlighted;
                        this.interactable = camera.isAnimationEnabled() && definition.animated && !this.dynamic && ToggleMessage.sharedSettings.sceneOption.getValue(93214465) != 0;
                        // Example: a highlighted, tinted location gives flags 65536 | 524288 =
                        // 589824. The build below then asks for 589824 | 2048 = 591872.
                        int flags = 0;
                        if (this.highlighted) {
                                flags |= 65536;
                        }

                        if (definition.tinted) {
                                flags |= 524288;
                        }

                        // The first build asks for animation only when the location is
                        // interactable.
                        loaded = this.loadModelResult(camera, flags | 2048, this.interactable, -1630205570);
                        // If the build returns null, model and pendingAnimation stay null, and the
                        // location behaves as having no model.
                        if (null != loaded) {
                                this.model = (SceneModel) loaded.key;
                                this.pendingAnimation = (BaseNode) loaded.value;
                                if (this.highlighted || definition.tinted) {
                                        // The model is replaced by model.copy with the same flags
                                        // before any tint is applied. The tint then goes onto that
                                        // copy.
                                        this.model = this.model.copy((byte) 0, flags | 2048, false);
                                        if (definition.tinted) {
                                                // The tint is read from client.tintProvider once,
                                                // during construction.
                                                TintSettings tint = client.tintProvider.getTint((byte) -6);
                                                this.model.applyTint(tint.hue * 2009560023, tint.saturation * -801178581, tint.lightness * 1773755899, tint.opacity * -1710320751);
                                        }
                                }
                        }

                        // Runs last, after the model and animation fields have been filled.
                        this.updateState(1, 240379087);
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.<init>(").append(')').toString());
                }
        }

        @Override
        boolean isBlocked() {
                return this.highlighted;
        }

        @Override
        public void remove(Camera camera) {
                BaseNode node = null;
                if (null == this.pendingAnimation) {
                        if (this.interactable) {
                                LoadResult loaded = this.loadModelResult(camera, 262144, true, -978176905);
                                node = (BaseNode) (null != loaded ? loaded.value : null);
                        }
                } else {
                        node = this.pendingAnimation;
                        this.pendingAnimation = null;
                }

                Position position = this.getLocation().position;
                if (node != null) {
                        this.world.insertNode(node, this.plane, (int) position.x, (int) position.z, null, -902967860);
                }

        }

        @Override
        boolean isFull() {
                return this.model != null ? !this.model.isTransparent() : true;
        }

        /**
         * The exception-wrapping build used by the constructor, the resolve methods and the attach
         * family.
         */
        LoadResult loadModelResult(Camera camera, int flags, boolean withAnimation, int dummy) {
                try {
                        EntityDef definition = this.locTable.loadDefinition(1875003195 * this.definitionId, 577892407);
                        TileInfo nextTile = null;
                        TileInfo tile;
                        if (this.dynamic) {
                                tile = world.secondaryTiles[plane];
                                nextTile = world.tiles[0];
                        } else {
                                tile = world.tiles[plane];
                                if (plane < 3) {
                                        nextTile = world.tiles[1 + plane];
                                }
                        }

                        Position position = this.getLocation().position;
                        return definition.buildModel(camera, flags, Config3.TWENTY_THIRD.id * -2030829961, this.layer, tile, nextTile, (int) position.x, (int) position.y, (int) position.z, withAnimation, null, -1219737013);
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.bc(").append(')').toString());
                }
        }

        @Override
        boolean canFinish() {
                return this.model != null ? this.model.isActive() : false;
        }

        @Override
        public int getMaxCount() {
                // A location with no model reports zero frames.
                return this.model != null ? this.model.getFrameCount() : 0;
        }

        @Override
        boolean isEmpty() {
                return this.model != null ? this.model.isActive() : false;
        }

        @Override
        public boolean isFull2() {
                return true;
        }

        @Override
        CanvasPool pickRight(Camera camera) {
                if (null == this.model) {
                        return null;
                } else {
                        Bounds2 transform = this.getBounds();
                        // Same drawing steps as findNeighbor.
                        CanvasPool result = ColorIds.obtain(this.rotatable, -2063830021);
                        BoundingBox shape = this.locTable.loadDefinition(this.definitionId * 1875003195, 577892407).customShape;
                        if (null != shape) {
                                this.model.draw(transform, null, 0);
                                camera.drawShape(transform, this.transforms[0], shape);
                        } else {
                                this.model.draw(transform, this.transforms[0], 0);
                        }

                        return result;
                }
        }

        @Override
        CanvasPool pickUp(Camera camera) {
                if (null == this.model) {
                        return null;
                } else {
                        Bounds2 transform = this.getBounds();
                        // Same drawing steps as findNeighbor.
                        CanvasPool result = ColorIds.obtain(this.rotatable, -2117977798);
                        BoundingBox shape = this.locTable.loadDefinition(this.definitionId * 1875003195, 577892407).customShape;
                        if (null != shape) {
                                this.model.draw(transform, null, 0);
                                camera.drawShape(transform, this.transforms[0], shape);
                        } else {
                                this.model.draw(transform, this.transforms[0], 0);
                        }

                        return result;
                }
        }

        @Override
        CanvasPool pickDown(Camera camera) {
                if (null == this.model) {
                        return null;
                } else {
                        Bounds2 transform = this.getBounds();
                        // Same drawing steps as findNeighbor.
                        CanvasPool result = ColorIds.obtain(this.rotatable, -2096859440);
                        BoundingBox shape = this.locTable.loadDefinition(this.definitionId * 1875003195, 577892407).customShape;
                        if (null != shape) {
                                this.model.draw(transform, null, 0);
                                camera.drawShape(transform, this.transforms[0], shape);
                        } else {
                                this.model.draw(transform, this.transforms[0], 0);
                        }

                        return result;
                }
        }

        @Override
        boolean isAlive() {
                return this.highlighted;
        }

        @Override
        public boolean isOpen() {
                return this.interactable;
        }

        @Override
        public void detach(Camera camera) {
                BaseNode node = null;
                // Same node choice and insertNode call as attach.
                if (null == this.pendingAnimation) {
                        if (this.interactable) {
                                LoadResult loaded = this.loadModelResult(camera, 262144, true, 107716621);
                                node = (BaseNode) (null != loaded ? loaded.value : null);
                        }
                } else {
                        node = this.pendingAnimation;
                        this.pendingAnimation = null;
                }

                Position position = this.getLocation().position;
                if (node != null) {
                        this.world.insertNode(node, this.plane, (int) position.x, (int) position.z, null, -1676566116);
                }

        }

        @Override
        boolean isDone() {
                return this.highlighted;
        }

        @Override
        void moveTo(Camera camera, ObjectSlot other, int dx, int dy, int dz, boolean flag) {
                // Same merge rule as fillRegion.
                if (other instanceof SceneLocation2) {
                        SceneLocation2 location = (SceneLocation2) other;
                        if (null != this.model && null != location.model) {
                                this.model.mergeWith(location.model, dx, dy, dz, flag);
                        }
                }

        }

        @Override
        void moveBy(Camera camera, ObjectSlot other, int dx, int dy, int dz, boolean flag) {
                // Same merge rule as fillRegion.
                if (other instanceof SceneLocation2) {
                        SceneLocation2 location = (SceneLocation2) other;
                        if (null != this.model && null != location.model) {
                                this.model.mergeWith(location.model, dx, dy, dz, flag);
                        }
                }

        }

        @Override
        void copyTo(Camera camera, ObjectSlot other, int dx, int dy, int dz, boolean flag) {
                // Same merge rule as fillRegion.
                if (other instanceof SceneLocation2) {
                        SceneLocation2 location = (SceneLocation2) other;
                        if (null != this.model && null != location.model) {
                                this.model.mergeWith(location.model, dx, dy, dz, flag);
                        }
                }

        }

        @Override
        void clearAll() {
                // Clears the flag and model bit 0x10000 in the same way as clearCell.
                this.highlighted = false;
                if (null != this.model) {
                        this.model.setFlags(this.model.getFlags() & ~0x10000);
                }

        }

        @Override
        void reset() {
                // Clears the flag and model bit 0x10000 in the same way as clearCell.
                this.highlighted = false;
                if (null != this.model) {
                        this.model.setFlags(this.model.getFlags() & ~0x10000);
                }

        }

        @Override
        public void add(Camera camera) {
                BaseNode node = null;
                // Same node choice as attach. Like assign, it adds the node through appendNode.
                if (this.pendingAnimation == null) {
                        if (this.interactable) {
                                LoadResult loaded = this.loadModelResult(camera, 262144, true, 117798919);
                                node = (BaseNode) (null != loaded ? loaded.value : null);
                        }
                } else {
                        node = this.pendingAnimation;
                        this.pendingAnimation = null;
                }

                Position position = this.getLocation().position;
                if (null != node) {
                        this.world.appendNode(node, this.plane, (int) position.x, (int) position.z, null, -2082799944);
                }

        }

        @Override
        boolean canMove(int dummy) {
                return this.highlighted;
        }

        @Override
        public int getCount(byte dummy) {
                try {
                        return this.model != null ? this.model.getFrameCount() : 0;
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.bh(").append(')').toString());
                }
        }

        SceneModel lookupModel(Camera camera, int flags) {
                // Same reuse-or-build rule as resolveModel.
                if (null != this.model && camera.compareFlags(this.model.getFlags(), flags) == 0) {
                        return this.model;
                } else {
                        LoadResult loaded = this.loadModelResult(camera, flags, false, -624778273);
                        return loaded != null ? (SceneModel) loaded.key : null;
                }
        }

        /**
         * Another unwrapped build with the same tile selection as buildModelResult.
         */
        LoadResult loadModelAlt(Camera camera, int flags, boolean withAnimation) {
                EntityDef definition = this.locTable.loadDefinition(1875003195 * this.definitionId, 577892407);
                TileInfo nextTile = null;
                TileInfo tile;
                if (this.dynamic) {
                        tile = world.secondaryTiles[plane];
                        nextTile = world.tiles[0];
                } else {
                        tile = world.tiles[plane];
                        if (plane < 3) {
                                nextTile = world.tiles[plane + 1];
                        }
                }

                Position position = this.getLocation().position;
                return definition.buildModel(camera, flags, Config3.TWENTY_THIRD.id * -2030829961, this.layer, tile, nextTile, (int) position.x, (int) position.y, (int) position.z, withAnimation, null, -1219737013);
        }

        @Override
        boolean isTargetable(Camera camera, int x, int y) {
                // Same hit test as tryPlace, without exception wrapping.
                BoundingBox shape = this.locTable.loadDefinition(1875003195 * this.definitionId, 577892407).customShape;
                if (null != shape) {
                        return camera.hitTest(x, y, this.getBounds(), shape, (byte) 8);
                } else {
                        SceneModel resolved = this.resolveModel(camera, 131072, -900423707);
                        return resolved != null ? resolved.contains(x, y, this.getBounds(), false, 0) : false;
                }
        }

        /**
         * Another unwrapped build with the same tile selection as buildModelResult.
         */
        LoadResult loadModelVariant(Camera camera, int flags, boolean withAnimation) {
                EntityDef definition = this.locTable.loadDefinition(1875003195 * this.definitionId, 577892407);
                TileInfo nextTile = null;
                TileInfo tile;
                if (this.dynamic) {
                        tile = world.secondaryTiles[plane];
                        nextTile = world.tiles[0];
                } else {
                        tile = world.tiles[plane];
                        if (plane < 3) {
                                nextTile = world.tiles[plane + 1];
                        }
                }

                Position position = this.getLocation().position;
                return definition.buildModel(camera, flags, Config3.TWENTY_THIRD.id * -2030829961, this.layer, tile, nextTile, (int) position.x, (int) position.y, (int) position.z, withAnimation, null, -1219737013);
        }

        static final void renderScene(ScriptState frame, int dummy) {
                try {
                        Component ref;
                        // A running frame reads component vtB and any other frame reads vtA. That
                        // component's actor and flags then go to handleStringArgument together
                        // with the frame.
                        if (frame.running) {
                                ref = frame.vtB;
                        } else {
                                ref = frame.vtA;
                        }

                        AbstractRecord.handleStringArgument(ref.actor, ref.flags, frame, 53376822);
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.md(").append(')').toString());
                }
        }

        static final void pushVarValue(ScriptState frame, int dummy) {
                try {
                        // Pushes the value of SceneRenderer.current onto the int stack.
                        // intSpCounter is advanced first, and the value is written one slot below
                        // the updated counter.
                        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = SceneRenderer.current.getValue(1792810205);
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.wf(").append(')').toString());
                }
        }

        static final void formatString(ScriptState frame, int dummy) {
                try {
                        // Pops a String, then moves objectSp back by the same step and writes the
                        // urlDecode result into the slot just below. The stack depth ends
                        // unchanged, with the decoded text in place of the input.
                        String text = (String) frame.objectValues[(frame.objectSp -= -1650705371) * -290357331];
                        frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = ModelCache.urlDecode(text, 417256845);
                } catch (RuntimeException e) {
                        throw ColourTables.wrapException(e, new StringBuilder().append("aft.aba(").append(')').toString());
                }
        }
}

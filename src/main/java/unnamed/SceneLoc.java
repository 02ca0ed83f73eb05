/*
 * Represents a placed scene object that owns a rendered model, a node waiting to be handed to the
 * world, and a lazily built bounding sphere. The constructor decodes the definition id, picks tile
 * grids through loadModel, and keeps the model (the key of the LoadResult) and the node (its
 * value), tinting a copy of the model when the definition asks for it. The draw methods shift the
 * entity's bounds by its offset and draw the model, sending transforms[0] to a custom collision
 * shape when the definition has one. The insert, attach, assign, detach, remove and add methods
 * pass the pending node to the world once; dynamic objects rebuild a fresh node on each later
 * call.
 */
package unnamed;

public class SceneLoc extends SceneEntity implements Animable {
    /**
     * When true, the model is built on world.secondaryTiles with tiles[0] above it, and the
     * constructor forces hasOffset and dynamic to false.
     */
    final boolean mirrored;
    /**
     * Definitions are looked up here again on every draw, hit test and model build rather than
     * being kept on the object.
     */
    DefinitionStore locTypes;
    /**
     * Filled from the constructor's LoadResult value; the first handoff method that runs passes it
     * to the world and sets it back to null.
     */
    BaseNode pendingModel;
    /**
     * Built from the position at the time of the first buildPiece or describe call and returned
     * unchanged afterward, since nothing in this class resets it.
     */
    BoundingSphere cachedRenderable;
    // Stored encoded; multiply by -810177987 to get the plain id.
    final int locId;
    /**
     * Null when loadModel returned null; most methods test for that and fall back to a fixed
     * answer.
     */
    SceneModel model;
    /**
     * Sizes are cast from int to byte in the constructor, so values outside -128..127 wrap, e.g.
     * 200 is stored as -56.
     */
    final byte sizeY;
    final byte sizeX;
    /**
     * True only for an unmirrored object whose definition has a nonzero shadowFlag; it selects the
     * pool that ColorIds.obtain returns.
     */
    boolean hasOffset;
    /**
     * True only when the camera has animation enabled, the definition is animated, the object is
     * not mirrored and the shared settings flag is nonzero; it decides whether the handoff methods
     * build a new node.
     */
    boolean dynamic;


    @Override
    CanvasPool pickLeft(Camera camera) {
        if(null == this.model) {
            return null;
        } else {
            Bounds2 transform = camera.createBounds();
            // Bounds are copied first so the translation adds the offset on top of the entity's
            // current bounds; y is left unchanged.
            transform.copyFrom(this.getBounds());
            transform.translate(this.offsetX, 0.0F, this.offsetZ);
            CanvasPool pool = ColorIds.obtain(this.hasOffset, -2085048285);
            // The custom shape is read from the store on each call, so it follows whatever
            // definition the store holds for the decoded id.
            BoundingBox collisionBox = this.locTypes.loadDefinition(this.locId * -810177987, 577892407).customShape;
            // With a collision box, the model is drawn without the index and the index goes to the
            // collision draw instead. Without one, the model carries transforms[0] itself.
            if(null != collisionBox) {
                this.model.draw(transform, null, 0);
                camera.drawShape(transform, this.transforms[0], collisionBox);
            } else {
                this.model.draw(transform, this.transforms[0], 0);
            }

            return pool;
        }
    }

    @Override
    boolean isSet(byte dummy) {
        try {
            return null != this.model?!this.model.isTransparent():true;
        } catch (RuntimeException ex) {
            // Runtime exceptions are rethrown through ColourTables.wrapException with a tag string
            // specific to this method.
            throw ColourTables.wrapException(ex, "afk.bz(" + ')');
        }
    }

    @Override
    boolean checkSelf(byte dummy) {
        try {
            // Reports false when there is no model, matching canFinish and isEmpty.
            return null != this.model?this.model.isPlaying():false;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.bw(" + ')');
        }
    }

    @Override
    public int getCount(byte dummy) {
        try {
            // Falls back to 0 with no model, as getMaxCount does.
            return null != this.model?this.model.getCycle():0;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.bh(" + ')');
        }
    }

    @Override
    public boolean isFull2() {
        return true;
    }

    /**
     * Picks the tile grids: a mirrored object uses secondaryTiles[plane] with tiles[0] above;
     * otherwise tiles[plane] with the next plane above, e.g. plane 1 gives tiles[1] and tiles[2],
     * and plane 3 gives tiles[3] with no upper grid.
     */
    LoadResult loadModel(Camera camera, int flags, boolean dynamic, int dummy) {
        try {
            EntityDef locType = this.locTypes.loadDefinition(this.locId * -810177987, 577892407);
            TileInfo grid;
            TileInfo upperGrid;
            if(this.mirrored) {
                grid = world.secondaryTiles[this.plane];
                upperGrid = world.tiles[0];
            } else {
                grid = world.tiles[this.plane];
                // The guard stops plane 3 from reaching for tiles[4].
                if(this.plane < 3) {
                    upperGrid = world.tiles[1 + this.plane];
                } else {
                    upperGrid = null;
                }
            }

            Position position = this.getLocation().position;
            // Position floats are truncated toward zero by the casts, so 12.9 becomes 12 and -0.5
            // becomes 0.
            return locType.buildModel(camera, flags, this.sizeX, this.sizeY, grid, upperGrid, (int)position.x, (int)position.y, (int)position.z, dynamic, null, -1219737013);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.bc(" + ')');
        }
    }

    @Override
    public BoundingSphere buildPiece(Camera camera, int dummy) {
        try {
            Position position = this.getLocation().position;
            if(null == this.cachedRenderable) {
                this.cachedRenderable = ModelFactory.createRegionEntry((int)position.x, (int)position.y, (int)position.z, this.getModelOrLoad(camera, 0, -2002117980), 1618031005);
            }

            return this.cachedRenderable;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.fz(" + ')');
        }
    }

    @Override
    CanvasPool findNeighbor(Camera camera, int dummy) {
        try {
            if(null == this.model) {
                return null;
            } else {
                Bounds2 transform = camera.createBounds();
                transform.copyFrom(this.getBounds());
                transform.translate(this.offsetX, 0.0F, this.offsetZ);
                CanvasPool pool = ColorIds.obtain(this.hasOffset, -2079875359);
                BoundingBox collisionBox = this.locTypes.loadDefinition(this.locId * -810177987, 577892407).customShape;
                if(null != collisionBox) {
                    this.model.draw(transform, null, 0);
                    camera.drawShape(transform, this.transforms[0], collisionBox);
                } else {
                    this.model.draw(transform, this.transforms[0], 0);
                }

                return pool;
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.fp(" + ')');
        }
    }

    @Override
    void dropItem(Camera camera, byte dummy) {
        try {
            ;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.fw(" + ')');
        }
    }

    @Override
    boolean tryPlace(Camera camera, int x, int y, int dummy) {
        try {
            BoundingBox collisionBox = this.locTypes.loadDefinition(-810177987 * this.locId, 577892407).customShape;
            if(null != collisionBox) {
                return camera.hitTest(x, y, this.getBounds(), collisionBox, (byte) -14);
            } else {
                SceneModel sceneModel = this.getModelOrLoad(camera, 131072, -2031893430);
                return null != sceneModel?sceneModel.testPoint(x, y, this.getBounds(), false, 0):false;
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.fs(" + ')');
        }
    }

    @Override
    public int getMode(byte dummy) {
        try {
            // Returns the decoded definition id, as getSize does.
            return -810177987 * this.locId;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.m(" + ')');
        }
    }

    @Override
    public int lookupIndex(int dummy) {
        try {
            // The size getters map to the byte fields: lookupIndex, getWidth and getDepth return
            // sizeX, getSlot and getHeight return sizeY, so negative values from wrapping come
            // back as they are.
            return this.sizeX;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.c(" + ')');
        }
    }

    @Override
    public int getSlot(int dummy) {
        try {
            return this.sizeY;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.k(" + ')');
        }
    }

    @Override
    public void reset2() {
        // reset2, flush and release all reset the model and do nothing without one.
        if(null != this.model) {
            this.model.reset();
        }

    }

    @Override
    public boolean isMatch(byte dummy) {
        try {
            return true;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.b(" + ')');
        }
    }

    @Override
    public boolean isClosed() {
        // isClosed, isEmpty2, isVisible, isOpen and isLocked all report the dynamic flag.
        return this.dynamic;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int getWidth() {
        return this.sizeX;
    }

    @Override
    boolean isTargetable(Camera camera, int x, int y) {
        BoundingBox collisionBox = this.locTypes.loadDefinition(-810177987 * this.locId, 577892407).customShape;
        if(null != collisionBox) {
            return camera.hitTest(x, y, this.getBounds(), collisionBox, (byte) 62);
        } else {
            SceneModel sceneModel = this.getModelOrLoad(camera, 131072, -1908525549);
            return null != sceneModel?sceneModel.testPoint(x, y, this.getBounds(), false, 0):false;
        }
    }

    public SceneLoc(World world, Camera camera, DefinitionStore locTypes, EntityDef locType, int plane, int renderPlane, int x, int y, int z, boolean mirrored, int boundsMin, int boundsMax, int sizeX, int sizeY) {
        // The fields read by loadModel (locTypes, locId, mirrored, sizeX, sizeY) are all assigned
        // before the call below, which needs them to choose the definition, grids and footprint.
        super(world, x, y, z, plane, renderPlane, boundsMin, boundsMax);
        try {
            this.locTypes = locTypes;
            this.locId = -1105590019 * locType.id;
            this.mirrored = mirrored;
            this.sizeY = (byte)sizeY;
            this.sizeX = (byte)sizeX;
            // The multiplier is odd, so the product is zero only when shadowFlag is zero; the test
            // amounts to shadowFlag being nonzero.
            this.hasOffset = 0 != -1389471035 * locType.shadowFlag && !this.mirrored;
            this.dynamic = camera.isAnimationEnabled() && locType.animated && !this.mirrored && ToggleMessage.sharedSettings.flags.getValue(-117967496) != 0;
            // A tinted definition adds 524288 to the base 2048, giving 526336; the same flags are
            // passed to the copy below.
            int flags = 2048;
            if(locType.tinted) {
                flags |= 524288;
            }

            LoadResult loaded = this.loadModel(camera, flags, this.dynamic, -660440435);
            if(null != loaded) {
                // The key becomes the drawn model and the value the node that the first handoff
                // method gives to the world.
                this.model = (SceneModel)loaded.key;
                this.pendingModel = (BaseNode)loaded.value;
                if(locType.tinted) {
                    // With tinted set, the tint below is applied to the result of copy, not to
                    // the model that came from loaded.key.
                    this.model = this.model.copy((byte) 0, flags, false);
                    if(locType.tinted) {
                        TintSettings tint = client.tintProvider.getTint((byte) 87);
                        // Each tint component is multiplied by its own constant before it is
                        // passed on.
                        this.model.applyTint(tint.hue * 2009560023, tint.saturation * -801178581, tint.lightness * 1773755899, tint.opacity * -1710320751);
                    }
                }
            }

            // Runs whether or not a model was loaded.
            this.setRenderFlags(1, 401661315);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.<init>(" + ')');
        }
    }
    
    @Override
    public int getDepth() {
       return this.sizeX;
    }

    @Override
    public int getHeight() {
       return this.sizeY;
    }

    @Override
    public void insertAt(Camera camera, int dummy) {
       try {
          LoadResult loaded = null;
          Object base;
          if(null == this.pendingModel && this.dynamic) {
             loaded = this.loadModel(camera, 262144, true, -10174168);
             base = loaded != null?(BaseNode)loaded.value:null;
          } else {
             base = this.pendingModel;
             // Clearing hands the node to the world so a second call cannot insert it twice.
             this.pendingModel = null;
          }

          Position position = this.getLocation().position;
          if(null != base) {
             // Only the truncated x and z are used; the height value is not passed.
             world.insertNode((BaseNode)base, this.plane, (int)position.x, (int)position.z, null, -1801545884);
          }

       } catch (RuntimeException ex) {
          throw ColourTables.wrapException(ex, "afk.q(" + ')');
       }
    }

    @Override
    public void flush() {
       if(null != this.model) {
          this.model.reset();
       }

    }

    @Override
    public boolean isEmpty2() {
       return this.dynamic;
    }

    @Override
    public boolean isVisible() {
       return this.dynamic;
    }

    @Override
    public boolean isOpen() {
       return this.dynamic;
    }

    @Override
    public int getSize() {
       return -810177987 * this.locId;
    }

    @Override
    public boolean isDirty() {
       return true;
    }

    @Override
    public BoundingSphere describe(Camera camera) {
       Position position = this.getLocation().position;
       if(null == this.cachedRenderable) {
          this.cachedRenderable = ModelFactory.createRegionEntry((int)position.x, (int)position.y, (int)position.z, this.getModelOrLoad(camera, 0, -1804803629), 1578285200);
       }

       return this.cachedRenderable;
    }

    @Override
    public boolean isEnabled() {
       return true;
    }

    @Override
    public void attach(Camera camera) {
       Object base;
       LoadResult loaded;
       if(null == this.pendingModel && this.dynamic) {
          loaded = this.loadModel(camera, 262144, true, -1332559839);
          base = loaded != null?(BaseNode)loaded.value:null;
       } else {
          base = this.pendingModel;
          this.pendingModel = null;
       }

       loaded = null;
       Position position = this.getLocation().position;
       if(null != base) {
          world.insertNode((BaseNode)base, this.plane, (int)position.x, (int)position.z, null, -466273150);
       }

    }

    @Override
    public void assign(Camera camera, byte dummy) {
       try {
          LoadResult loaded = null;
          Object base;
          if(null == this.pendingModel && this.dynamic) {
             loaded = this.loadModel(camera, 262144, true, 678452852);
             base = null != loaded?(BaseNode)loaded.value:null;
          } else {
             base = this.pendingModel;
             this.pendingModel = null;
          }

          Position position = this.getLocation().position;
          if(base != null) {
             // appendNode is used here, unlike insertNode in the insert variants.
             world.appendNode((BaseNode)base, this.plane, (int)position.x, (int)position.z, null, -2074974508);
          }

       } catch (RuntimeException ex) {
          throw ColourTables.wrapException(ex, "afk.y(" + ')');
       }
    }

    @Override
    public void detach(Camera camera) {
       Object base;
       if(null == this.pendingModel && this.dynamic) {
          LoadResult loaded = this.loadModel(camera, 262144, true, -949162410);
          base = loaded != null?(BaseNode)loaded.value:null;
       } else {
          base = this.pendingModel;
          this.pendingModel = null;
       }

       Position position = this.getLocation().position;
       if(null != base) {
          world.insertNode((BaseNode)base, this.plane, (int)position.x, (int)position.z, null, -1601551571);
       }

    }

    /**
     * Reuses the stored model only when it exists and camera.compareFlags returns 0 for its flags
     * against the requested ones; otherwise it builds a non-dynamic model whose result is not
     * stored, so repeated mismatched requests rebuild each time and the built node is dropped.
     */
    SceneModel getModelOrLoad(Camera camera, int flags, int dummy) {
       try {
          if(null != this.model && camera.compareFlags(this.model.getFlags(), flags) == 0) {
             return this.model;
          } else {
             LoadResult loaded = this.loadModel(camera, flags, false, 1521412619);
             return loaded != null?(SceneModel)loaded.key:null;
          }
       } catch (RuntimeException ex) {
          throw ColourTables.wrapException(ex, "afk.bg(" + ')');
       }
    }

    @Override
    boolean isFull() {
        return null != this.model?!this.model.isTransparent():true;
    }

    @Override
    boolean canFinish() {
        return null != this.model?this.model.isPlaying():false;
    }

    @Override
    boolean isEmpty() {
        return null != this.model?this.model.isPlaying():false;
    }

    @Override
    public int getMaxCount() {
        return null != this.model?this.model.getCycle():0;
    }

    @Override
    public void release(int dummy) {
        try {
            if(null != this.model) {
                this.model.reset();
            }

        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.j(" + ')');
        }
    }

    @Override
    CanvasPool pickRight(Camera camera) {
        if(null == this.model) {
            return null;
        } else {
            Bounds2 transform = camera.createBounds();
            transform.copyFrom(this.getBounds());
            transform.translate(this.offsetX, 0.0F, this.offsetZ);
            CanvasPool pool = ColorIds.obtain(this.hasOffset, -2143218073);
            BoundingBox collisionBox = this.locTypes.loadDefinition(this.locId * -810177987, 577892407).customShape;
            if(null != collisionBox) {
                this.model.draw(transform, null, 0);
                camera.drawShape(transform, this.transforms[0], collisionBox);
            } else {
                this.model.draw(transform, this.transforms[0], 0);
            }

            return pool;
        }
    }

    @Override
    public void remove(Camera camera) {
        Object base;
        if(null == this.pendingModel && this.dynamic) {
            LoadResult loaded = this.loadModel(camera, 262144, true, -1329229424);
            base = loaded != null?(BaseNode)loaded.value:null;
        } else {
            base = this.pendingModel;
            this.pendingModel = null;
        }

        Position position = this.getLocation().position;
        if(null != base) {
            world.insertNode((BaseNode)base, this.plane, (int)position.x, (int)position.z, null, -1202540063);
        }

    }

    @Override
    CanvasPool pickUp(Camera camera) {
        if(null == this.model) {
            return null;
        } else {
            Bounds2 transform = camera.createBounds();
            transform.copyFrom(this.getBounds());
            transform.translate(this.offsetX, 0.0F, this.offsetZ);
            CanvasPool pool = ColorIds.obtain(this.hasOffset, -2122072383);
            BoundingBox collisionBox = this.locTypes.loadDefinition(this.locId * -810177987, 577892407).customShape;
            if(null != collisionBox) {
                this.model.draw(transform, null, 0);
                camera.drawShape(transform, this.transforms[0], collisionBox);
            } else {
                this.model.draw(transform, this.transforms[0], 0);
            }

            return pool;
        }
    }

    @Override
    CanvasPool pickDown(Camera camera) {
        if(null == this.model) {
            return null;
        } else {
            Bounds2 transform = camera.createBounds();
            transform.copyFrom(this.getBounds());
            transform.translate(this.offsetX, 0.0F, this.offsetZ);
            CanvasPool pool = ColorIds.obtain(this.hasOffset, -2117127062);
            BoundingBox collisionBox = this.locTypes.loadDefinition(this.locId * -810177987, 577892407).customShape;
            if(null != collisionBox) {
                this.model.draw(transform, null, 0);
                camera.drawShape(transform, this.transforms[0], collisionBox);
            } else {
                this.model.draw(transform, this.transforms[0], 0);
            }

            return pool;
        }
    }

    @Override
    void resetState(Camera camera) {
        ;
    }

    @Override
    public void add(Camera camera) {
        Object base;
        if(null == this.pendingModel && this.dynamic) {
            LoadResult loaded = this.loadModel(camera, 262144, true, 774071607);
            base = null != loaded?(BaseNode)loaded.value:null;
        } else {
            base = this.pendingModel;
            this.pendingModel = null;
        }

        Position position = this.getLocation().position;
        if(null != base) {
            world.appendNode((BaseNode)base, this.plane, (int)position.x, (int)position.z, null, -2134690247);
        }

    }

    @Override
    public boolean isLocked(int dummy) {
        try {
            return this.dynamic;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "afk.l(" + ')');
        }
    }

    /**
     * Performs the same grid choice and build as loadModel, but exceptions from the definition or
     * buildModel propagate without the wrapper; buildModelLoaderAlt has the same body.
     */
    LoadResult buildModelLoader(Camera camera, int flags, boolean dynamic) {
        EntityDef locType = this.locTypes.loadDefinition(this.locId * -810177987, 577892407);
        TileInfo grid;
        TileInfo upperGrid;
        if(this.mirrored) {
            grid = world.secondaryTiles[this.plane];
            upperGrid = world.tiles[0];
        } else {
            grid = world.tiles[this.plane];
            if(this.plane < 3) {
                upperGrid = world.tiles[1 + this.plane];
            } else {
                upperGrid = null;
            }
        }

        Position position = this.getLocation().position;
        return locType.buildModel(camera, flags, this.sizeX, this.sizeY, grid, upperGrid, (int)position.x, (int)position.y, (int)position.z, dynamic, null, -1219737013);
    }

    LoadResult buildModelLoaderAlt(Camera camera, int flags, boolean dynamic) {
        EntityDef locType = this.locTypes.loadDefinition(this.locId * -810177987, 577892407);
        TileInfo grid;
        TileInfo upperGrid;
        if(this.mirrored) {
            grid = world.secondaryTiles[this.plane];
            upperGrid = world.tiles[0];
        } else {
            grid = world.tiles[this.plane];
            if(this.plane < 3) {
                upperGrid = world.tiles[1 + this.plane];
            } else {
                upperGrid = null;
            }
        }

        Position position = this.getLocation().position;
        return locType.buildModel(camera, flags, this.sizeX, this.sizeY, grid, upperGrid, (int)position.x, (int)position.y, (int)position.z, dynamic, null, -1219737013);
    }

}

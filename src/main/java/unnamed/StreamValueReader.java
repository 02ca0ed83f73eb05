/*
 * Reads typed values for a config group and hosts static client routines for flushing queued
 * nodes, stepping a staged region load, dispatching a script call and building a light map. Every
 * read method returns Integer -1 when the context's definition is ValueType.NONE, and otherwise
 * the definition's decoded value. advanceLoadState is called repeatedly, and the stage is
 * GameState.state times a constant. Each call either finishes the current stage and stores the
 * next, or returns early so the same stage is retried on the next call.
 */
package unnamed;

final class StreamValueReader extends ValueReader {
   StreamValueReader(ConfigGroup cache, int id, boolean flag, boolean otherFlag) {
      super(cache, id, flag, otherFlag, null);
   }

   @Override
   Object readWrapped(Context context, byte dummy) {
      try {
         // NONE is checked by identity before decode, so decode is never called for it.
         if(context.definition == ValueType.NONE) {
            return Integer.valueOf(-1);
         } else {
            Object value = context.definition.decode((byte)78);
            return value;
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aep.l(" + ')');
      }
   }

   @Override
   Object readRaw(Context context) {
      Object value;
      // Same rule as readWrapped, but without the exception wrapping; only the byte passed to
      // decode differs.
      if(context.definition == ValueType.NONE) {
         value = Integer.valueOf(-1);
      } else {
         value = context.definition.decode((byte)59);
      }

      return value;
   }

   @Override
   Object readPlain(Context context) {
      Object value;
      if(context.definition == ValueType.NONE) {
         value = Integer.valueOf(-1);
      } else {
         value = context.definition.decode((byte)111);
      }

      return value;
   }

   @Override
   Object readDefault(Context context) {
      Object value;
      if(context.definition == ValueType.NONE) {
         value = Integer.valueOf(-1);
      } else {
         value = context.definition.decode((byte)56);
      }

      return value;
   }

   public static void flushCaches(byte dummy) {
      try {
         // Walks standardQueue, then priorityQueue, flushing only dirty nodes. Each loop advances
         // with the queue's own next cursor.
         Node first = (Node)PendingNode.standardQueue.first(16711935);

         Node node;
         for(node = first; node != null; node = (Node)PendingNode.standardQueue.next(1196534446)) {
            if(node.dirty) {
               node.flush(1154214944);
            }
         }

         for(node = (Node)PendingNode.priorityQueue.first(16711935); node != null; node = (Node)PendingNode.priorityQueue.next(1614167105)) {
            if(node.dirty) {
               node.flush(2073662458);
            }
         }

      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aep.c(" + ')');
      }
   }

   static final void advanceLoadState(Camera camera, RenderTarget target, int dummy) {
      try {
         // Nothing happens once the stage is 100 or while no region is set.
         if(GameState.state * -16261253 != 100 && GameState.region != null) {
            MonotonicClock.monotonicMillisChecked((byte)1);
            MonotonicClock.monotonicMillisChecked((byte)1);
            // Below stage 10: release old resources and wait for the region archive
            if(GameState.state * -16261253 < 10) {
               // The bounds come from defs but the ids come from layout.ids, so the two grids must
               // have the same shape.
               for(int row = 0; row < GameState.defs.length; ++row) {
                  for(int col = 0; col < GameState.defs[row].length; ++col) {
                     Archive.spriteArchive.release(GameState.layout.ids[row][col], 2106428192);
                     ArchiveSet.fontArchive.release(GameState.layout.ids[row][col], -486172945);
                  }
               }

               // Until the region's entry is present, the stage becomes the download progress
               // divided by 10 and the call returns. For example, progress 55 gives stage 5, so
               // this branch repeats.
               if(!GameState.archive.hasEntry(GameState.region.name, -1439987859)) {
                  GameState.state = GameState.archive.getProgress(GameState.region.name, -1303008648) / 10 * 594094003;
                  return;
               }

               GameState.state = 1645972734;
            }

            // Stage 10: compute the scene bounds, camera start and scale
            if(10 == GameState.state * -16261253) {
               // Clearing the low six bits rounds each bound down to a multiple of 64; for
               // example, 200 becomes 192.
               GameState.baseX = GameState.region.minFrame * 219733397 >> 6 << 6;
               GameState.baseY = GameState.region.minOffset * -1017960145 >> 6 << 6;
               // Width runs from the rounded minimum to the rounded maximum plus one 64-wide
               // block. For example, a base of 192 and a maximum of 300 (rounded to 256) give 128.
               GameState.sceneWidth = 64 + ((-1741001739 * GameState.region.maxFrame >> 6 << 6) - GameState.baseX);
               GameState.sceneHeight = -(GameState.baseY - (GameState.region.maxOffset * 1587526511 >> 6 << 6)) + 64;
               int tileX = -1;
               int tileY = -1;
               int[] coords = new int[3];
               Position position = ClientGlobals.localPlayer.getLocation().position;
               SceneOffset offset = client.worldView.getBase((byte)1);
               // Shifting the position right by 9 divides it by 512 to get a tile, which is offset
               // by the world view base. On success, coords[1] and coords[2] are made relative to
               // the scene base.
               if(GameState.region.fillAtOffset(ClientGlobals.localPlayer.plane, ((int)position.x >> 9) + offset.x * 127679513, ((int)position.z >> 9) + offset.y * 468558693, coords, 1764907289)) {
                  tileX = coords[1] - GameState.baseX;
                  tileY = coords[2] - GameState.baseY;
               }

               // The camera start is chosen in order: the player's tile when it lies inside the
               // scene and the cursor is not locked, otherwise a pending target, otherwise the
               // region's own point unpacked from two 14-bit fields of size.
               if(!GameState.cursorLocked && tileX >= 0 && tileX < GameState.sceneWidth && tileY >= 0 && tileY < GameState.sceneHeight) {
                  // Each jitter is (int)(random*10) - 5, so it falls in -5..4.
                  int jitteredX = tileX + ((int)(Math.random() * 10.0D) - 5);
                  int jitteredY = tileY + ((int)(Math.random() * 10.0D) - 5);
                  CameraState.cycleCount = jitteredX * -1822006837;
                  CameraState.cycleLimit = jitteredY * -1182123501;
               } else if(-1 != GameState.targetX * -1451463477 && -1 != -1595136465 * GameState.targetY) {
                  GameState.region.fillAtSized(GameState.targetX * -1451463477, GameState.targetY * -1595136465, coords, -1479289136);
                  if(coords != null) {
                     CameraState.cycleCount = -1822006837 * (coords[1] - GameState.baseX);
                     CameraState.cycleLimit = (coords[2] - GameState.baseY) * -1182123501;
                  }

                  // The target fields are overwritten and cursorLocked cleared after this branch
                  // uses them.
                  GameState.targetY = 174268209;
                  GameState.targetX = -450468067;
                  GameState.cursorLocked = false;
               } else {
                  GameState.region.fillAtSized(519913137 * GameState.region.size >> 14 & 16383, GameState.region.size * 519913137 & 16383, coords, -423463266);
                  CameraState.cycleCount = (coords[1] - GameState.baseX) * -1822006837;
                  CameraState.cycleLimit = (coords[2] - GameState.baseY) * -1182123501;
               }

               // For the listed levels, the scale is zoomLevel divided by 12.5, with 37 rounded to
               // 3; any other level falls back to 8.
               if(25 == 414094675 * GameState.region.zoomLevel) {
                  GameState.scaleX = 2.0F;
                  GameState.scaleY = 2.0F;
               } else if(GameState.region.zoomLevel * 414094675 == 37) {
                  GameState.scaleX = 3.0F;
                  GameState.scaleY = 3.0F;
               } else if(GameState.region.zoomLevel * 414094675 == 50) {
                  GameState.scaleX = 4.0F;
                  GameState.scaleY = 4.0F;
               } else if(GameState.region.zoomLevel * 414094675 == 75) {
                  GameState.scaleX = 6.0F;
                  GameState.scaleY = 6.0F;
               } else if(414094675 * GameState.region.zoomLevel == 100) {
                  GameState.scaleX = 8.0F;
                  GameState.scaleY = 8.0F;
               } else if(200 == 414094675 * GameState.region.zoomLevel) {
                  GameState.scaleX = 16.0F;
                  GameState.scaleY = 16.0F;
               } else {
                  GameState.scaleX = 8.0F;
                  GameState.scaleY = 8.0F;
               }

               // The map is shown at the scale it loads at, until the zoom op (499) sets another.
               GameState.zoom = GameState.scaleY;
               // Half the scale, truncated; for example, scale 3 gives 1 and scale 16 gives 8.
               GameState.tileStep = (int)GameState.scaleY >> 1;
               GameState.viewData = ViewCalc.compute(GameState.tileStep, 881539720);
               Renderer.clearFrame(497318259);
               GameState.refresh();
               CameraHost.visibleEntries = new NodeList();
               // Each pass drifts the pan by -2..2, clamped to -8..8 horizontally and -16..16
               // vertically.
               GameState.panX += (int)(Math.random() * 5.0D) - 2;
               if(GameState.panX < -8) {
                  GameState.panX = -8;
               }

               if(GameState.panX > 8) {
                  GameState.panX = 8;
               }

               GameState.panY += (int)(Math.random() * 5.0D) - 2;
               if(GameState.panY < -16) {
                  GameState.panY = -16;
               }

               if(GameState.panY > 16) {
                  GameState.panY = 16;
               }

               // For example, panX 8 passes 2 << 10 = 2048, panX -8 passes -2048, and panY 16
               // passes 8.
               GameState.render(target, GameState.panX >> 2 << 10, GameState.panY >> 1);
               GameState.imageCache.resize(1024, 256, 2131649029);
               GameState.spriteCache.resize(256, 256, -919136086);
               GameState.textCache.setCapacity(4096, 1141357207);
               PoolNode.cachedState.trim(256, 261015552);
               GameState.state = -1003021828;
            } else if(20 != GameState.state * -16261253) {
               // Stage 60: load the static elements of the region
               if(60 == GameState.state * -16261253) {
                  // A listed static-elements entry makes the stage wait until it is present; a
                  // region without one gets an empty set at once.
                  if(GameState.archive.containsEntry(GameState.region.name + "_staticelements", 1559405064)) {
                     if(!GameState.archive.hasEntry(GameState.region.name + "_staticelements", -1142273777)) {
                        return;
                     }

                     GameState.staticElements = ConfigLoader.loadFileEntries(GameState.archive, GameState.region.name + "_staticelements", client.isMembers, (byte)104);
                  } else {
                     GameState.staticElements = new EmptyElements(0);
                  }

                  GameState.rebuild();
                  GameState.state = -1363092750;
                  InputState.setEnabled(true, 1951298224);
                  Audio.stop(1482319719);
               } else if(GameState.state * -16261253 >= 70) {
                  // Stage 70 and above: load definitions and sprites one at a time
                  for(int row = 0; row < 3; ++row) {
                     for(int col = 0; col < 5; ++col) {
                        // Cells already loaded are skipped. The call returns at the first cell
                        // that still fails, and each newly loaded cell advances the state by one
                        // step.
                        if(null == GameState.defs[row][col] || GameState.sprites[row][col] == null) {
                           GameState.defs[row][col] = (ResourceEntry)Loaders.fontLoader.loadFont(client.resourceKey, GameState.layout.ids[row][col], true, true, -1759927128);
                           GameState.sprites[row][col] = SpriteFactory.create(ArchiveSet.fontArchive, GameState.layout.ids[row][col], -520054825);
                           if(null == GameState.defs[row][col] || null == GameState.sprites[row][col]) {
                              return;
                           }

                           GameState.state += 594094003;
                        }
                     }
                  }

                  // Only reached once all 15 cells in the 3 by 5 grid hold both a definition and a
                  // sprite; System.gc is then requested.
                  GameState.state = -720141844;
                  System.gc();
               }

            } else {
               // Stage 20: update the load progress
               if(GameState.ready) {
                  // When ready, the stage advances only if updateLoad returns true. Otherwise
                  // updateLoad runs once with input enabled and the stage advances regardless.
                  if(GameState.updateLoad(camera, GameState.panX, GameState.panY, GameState.ready)) {
                     GameState.state = 1285901812;
                  }
               } else {
                  InputState.setEnabled(true, 1737025843);
                  GameState.updateLoad(camera, GameState.panX, GameState.panY, GameState.ready);
                  GameState.state = 1285901812;
                  InputState.setEnabled(true, 2040065425);
                  Audio.stop(1482319719);
               }

            }
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aep.dy(" + ')');
      }
   }

   static final void dispatchOpcode(ScriptState frame, int dummy) {
      try {
         // Pops an id from the int stack; its high bits select the argument table
         int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
         Actor descriptor = Config2.getActor(id, (byte)-61);
         // For example, id 0x30005 selects table 3; a negative id gives a negative index, and the
         // array access throws.
         int tableIndex = id >> 16;
         ActorFlags args = ScriptOps2.scriptTable[tableIndex];
         Dispatcher.dispatch(descriptor, args, frame, 1934685297);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aep.om(" + ')');
      }
   }

   public static int[][] createLightMap(int width, int height, int unusedArg, int intensity, int falloff, int bias, float angle, boolean smooth, int dummy) {
      try {
         // Indexed [row][column]: height rows of width ints.
         int[][] map = new int[height][width];
         LightMapBuilder builder = new LightMapBuilder();
         builder.centered = smooth;
         builder.pitchBend = intensity * -1127959001;
         builder.depth = -2006378971 * falloff;
         builder.steps = bias * -1880909763;
         // angle is converted to 12-bit fixed point before the constant is applied; for example,
         // 0.5 becomes 2048.
         builder.decay = (int)(angle * 4096.0F) * -1481008203;
         builder.resetState(-1675665158);
         // The shared tables are sized for the map before any row is filled.
         Progress.resizeTables(width, height, -622171815);

         for(int row = 0; row < height; ++row) {
            // Rows are filled top to bottom, each through its own array, after the builder is
            // reset and the tables are resized.
            builder.renderInto(row, map[row], (byte)0);
         }

         return map;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aep.b(" + ')');
      }
   }
}

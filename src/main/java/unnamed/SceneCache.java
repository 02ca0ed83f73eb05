/*
 * Looks up one object in the loaded scene from a stored world position, a layer selector and an
 * expected id, and also provides several static client helpers. loadObject turns the stored origin
 * into coordinates relative to the scene base. It rejects any position outside the scene's width
 * and length, or any lookup when no scene is loaded, and otherwise reads the wall, decor, scenery
 * or ground slot chosen by the value client.planeValues holds at planeIndex. The findObject
 * methods return that object only while its getMode still equals expectedId. The static part
 * flushes cursor sprites, applies or chains actor flags for a script frame, and pushes a setting
 * onto a script's int stack. Its renderIfVisible culls, highlights and draws one map marker, then
 * records what it drew.
 */
package unnamed;

public class SceneCache {

   /**
    * Index into client.planeValues; the value found there, not this index itself, chooses the
    * layer.
    */
   final int planeIndex;
   /**
    * World position of the object, compared against the current scene base on every lookup.
    */
   final SceneOffset origin;
   /**
    * Id that the found object's getMode must match; a different object in the same slot is treated
    * as absent.
    */
   final int expectedId;


   /**
    * Reads the selector on each call, so a change in client.planeValues takes effect on the next
    * lookup.
    */
   int getPlaneValue(byte unused) {
      try {
         return client.planeValues[1745492321 * this.planeIndex];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "vj.m(" + ')');
      }
   }

   /**
    * Null covers an empty slot, a position outside the scene, and a slot whose object reports
    * another mode. For example, with a stored id of 5 and an object reporting 7, the caller gets
    * null.
    */
   public Animable findObject() {
      Animable item = this.loadObject(-296841552);
      if (item == null) {
         return null;
      } else if (item.getMode((byte) 0) != this.expectedId * 1855103841) {
         return null;
      } else {
         return item;
      }
   }

   Animable loadObject(int unused) {
      try {
         // Each local axis is the origin's coordinate minus the scene base's, with both read
         // through the same multiplier.
         int plane = 635486009 * this.origin.plane;
         SceneOffset base = client.sceneManager.getBase((byte) 1);
         int localX = 127679513 * this.origin.x - 127679513 * base.x;
         int localZ = this.origin.y * 468558693 - base.y * 468558693;
         // Lower bounds are inclusive and upper bounds exclusive, so a column equal to the width
         // is outside. The scene itself is checked for null before any slot is read from it.
         if (localX >= 0 && localZ >= 0 && localX < client.sceneManager.getWidth(-1865559436) && localZ < client.sceneManager.getLength(1158919751) && client.sceneManager.getScene(-1740501708) != null) {
            // Selectors 0 to 3 pick a slot; any other value returns null.
            switch (this.getPlaneValue((byte) 57)) {
               case 0:
                  return (Animable) client.sceneManager.getScene(-1346455870).getWallObject(plane, localX, localZ, (byte) 7);
               case 1:
                  return (Animable) client.sceneManager.getScene(-607795385).getDecorObject(plane, localX, localZ, 1767652709);
               case 2:
                  // Only the scenery lookup also takes client.sceneryKey.
                  return (Animable) client.sceneManager.getScene(-1910028932).getSceneryObject(plane, localX, localZ, client.sceneryKey, -1606433200);
               case 3:
                  return (Animable) client.sceneManager.getScene(-1767690864).getGroundObject(plane, localX, localZ, 1733029615);
               default:
                  return null;
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "vj.k(" + ')');
      }
   }

   /**
    * Same lookup as loadObject but without the wrapping of runtime failures, so exceptions from
    * the scene reach the caller as thrown.
    */
   Animable loadObjectAtOrigin() {
      int plane = 635486009 * this.origin.plane;
      SceneOffset base = client.sceneManager.getBase((byte) 1);
      int localX = 127679513 * this.origin.x - 127679513 * base.x;
      int localZ = this.origin.y * 468558693 - base.y * 468558693;
      if (localX >= 0 && localZ >= 0 && localX < client.sceneManager.getWidth(-1428174128) && localZ < client.sceneManager.getLength(539238664) && client.sceneManager.getScene(-1136760954) != null) {
         switch (this.getPlaneValue((byte) 81)) {
            case 0:
               return (Animable) client.sceneManager.getScene(-1915316412).getWallObject(plane, localX, localZ, (byte) 7);
            case 1:
               return (Animable) client.sceneManager.getScene(-885436127).getDecorObject(plane, localX, localZ, 1234141924);
            case 2:
               return (Animable) client.sceneManager.getScene(-1108833827).getSceneryObject(plane, localX, localZ, client.sceneryKey, 327850971);
            case 3:
               return (Animable) client.sceneManager.getScene(-1477290140).getGroundObject(plane, localX, localZ, 2135212951);
            default:
               return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Same value as getPlaneValue, without the exception wrapping.
    */
   int getPlaneValueAlt() {
      return client.planeValues[1745492321 * this.planeIndex];
   }

   /**
    * Same value as getPlaneValue, without the exception wrapping.
    */
   int getPlaneValueOther() {
      return client.planeValues[1745492321 * this.planeIndex];
   }

   /**
    * Same checks and result as findObject.
    */
   public Animable findObjectOrNull() {
      Animable item = this.loadObject(8763436);
      if (item == null) {
         return null;
      } else if (item.getMode((byte) 0) != this.expectedId * 1855103841) {
         return null;
      } else {
         return item;
      }
   }

   /**
    * Same checks and result as findObject, except that runtime failures are wrapped with this
    * method's tag.
    */
   public Animable findObjectChecked(int unused) {
      try {
         Animable item = this.loadObject(-1526051619);
         if (item == null) {
            return null;
         } else if (item.getMode((byte) 0) != this.expectedId * 1855103841) {
            return null;
         } else {
            return item;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "vj.c(" + ')');
      }
   }

   /**
    * Same checks and result as findObject.
    */
   public Animable findObjectForKey() {
      Animable item = this.loadObject(680267674);
      if (item == null) {
         return null;
      } else if (item.getMode((byte) 0) != this.expectedId * 1855103841) {
         return null;
      } else {
         return item;
      }
   }

   /**
    * Both ints are stored multiplied by a constant here and multiplied by another constant in each
    * reader shown, so a change to one constant has to be matched wherever the field is read.
    */
   public SceneCache(SceneOffset origin, int planeIndex, int unused, int expectedId) {
      try {
         this.origin = origin;
         this.planeIndex = -1202697567 * planeIndex;
         this.expectedId = -1571864415 * expectedId;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "vj.<init>(" + ')');
      }
   }

   /**
    * Drops the cursor sprites (CacheRegistry.cursors), which LocationDefinition.loadCursor builds
    * with the toolkit of the time, so that the next use builds them again with the current one;
    * run when the toolkit's scene is released and at the initWorld loading stage
    * (WeakIdentityMap.resetClientState).
    */
   static void flush(int dummy) {
      CacheRegistry.cursors.clear(0);
   }

   /**
    * Takes the component from vtB while the frame is running and from vtA otherwise. It then
    * either applies the component's flags to its actor through CameraState.apply, or hands both to
    * FlagType.insertIntoChain.
    */
   static final void applyEffect(boolean apply, ScriptState frame, int unused) {
      try {
         Component ref = frame.running?frame.vtB:frame.vtA;
         Actor item = ref.actor;
         ActorFlags flags = ref.flags;
         if(apply) {
            CameraState.apply(flags, item, 1591999643);
         } else {
            FlagType.insertIntoChain(flags, item, -454390035);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "vj.bc(" + ')');
      }
   }

   static final void pushIntResult(ScriptState frame, int unused) {
      try {
         // The stack counter is advanced first and the value written one below the new count, so
         // it lands in the slot that was free before the call.
         frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ClientGlobals.current.settings.getValue(1933300569);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "vj.api(" + ')');
      }
   }

   /**
    * Draws one marker for entity at sceneTile. It returns true only when the marker's bounds fall
    * entirely off screen, and false both when it is drawn and when the area filter skips it.
    */
   static boolean renderIfVisible(Camera camera, SceneTile sceneTile, Entity entity, int offsetX, int offsetY, byte unused) {
      try {
         // With area clipping on and show-all off, a tile outside the configured area is skipped
         // before any bounds work, and nothing is recorded for it.
         if(Config.clipToArea && !client.showAllMarkers && !Config.isInArea(sceneTile.worldX * 669485685, sceneTile.worldY * -1535798317)) {
            return false;
         }

         // Bounds start inverted so that the first real edge always wins. An entity with no
         // vertices, no sprite and no label keeps them inverted, fails the screen test below, and
         // so returns true.
         int minX = Integer.MAX_VALUE;
         int maxX = Integer.MIN_VALUE;
         int minY = Integer.MAX_VALUE;
         int maxY = Integer.MIN_VALUE;
         if(null != entity.vertices) {
            // World to screen is linear: screenMinX plus the world distance from worldMinX, times
            // the screen span over the world span. For example, mapping world 0 to 1000 onto
            // screen 0 to 500 sends x 200 to 100.
            minX = (-1967356869 * entity.minOffsetX + sceneTile.worldX * 669485685 - Config.worldMinX) * (Config.screenMaxX - Config.screenMinX) / (Config.worldMaxX - Config.worldMinX) + Config.screenMinX;
            maxX = Config.screenMinX + (Config.screenMaxX - Config.screenMinX) * (sceneTile.worldX * 669485685 + entity.maxOffsetX * 1389678465 - Config.worldMinX) / (Config.worldMaxX - Config.worldMinX);
            // Y is flipped and measured down from screenMaxY, so the minimum offset gives maxY and
            // the maximum offset gives minY. With the spans above, world y 200 maps to 400.
            maxY = Config.screenMaxY - (sceneTile.worldY * -1535798317 + entity.minOffsetY * -1576680733 - Config.worldMinY) * (Config.screenMaxY - Config.screenMinY) / (Config.worldMaxY - Config.worldMinY);
            minY = Config.screenMaxY - (-1535798317 * sceneTile.worldY + -1423735679 * entity.maxOffsetY - Config.worldMinY) * (Config.screenMaxY - Config.screenMinY) / (Config.worldMaxY - Config.worldMinY);
         }

         Cursor cursor1 = null;
         int cursorMinX = 0;
         int cursorMaxX = 0;
         int cursorMinY = 0;
         int cursorMaxY = 0;
         if(-705700883 * entity.spriteId != -1) {
            // The selected sprite is used only when the tile is hovered and a selected sprite id
            // is set; otherwise the normal sprite is used.
            if(sceneTile.hovered && 926228791 * entity.selectedSpriteId != -1) {
               cursor1 = entity.getSprite(camera, true, (byte) 2);
            } else {
               cursor1 = entity.getSprite(camera, false, (byte) 2);
            }

            if(null != cursor1) {
               // The sprite is centred on screenX with half its width, rounded up, on each side (a
               // width of 15 spans 8 either way). It sits above screenY, with its bottom edge on
               // screenY.
               cursorMinX = 843218033 * sceneTile.screenX - (cursor1.getWidth() + 1 >> 1);
               if(cursorMinX < minX) {
                  minX = cursorMinX;
               }

               cursorMaxX = 843218033 * sceneTile.screenX + (cursor1.getWidth() + 1 >> 1);
               if(cursorMaxX > maxX) {
                  maxX = cursorMaxX;
               }

               cursorMinY = sceneTile.screenY * -464680849 - cursor1.getHeight();
               if(cursorMinY < minY) {
                  minY = cursorMinY;
               }

               cursorMaxY = -464680849 * sceneTile.screenY;
               if(cursorMaxY > maxY) {
                  maxY = cursorMaxY;
               }
            }
         }

         Cursor cursor2 = null;
         if(-337524425 * entity.overlaySpriteId != -1) {
            cursor2 = entity.getOverlaySprite(camera, 1745027244);
         }

         int frameX = 0;
         int frameY = 0;
         int frameWidth = 0;
         int boxMinX = 0;
         int boxMaxX = 0;
         int boxMinY = 0;
         int boxMaxY = 0;
         int height = 0;
         if(entity.label != null) {
            // The font chosen by fontType is applied before measuring, and the label is skipped
            // entirely when no active font results.
            SceneTracker.applyScale(723243945 * entity.fontType, (byte) -78);
            if(null != ModelCache.activeFont) {
               height = Console.activeMetrics.getTotalHeight(entity.label, -1080559003 * ModelLoader.loadCount, 0, null, -834868232);
               frameWidth = Console.activeMetrics.getWrappedMaxWidth(entity.label, ModelLoader.loadCount * -1080559003, null, 1869637061);
               // The label is centred on screenX and shifted by labelOffsetX, converted from world
               // to screen units with the same span ratio as the vertices.
               frameX = 843218033 * sceneTile.screenX - frameWidth / 2 + (Config.screenMaxX - Config.screenMinX) * (-637021619 * entity.labelOffsetX) / (Config.worldMaxX - Config.worldMinX);
               int anchorY = -464680849 * sceneTile.screenY - 1094805451 * entity.labelOffsetY * (Config.screenMaxY - Config.screenMinY) / (Config.worldMaxY - Config.worldMinY);
               // Without a sprite the label is centred on its anchor; with one, the label's bottom
               // sits half the sprite height above the anchor. For example, anchor 300, sprite
               // height 20 and label height 12 give frameY 278 and a bottom at 290.
               if(null == cursor1) {
                  frameY = anchorY - height / 2;
               } else {
                  frameY = anchorY - ((cursor1.getHeight() >> 1) + height);
               }

               // offsetX and offsetY shift only the label's share of the bounds and the recorded
               // box; drawLabel below receives the unshifted frameX and frameY.
               boxMinX = offsetX + frameX;
               if(boxMinX < minX) {
                  minX = boxMinX;
               }

               boxMaxX = offsetX + (frameWidth + frameX);
               if(boxMaxX > maxX) {
                  maxX = boxMaxX;
               }

               boxMinY = offsetY + frameY;
               if(boxMinY < minY) {
                  minY = boxMinY;
               }

               boxMaxY = height + frameY + offsetY;
               if(boxMaxY > maxY) {
                  maxY = boxMaxY;
               }
            }
         }

         // Edges count as overlapping, so a marker that only touches the screen rectangle is still
         // drawn.
         if(maxX >= Config.screenMinX && minX <= Config.screenMaxX && maxY >= Config.screenMinY && minY <= Config.screenMaxY) {
            Config.markVisible(camera, sceneTile, entity);
            FlashState entry;
            if(cursor1 != null) {
               // A flash registered for this tile's id takes precedence over one registered for
               // the entity's category.
               entry = (FlashState) Config.flashesById.get(sceneTile.id * -1454932011);
               if(null == entry) {
                  entry = (FlashState) Config.flashesByCategory.get(-1123109927 * entity.category);
               }

               // The highlight is drawn only for a flashing entry with no overlay sprite, and the
               // alpha formula switches branches at half of Config.flashDuration.
               if(entry != null && entity.overlaySpriteId * -337524425 == -1) {
                  int alpha;
                  if(entry.elapsed * -1866104785 > 881484909 * Config.flashDuration / 2) {
                     alpha = (Config.flashDuration * 1440352403 - entry.elapsed * 884649681) / (Config.flashDuration * 881484909);
                  } else {
                     alpha = 884649681 * entry.elapsed / (881484909 * Config.flashDuration);
                  }

                  // Alpha goes in the top byte, over a fixed colour held in the low 24 bits.
                  int colour = alpha << 24 | 16776960;
                  // Canvas renderers get five concentric squares with margins of 7, 5, 3, 1 and 0
                  // pixels around the sprite; other cameras get five circles whose radii grow by
                  // the same amounts.
                  if(camera instanceof CanvasRenderer) {
                     camera.fillRect(843218033 * sceneTile.screenX - cursor1.getSize() / 2 - 7, -464680849 * sceneTile.screenY - cursor1.getSize() - 7, cursor1.getSize() + 14, cursor1.getSize() + 14, colour, (byte) -72);
                     camera.fillRect(sceneTile.screenX * 843218033 - cursor1.getSize() / 2 - 5, sceneTile.screenY * -464680849 - cursor1.getSize() - 5, cursor1.getSize() + 10, cursor1.getSize() + 10, colour, (byte) -69);
                     camera.fillRect(sceneTile.screenX * 843218033 - cursor1.getSize() / 2 - 3, sceneTile.screenY * -464680849 - cursor1.getSize() - 3, cursor1.getSize() + 6, cursor1.getSize() + 6, colour, (byte) -104);
                     camera.fillRect(843218033 * sceneTile.screenX - cursor1.getSize() / 2 - 1, -464680849 * sceneTile.screenY - cursor1.getSize() - 1, cursor1.getSize() + 2, cursor1.getSize() + 2, colour, (byte) -25);
                     camera.fillRect(843218033 * sceneTile.screenX - cursor1.getSize() / 2, -464680849 * sceneTile.screenY - cursor1.getSize(), cursor1.getSize(), cursor1.getSize(), colour, (byte) -125);
                  } else {
                     camera.fillCircle(sceneTile.screenX * 843218033, sceneTile.screenY * -464680849 - (cursor1.getSize() + 1) / 2, cursor1.getSize() / 2 + 7, colour, (byte) 0);
                     camera.fillCircle(843218033 * sceneTile.screenX, -464680849 * sceneTile.screenY - (cursor1.getSize() + 1) / 2 - 1, cursor1.getSize() / 2 + 5, colour, (byte) 0);
                     camera.fillCircle(843218033 * sceneTile.screenX, sceneTile.screenY * -464680849 - (cursor1.getSize() + 1) / 2 - 1, cursor1.getSize() / 2 + 3, colour, (byte) 0);
                     camera.fillCircle(sceneTile.screenX * 843218033, sceneTile.screenY * -464680849 - (cursor1.getSize() + 1) / 2 - 1, cursor1.getSize() / 2 + 1, colour, (byte) 0);
                     camera.fillCircle(843218033 * sceneTile.screenX, -464680849 * sceneTile.screenY - (cursor1.getSize() + 1) / 2 - 1, cursor1.getSize() / 2, colour, (byte) 0);
                  }
               }

               // The sprite is drawn after the highlight so that it stays on top of it.
               cursor1.draw(sceneTile.screenX * 843218033 - (cursor1.getWidth() >> 1), -464680849 * sceneTile.screenY - cursor1.getHeight());
               // The overlay sprite appears only while a flash entry exists. It uses the same
               // alpha split and is centred horizontally on screenX.
               if(null != entry && cursor2 != null) {
                  int alpha;
                  if(-1866104785 * entry.elapsed > Config.flashDuration * 881484909 / 2) {
                     alpha = (Config.flashDuration * 1440352403 - entry.elapsed * 884649681) / (881484909 * Config.flashDuration);
                  } else {
                     alpha = 884649681 * entry.elapsed / (Config.flashDuration * 881484909);
                  }

                  cursor2.draw(843218033 * sceneTile.screenX - (cursor2.getWidth() >> 1), sceneTile.screenY * -464680849 - (cursor2.getHeight() + cursor1.getHeight()) / 2, 0, alpha << 24 | 16776960, 1);
               }
            }

            if(null != entity.label && null != ModelCache.activeFont) {
               DefinitionLoader.drawLabel(camera, sceneTile, entity, frameX, frameY, height, frameWidth, (byte) 1);
            }

            // An entry is recorded whenever a sprite id or a label exists, even if the sprite or
            // the font was unavailable; in that case those bounds stay 0.
            if(-1 != entity.spriteId * -705700883 || null != entity.label) {
               RenderedEntry event = new RenderedEntry(sceneTile);
               event.spriteMinX = cursorMinX * -325331477;
               event.spriteMaxX = cursorMaxX * 781884803;
               event.spriteMinY = cursorMinY * -645579975;
               event.spriteMaxY = cursorMaxY * -1470931421;
               event.labelMinX = 492641787 * boxMinX;
               event.labelMaxX = -717652979 * boxMaxX;
               event.labelMinY = boxMinY * -1274657791;
               event.labelMaxY = boxMaxY * 872919199;
               CameraHost.visibleEntries.add(event, (short) -32617);
            }

            // Returns false after drawing, since true is reserved for the off-screen case.
            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "vj.de(" + ')');
      }
   }
}

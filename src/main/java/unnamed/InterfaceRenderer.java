package unnamed;

public abstract class InterfaceRenderer extends Node {
   /**
    * Fixed point with 12 fraction bits: ONE_UNIT = 1 << 12 is 1.0 and MASK keeps the fraction.
    * 6144 >> SHIFT_BITS = 1 and 6144 & MASK = 2048 = HALF_UNIT, so 6144 is 1.5.
    */
   protected static final int MASK = 4095;
   protected static final int ONE_UNIT = 4096;
   protected static final int DOUBLE_UNIT = 8192;
   protected static final int HALF_UNIT = 2048;
   public static final float UNIT_FLOAT = 4096.0F;
   protected static final int SHIFT_BITS = 12;

   /**
    * Both arguments are ignored.
    */
   InterfaceRenderer(int value, boolean flag) {
   }

   /**
    * Returns a new array on every call, so callers may change it; the order runs from SMALL to
    * HUGE.
    */
   static EquipSlot[] defaultModes(int ignored) {
      try {
         EquipSlot[] modes = new EquipSlot[]{EquipSlot.SMALL, EquipSlot.TINY, EquipSlot.MEDIUM, EquipSlot.LARGE, EquipSlot.HUGE};
         return modes;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ahn.m(" + ')');
      }
   }

   static void drawInterface(Camera camera, int ignored) {
      try {
         // Colour used for the frames and the text
         int color = -10660793;
         // Drawing the main interface frame
         LinkedNodeList.drawFrame(camera, 1011088115 * BrowserBridge.originX, AbstractRenderer.tempCounter * 904064679, Clock2.apValue * 1139603851, 630071575 * LayoutTarget.layoutSize, color, -16777216, (byte)60);
         // Writing the title
         TertiaryFont.entry.drawString(Constants.menuTitle.get(StringTable.language, (short) 21830), 1011088115 * BrowserBridge.originX + 3, 14 + AbstractRenderer.tempCounter * 904064679, color, -1, 1841717961);
         int offsetX = SceneRenderer.surface.getAxisValue(105549568);
         int offsetY = SceneRenderer.surface.getWidth();
         // Outside list mode, names stack from the bottom up. List mode draws from the top down
         // and may add an overlay panel.
         if (!BrowserBridge.listMode) {
            int row = 0;

            for(NameHolder holder = (NameHolder)BrowserBridge.menuEntries.first(16711935); null != holder; holder = (NameHolder)BrowserBridge.menuEntries.next(830958568)) {
               // Row 0 is placed lowest. With itemCount 3, row 0 sits two spacings below the first
               // line, 31 past the frame top, and row 2 sits on that line.
               int lineY = 31 + 904064679 * AbstractRenderer.tempCounter + (BrowserBridge.popupState * 1327183635 - 1 - row) * (BrowserBridge.menuRows * 1149989507);
               ModelDrawer.drawModel(offsetX, offsetY, BrowserBridge.originX * 1011088115, 904064679 * AbstractRenderer.tempCounter, Clock2.apValue * 1139603851, 630071575 * LayoutTarget.layoutSize, lineY, holder, TertiaryFont.entry, SceneLoader.mapArchive, -1, -256, 1867858700);
               ++row;
            }
         } else {
            int row = 0;

            for(LinkedCache entry = (LinkedCache)BrowserBridge.menuList.firstOrNull(-1397088259); entry != null; entry = (LinkedCache)BrowserBridge.menuList.takeNext((byte) -1)) {
               int lineY = AbstractRenderer.tempCounter * 904064679 + 31 + row * (BrowserBridge.menuRows * 1149989507);
               // A group whose budget is 1 is drawn as its single NameHolder, the first node after
               // the list sentinel; larger groups go through drawHoverText.
               if (1633676605 * entry.budget == 1) {
                  ModelDrawer.drawModel(offsetX, offsetY, 1011088115 * BrowserBridge.originX, AbstractRenderer.tempCounter * 904064679, Clock2.apValue * 1139603851, 630071575 * LayoutTarget.layoutSize, lineY, (NameHolder)((LinkNode)entry.list.sentinel).next, TertiaryFont.entry, SceneLoader.mapArchive, -1, -256, 1447140079);
               } else {
                  SoundTone.drawHoverText(offsetX, offsetY, BrowserBridge.originX * 1011088115, AbstractRenderer.tempCounter * 904064679, Clock2.apValue * 1139603851, 630071575 * LayoutTarget.layoutSize, lineY, entry, TertiaryFont.entry, SceneLoader.mapArchive, -1, -256, -1823088018);
               }

               ++row;
            }

            // The overlay gets its own frame and title at its own position, with entries listed
            // from the top down starting 31 below its top.
            if (null != BrowserBridge.popupEntry) {
               LinkedNodeList.drawFrame(camera, ClientHelpers.pendingCount * 1955430821, 282057643 * BrowserBridge.anchorY, -885853667 * BrowserBridge.viewWidth, -950722911 * Session.counter, color, -16777216, (byte)91);
               TertiaryFont.entry.drawString(BrowserBridge.popupEntry.name, 3 + 1955430821 * ClientHelpers.pendingCount, 14 + BrowserBridge.anchorY * 282057643, color, -1, 1841717961);
               int overlayRow = 0;

               for(NameHolder holder = (NameHolder)BrowserBridge.popupEntry.list.firstOrNull(-1397088259); null != holder; holder = (NameHolder)BrowserBridge.popupEntry.list.takeNext((byte) -1)) {
                  int lineY = 31 + 282057643 * BrowserBridge.anchorY + 1149989507 * BrowserBridge.menuRows * overlayRow;
                  ModelDrawer.drawModel(offsetX, offsetY, ClientHelpers.pendingCount * 1955430821, 282057643 * BrowserBridge.anchorY, BrowserBridge.viewWidth * -885853667, -950722911 * Session.counter, lineY, holder, TertiaryFont.entry, SceneLoader.mapArchive, -1, -256, 610933720);
                  ++overlayRow;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ahn.ay(" + ')');
      }
   }

   /**
    * Draws one component other than a layer in its box at (left, top), w x h, through the toolkit,
    * with its colour (and transparency, 0 opaque to 255 invisible, where its type has one): a
    * rectangle (type 3) filled or outlined; a text (4) wrapped in its font and aligned in the box,
    * with or without shadow; a sprite (5), the item's icon when it shows an item, otherwise its
    * sprite flipped, turned about the box's centre, repeated over the box or drawn once (stretched
    * to a box of another size); a line (9) across the box. Fonts, sprites and icons that are not in
    * memory yet are left out until a later frame; models (6) go through drawModel.
    */
   static void drawComponent(Camera camera, Actor component, int type, int left, int top, int w, int h) {
      int alpha = 255 - (1744344127 * component.opacity & 255);
      int colour = alpha << 24 | -1687836431 * component.colour & 16777215;
      if (type == 3) {
         if (component.filled) {
            camera.fillRect(left, top, w, h, colour, 1);
         } else {
            camera.drawRect(left, top, w, h, colour, 1);
         }
      } else if (type == 4) {
         if (component.text == null || component.fontId == -1) {
            return;
         }
         ResourceEntry font = (ResourceEntry) ResourceIndex.fonts.loadFont(client.fontArchive, component.fontId, true, true, 0);
         if (font != null) {
            font.drawText(component.text, left, top, w, h, colour, component.textShadow ? alpha << 24 : -1, component.textAlignX, component.textAlignY, 960697577 * component.height, NameIconSprites.images, null, null, 0, 0, 0);
         }
      } else if (type == 5) {
         if (877329925 * component.itemId != -1) {
            Cursor icon = Archive2.definitions.getModelKeyed(camera, 877329925 * component.itemId, 1809275135 * component.offsetZ, -980602175 * component.z, -16777216 | 1143403757 * component.colour2, -1412069699 * component.style, component.useOverride ? ClientGlobals.localPlayer.appearance : null, (byte) 0);
            if (icon == null) {
               SpriteRenderer.drawEntry(camera, component, 0);
            } else {
               icon.draw(left, top, 0, alpha << 24 | 16777215, 1);
            }
            return;
         }
         Cursor sprite = getSprite(camera, component);
         if (sprite == null) {
            return;
         }
         int angle = component.spriteAngle & 65535;
         if (angle != 0) {
            sprite.drawRotated(left + w / 2.0F, top + h / 2.0F, 4096, angle, null, 0, 0);
         } else if (component.spriteTiled) {
            sprite.drawTiled(left, top, w, h, 0, alpha << 24 | 16777215, 1);
         } else if (sprite.getWidth() == w && sprite.getHeight() == h) {
            sprite.draw(left, top, 0, alpha << 24 | 16777215, 1);
         } else {
            sprite.drawStretched(left, top, w, h);
         }
      } else if (type == 9) {
         int y1 = component.lineMirrored ? top + h - 1 : top;
         int y2 = component.lineMirrored ? top : top + h - 1;
         int width = Math.max(1, component.lineWidth);
         // A wide line is drawn as parallel lines side by side across its direction.
         boolean steep = h > w;
         for (int i = 0; i < width; ++i) {
            int shift = i - (width - 1) / 2;
            if (steep) {
               camera.drawLine(left + shift, y1, left + w - 1 + shift, y2, colour, 1);
            } else {
               camera.drawLine(left, y1 + shift, left + w - 1, y2 + shift, colour, 1);
            }
         }
      }
   }

   /**
    * Draws the model of a model component (kind 1: a model by id) through the toolkit into its box
    * at (left, top), w x h, which the caller has made the clip: turned by its angles about x and
    * y, centred in the box and sized so that its bounding sphere fills the box's shorter side,
    * scaled by zoom percent (0 for 100). The box's depth is cleared first, and the toolkit's
    * camera and projection are put back afterwards. Other kinds (characters) and models not in
    * memory yet are left out.
    */
   static void drawModel(Camera camera, Actor component, int left, int top, int w, int h) {
      if (-982148763 * component.layout != 1) {
         return;
      }
      SceneModel model = Engine.getItemModel(camera, -1307505439 * component.colorA, 0, 645192277 * component.colorB, 0, 1965460551 * component.scriptValue);
      if (model == null) {
         return;
      }
      Bounds2 savedView = new Bounds2();
      savedView.copyFrom(camera.view);
      Color2 savedProjection = new Color2();
      savedProjection.set(camera.projection);
      camera.setMode(2, 0);
      float radius = Math.max(1, model.getRadius());
      int zoom = -765284509 * component.scaleValue;
      // The centre sits four radii in front of the eye, where a radius spans half the shorter side.
      float scale = Math.min(w, h) * 2.0F * (zoom == 0 ? 100 : zoom) / 100.0F;
      Bounds2 transform = new Bounds2();
      transform.setTranslation(-(model.getMinX() + model.getMaxX()) / 2.0F, -(model.getMinY() + model.getMaxY()) / 2.0F, radius * 4.0F - (model.getMinZ() + model.getMaxZ()) / 2.0F);
      Color2 projection = new Color2();
      projection.setPerspective(left + w / 2.0F, top + h / 2.0F, scale, scale, radius, radius * 8.0F, camera.canvas.getWidth(), camera.canvas.getHeight());
      camera.setCamera(new Bounds2());
      camera.setProjection(projection);
      model.draw(transform, null, 0);
      camera.setCamera(savedView);
      camera.setProjection(savedProjection);
   }

   /**
    * The toolkit's sprite of a sprite component: the first image of its sprite group, flipped as
    * the component says. Kept in Actor.primaryPool by group and flips; null while the group is not
    * in memory.
    */
   static Cursor getSprite(Camera camera, Actor component) {
      int id = 1032303763 * component.lastValue;
      if (id < 0) {
         return null;
      }
      long key = (long) id | (component.flipped ? 1L << 32 : 0L) | (component.spriteFlipped ? 1L << 33 : 0L);
      Cursor sprite = (Cursor) Actor.primaryPool.get(key);
      if (sprite == null) {
         Cursor2 image = IconLoader.load(FileStore.fileConnection, id);
         if (image == null) {
            return null;
         }
         if (component.flipped) {
            image.flipHorizontal();
         }
         if (component.spriteFlipped) {
            image.flipVertical();
         }
         sprite = camera.createSprite(image, true);
         Actor.primaryPool.put(sprite, key);
      }
      return sprite;
   }

   /** The parent id with which a level is drawn again for the component being dragged alone. */
   static final int DRAG_LAYER = -1412584499;

   /**
    * Draws the components of one level of an interface through the current toolkit and returns
    * with the clip at the area given. {@code components == null} draws the whole interface
    * {@code parentId} (loading it first); otherwise it draws those of {@code components} whose parent
    * is {@code parentId}, laid out in the parent's box at (x, y, width, height) scrolled by
    * (scrollX, scrollY). Layers draw their children inside their own box, clipped to it; the
    * other types draw as drawComponent and drawModel say. A component under the mouse with a
    * hover hook gets it run.
    */
   static void drawInterface(Actor[] components, int parentId, int x, int y, int width, int height, int scrollX, int scrollY, int mouseX, int mouseY, int dummy) {
      Camera camera = GameEngine.renderer;
      if (components == null) {
         if (Config2.getActor(parentId << 16, 0) == null) {
            return;
         }
         // Item icons that sprite components asked for in earlier frames are made first.
         StreamCodec.renderEntities(camera, 0);
         camera.setClip(x, y, x + width, y + height);
         drawInterface(ScriptOps2.scriptTable[parentId].getRootActors(0), -1, x, y, width, height, scrollX, scrollY, mouseX, mouseY, dummy);
         return;
      }
      for (Actor component : components) {
         if (component == null || component.hidden) {
            continue;
         }
         if (parentId == DRAG_LAYER ? component != client.dragTarget : -152977625 * component.parentId != parentId) {
            continue;
         }
         WidgetUtil.layoutWidget(component, width, height, 0);
         if (parentId != DRAG_LAYER && component == client.dragTarget && client.dragStarted) {
            // Drawn last, on top of everything, with its top left corner where the mouse holds it.
            FontMetrics.fallbackFonts = components;
            int dragX = mouseX - 355524037 * client.mouseBaseX;
            int dragY = mouseY - 1393910517 * client.mouseBaseY;
            WidgetKeys.keyState = (-361730557 * component.x - dragX) * 757832861;
            NativeCall.frameCount = (-145726829 * component.y - dragY) * -553336835;
            continue;
         }
         int left = x + -361730557 * component.x - scrollX;
         int top = y + -145726829 * component.y - scrollY;
         int w = 439139681 * component.sizeX;
         int h = 1463495207 * component.sizeY;
         int type = -1579470857 * component.type;
         if (type == 0 || type == 6) {
            // Layers and models draw clipped to their own box.
            int clipLeft = Math.max(left, x);
            int clipTop = Math.max(top, y);
            int clipRight = Math.min(left + w, x + width);
            int clipBottom = Math.min(top + h, y + height);
            if (clipLeft < clipRight && clipTop < clipBottom) {
               camera.setClip(clipLeft, clipTop, clipRight, clipBottom);
               if (type == 0) {
                  int id = 445907013 * component.id;
                  drawInterface(ScriptOps2.scriptTable[id >> 16].actors, id, left, top, w, h, 0, 0, mouseX, mouseY, dummy);
                  Actor[] added = component.sortedChildren != null ? component.sortedChildren : component.children;
                  if (added != null) {
                     drawInterface(added, id, left, top, w, h, 0, 0, mouseX, mouseY, dummy);
                  }
               } else {
                  drawModel(camera, component, left, top, w, h);
               }
               camera.setClip(x, y, x + width, y + height);
            }
         } else if (Config.COMPONENT_NAME.equals(component.name) && Config.region != null) {
            // The world map, while an area is chosen, over the component: the loading bar, then the area's map.
            drawComponent(camera, component, type, left, top, w, h);
            Opcode.drawOverlay(camera, left, top, w, h, 0);
            camera.setClip(x, y, x + width, y + height);
         } else if (component == client.viewport && World.drawViewport(camera, left, top, w, h, dummy)) {
            // The scene fills the viewport; what comes after it is drawn over it.
            camera.setClip(x, y, x + width, y + height);
         } else if (Minimap.NAME.equals(component.name) && Minimap.draw(camera, component, left, top, dummy)) {
            // The minimap fills its component, clipped to its box.
            camera.setClip(x, y, x + width, y + height);
         } else {
            drawComponent(camera, component, type, left, top, w, h);
         }
         if (component.hoverOps != null && mouseX >= left && mouseX < left + w && mouseY >= top && mouseY < top + h) {
            ScriptOps hover = new ScriptOps();
            hover.node = component;
            hover.values = component.hoverOps;
            MessageMode.queueTask(hover, 0);
         }
      }
   }
}

/*
 * Keys a callable through ScriptBridge by a tag and runs it against LinkedQueue.mainApplet. Every
 * key method returns "_" followed by a number derived from tag. The invoke and call methods hand
 * that key, with any arguments, to ScriptBridge, and the fire, send and no-return variants discard
 * every Throwable, so their callers never learn that a call failed. The class also carries static
 * helpers that read records from ByteBuffer2, move values on a ScriptState int stack, turn a
 * Quaternion into a heading, size the screen by window mode and draw the loading or scene overlay.
 */
package unnamed;

public class Opcode {
    public static final Opcode CODE_13;
    public static final Opcode CODE_3;
    public static final Opcode CODE_14;
    public static final Opcode CODE_15;
    public static final Opcode CODE_5;
    public static final Opcode CODE_16;
    public static final Opcode CODE_10;
    public static final Opcode CODE_9;
    public static final Opcode CODE_11;
    public static final Opcode CODE_17;
    public static final Opcode CODE_12;
    static final Opcode CODE_7;
    public static final Opcode CODE_4;
    public static final Opcode CODE_8;
    public static final Opcode CODE_6;
    static final Opcode CODE_2;
    public static final Opcode CODE_1;
    /**
     * This is set once in the constructor. Every key method derives its number from this field
     * alone, so two instances built with the same tag yield the same key.
     */
    final int tag;
    static String[] cachedStrings;

    public String toKey() {
        return "_" + this.tag * 232255995;
    }

    /**
     * Returns the same string as toKey, toLabel, toName and toTag, and every invoke and call
     * method builds its lookup key here.
     */
    public String keyFor(int n) {
        try {
            return "_" + this.tag * 232255995;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.m(" + ')');
        }
    }

    /**
     * Checked exceptions and errors from ScriptBridge pass through unchanged, and only a
     * RuntimeException goes through ColourTables.wrapException with the "lb.c()" label.
     */
    public Object invoke(Object[] arguments, int n) throws Throwable {
        try {
            return ScriptBridge.invoke(LinkedQueue.mainApplet, this.keyFor(2116528421), arguments, 892188010);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.c(" + ')');
        }
    }

    /**
     * Works like invoke, but passes no argument array and uses ScriptBridge.call.
     */
    public Object call(int n) throws Throwable {
        try {
            return ScriptBridge.call(LinkedQueue.mainApplet, this.keyFor(1912568375), (byte) -69);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.k(" + ')');
        }
    }

    /**
     * The inner handler takes every Throwable from invoke, RuntimeException included, so both the
     * call's result and any failure are dropped.
     */
    public void fire(Object[] arguments, int n) {
        try {
            try {
                this.invoke(arguments, -1229691145);
            } catch (Throwable e) {
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.j(" + ')');
        }
    }

    public void callVoid(byte b) {
        try {
            try {
                this.call(756487648);
            } catch (Throwable e) {
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.l(" + ')');
        }
    }

    /**
     * Unlike invoke, nothing is rewrapped here, and invokeAlt and invokeX below behave the same
     * way.
     */
    public Object invokeWith(Object[] arguments) throws Throwable {
        return ScriptBridge.invoke(LinkedQueue.mainApplet, this.keyFor(1827570667), arguments, -1946769821);
    }

    public Object invokeAlt(Object[] arguments) throws Throwable {
        return ScriptBridge.invoke(LinkedQueue.mainApplet, this.keyFor(1764386570), arguments, 471321542);
    }

    /**
     * Runs call and discards both its result and anything it throws, and fireDefault and fireNoop
     * do the same.
     */
    public void fireQuiet() {
        try {
            this.call(1955856325);
        } catch (Throwable e) {
        }

    }

    public String toLabel() {
        return "_" + this.tag * 232255995;
    }

    public String toName() {
        return "_" + this.tag * 232255995;
    }

    public Object invokeX(Object[] arguments) throws Throwable {
        return ScriptBridge.invoke(LinkedQueue.mainApplet, this.keyFor(2019515036), arguments, 476215984);
    }

    /**
     * Nothing is rewrapped, so whatever ScriptBridge.call throws reaches the caller as is, as in
     * callDefault.
     */
    public Object callSimple() throws Throwable {
        return ScriptBridge.call(LinkedQueue.mainApplet, this.keyFor(2104082323), (byte) -73);
    }

    Opcode(int tag) {
        try {
            this.tag = 126972211 * tag;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.<init>(" + ')');
        }
    }

    public void fireDefault() {
        try {
            this.call(-41565037);
        } catch (Throwable e) {
        }

    }

    public Object callDefault() throws Throwable {
        return ScriptBridge.call(LinkedQueue.mainApplet, this.keyFor(1946405893), (byte) -59);
    }

    /**
     * Like fire, the result and every Throwable from invoke are dropped, and sendAlt is identical.
     */
    public void sendQuiet(Object[] arguments) {
        try {
            this.invoke(arguments, -1495043198);
        } catch (Throwable e) {
        }

    }

    public void sendAlt(Object[] arguments) {
        try {
            this.invoke(arguments, -967715274);
        } catch (Throwable e) {
        }

    }

    public String toTag() {
        return "_" + this.tag * 232255995;
    }

    public void fireNoop() {
        try {
            this.call(1517727030);
        } catch (Throwable e) {
        }

    }

    /**
     * Reads two values in stream order, taking the first as x and the second as y, and pairs them
     * in a PositionMatcher.
     */
    static PositionMatcher readPair(ByteBuffer2 buffer, int n) {
        try {
            int x = buffer.readUnsignedByte((byte) 69);
            int y = buffer.readUnsignedByte((byte) -88);
            return new PositionMatcher(x, y);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.l(" + ')');
        }
    }

    static final void pushClientValue(ScriptState frame, int n) {
        try {
            // Advances intSpCounter first, then writes one slot below the new top. This is the
            // reverse of the pop in popScreenRegion, so the pushed value is the next one popped.
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = client.scriptIntValue * -2074968733;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.wt(" + ')');
        }
    }

    public static float angleOf(Quaternion rotation, int n) {
        try {
            // Rotating the unit vector (0, 0, 1) and taking atan2(x, z) gives the heading around
            // the y axis, in the range (-PI, PI].
            Position angles = Position.create(0.0F, 0.0F, 1.0F);
            angles.rotate(rotation);
            double angle = Math.atan2((double) angles.x, (double) angles.z);
            angles.release();
            // shift negative angles into the range [0, 2*PI)
            if (angle < 0.0D) {
                // Adds 2*PI: a rotated vector with x = -1 and z = 0 gives atan2 = -PI/2, which
                // becomes 3*PI/2.
                angle = Math.PI + (angle + Math.PI);
            }

            return (float) angle;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.j(" + ')');
        }
    }

    // Mode 2 caps the view at 800x600, mode 1 at 1024x768, otherwise the whole canvas is used.
    static void applyScreenLayout(byte b) {
        try {
            // Stays 0 when sharedSettings is null, which falls through to the last branch and uses
            // the whole canvas.
            int mode = 0;
            if (null != ToggleMessage.sharedSettings) {
                mode = ToggleMessage.sharedSettings.windowMode.getSelectorValue((byte) 115);
            }

            int width;
            int height;
            if (mode == 2) {
                // The left offset centres the capped width: a width term of 1000 capped to 800
                // gives (1000 - 800) / 2 = 100. canvasY is 0 in every branch, so height is capped
                // but never centred.
                width = 884255947 * Display.canvasWidth > 800 ? 800 : 884255947 * Display.canvasWidth;
                height = ScriptOption.flags * -828675613 > 600 ? 600 : ScriptOption.flags * -828675613;
                ModelLoader.loadCount = 331425645 * width;
                client.canvasX = -490474037 * ((884255947 * Display.canvasWidth - width) / 2);
                SceneMode.counter = height * 676324095;
                client.canvasY = 0;
            } else if (mode == 1) {
                width = Display.canvasWidth * 884255947 > 1024 ? 1024 : Display.canvasWidth * 884255947;
                height = -828675613 * ScriptOption.flags > 768 ? 768 : ScriptOption.flags * -828675613;
                ModelLoader.loadCount = width * 331425645;
                client.canvasX = (884255947 * Display.canvasWidth - width) / 2 * -490474037;
                SceneMode.counter = height * 676324095;
                client.canvasY = 0;
            } else {
                // No cap applies here, so the offset is 0 and the sizes come straight from the
                // canvas values.
                ModelLoader.loadCount = 1296793455 * Display.canvasWidth;
                client.canvasX = 0;
                SceneMode.counter = 626384669 * ScriptOption.flags;
                client.canvasY = 0;
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.fa(" + ')');
        }
    }

    static final void popScreenRegion(ScriptState frame, int n) {
        try {
            // The popped int packs two 14-bit fields, with bits 0-13 going to width and bits 14-27
            // to height. For example, (5 << 14) | 7 = 81927 gives height 5 and width 7.
            int packed = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
            int height = packed >> 14 & 16383;
            int width = packed & 16383;
            CacheManager.selectTile(height, width, 1599459677);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.agq(" + ')');
        }
    }

    // Draws the loading bar while loading is below 100 percent, otherwise the scene plus optional fps/memory info.
    static void drawOverlay(Camera graphics, int left, int top, int width, int height,
            int check) {
        try {
            // The clip takes right and bottom edges, left + width and top + height, so all drawing
            // below stays inside the given box.
            graphics.setClip(left, top, left + width, top + height);
            if (Config.state * -16261253 < 100) {
                int centreY = 20;
                int x = left + width / 2;
                // The bar sits just above centre: with top 0 and height 400, y = 0 + 200 - 18 - 20
                // = 162. The 34-pixel frame then spans 162 to 196, and the label is drawn at 182.
                int y = top + height / 2 - 18 - centreY;
                graphics.fillRect(left, top, width, height, -16777216, 0);
                graphics
                        .drawRect(x - 152, y, 304, 34,
                                client.loadingBarColors[client.colorScheme * 1238854867].getRGB(), 0);
                // The fill starts 2 pixels inside the frame on the left and top and is 30 of the
                // frame's 34 rows high, and its width follows Config.state.
                graphics.fillRect(x - 150, 2 + y, Config.state * -48783759, 30,
                        client.loadingBarColors[client.colorScheme * 1238854867].getRGB(), 0);
                TertiaryFont.entry.drawCentred(Constants.messages.get(StringTable.language, (short) 20710),
                        x, y + centreY, client.loadingTextColors[client.colorScheme * 1238854867]
                                .getRGB(), -1, 1565007356);
            } else {
                // The view reaches width / zoom on each side of the camera x and height / zoom on
                // each side of its y, with viewTop the larger y. With width 800 and zoom 4 the
                // reach is 200 each way, 400 in all, the figure frameCounter is computed from, and
                // each term is truncated to int on its own.
                int viewLeft = CameraState.cycleCount * 257473507
                        - (int) ((float) width / Config.zoom);
                int viewTop = CameraState.cycleLimit * 291545115
                        + (int) ((float) height / Config.zoom);
                int viewRight = CameraState.cycleCount * 257473507
                        + (int) ((float) width / Config.zoom);
                int viewBottom = CameraState.cycleLimit * 291545115
                        - (int) ((float) height / Config.zoom);
                SoundTone.counter = 1401407989
                        * ((CameraState.cycleCount * 257473507) - (int) ((float) width / Config.zoom));
                CollisionMover.counter = -835767841
                        * ((CameraState.cycleLimit * 291545115) - (int) ((float) height / Config.zoom));
                ClientState4.frameCounter = -1541102307 * (int) (2 * width / Config.zoom);
                StreamSource.spanHeight = -1595324773 * (int) (height * 2 / Config.zoom);
                Config.currentView = Config.defaultView;
                // The world bounds are shifted by Config.originX and originY before being mapped
                // onto the screen box, whose bottom edge is one pixel past top + height.
                Config.setViewport(Config.originX + viewLeft, viewTop + Config.originY, Config.originX + viewRight,
                        viewBottom + Config.originY, left, top, width + left, height + top + 1);
                Config.renderScene(graphics, !Config.layerOneHidden, !Config.layerTwoHidden, client.renderMode, false);
                ScriptDispatcher2.processLocations(graphics, Config.getProjection(graphics), 0, 0,
                        -2041515085);
                if (client.showFps) {
                    // The fps line is right-aligned 5 pixels from the right edge and 8 above the
                    // bottom, and the memory line sits 15 pixels higher.
                    int x = left + width - 5;
                    int y = top + height - 8;
                    SceneLoader.spriteCache.drawRightAligned("Fps: " + Definitions.version * 2016113751 + " ("
                            + Definitions.frameMillis * -2022955371 + " ms)", x, y, 16776960, -1, -1955504032);
                    y -= 15;
                    java.lang.Runtime runtime = java.lang.Runtime.getRuntime();
                    int memKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                    int memColour = 16776960;
                    // Used heap above 65536 KB (64 MB) switches the memory text from yellow
                    // 0xFFFF00 to red 0xFF0000.
                    if (memKb > 65536) {
                        memColour = 16711680;
                    }

                    SceneLoader.spriteCache.drawRightAligned("Mem:" + memKb + "k", x, y, memColour, -1, -2105789449);
                    y -= 15;
                }

                // Runs after all drawing in this branch, whether or not the fps text is shown.
                Config.defaultView.update(5, -2101490528);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.dz(" + ')');
        }
    }

    public static ByteOperand readRecord(ByteBuffer2 buffer, short n) {
        try {
            String name = buffer.readString(1015710961);
            // Fields must be read in exactly this order: a string, two enum indexes, two unsigned
            // shorts, three unsigned bytes, two ints, a smart value and two signed shorts. An
            // index past the end of either values array throws ArrayIndexOutOfBoundsException,
            // which is rewrapped below.
            Location tile = FontIds.values((byte) 101)[buffer.readUnsignedByte((byte) -44)];
            Placement placement = ClientOptions.values((byte) -6)[buffer.readUnsignedByte((byte) -28)];
            int sizeX = buffer.readUnsignedShort((byte) 53);
            int sizeY = buffer.readUnsignedShort((byte) 52);
            int mapX = buffer.readUnsignedByte((byte) 53);
            int mapY = buffer.readUnsignedByte((byte) 2);
            int mapZ = buffer.readUnsignedByte((byte) 84);
            int baseTallX = buffer.readInt(1162222719);
            int baseTallY = buffer.readInt(1162222719);
            int wall = buffer.readSmart((byte) 12);
            int topTallX = buffer.readShort((byte) 45);
            int topTallY = buffer.readShort((byte) 71);
            return new ByteOperand(name, tile, placement, sizeX, sizeY, mapX, mapY, mapZ, baseTallX, baseTallY, wall,
                    topTallX, topTallY);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "lb.m(" + ')');
        }
    }

    static {
        // Each CODE_n is built with tag n. The creation order differs from the declaration order,
        // but each constant is assigned exactly once here.
        CODE_14 = new Opcode(14);
        CODE_7 = new Opcode(7);
        CODE_11 = new Opcode(11);
        CODE_15 = new Opcode(15);
        CODE_12 = new Opcode(12);
        CODE_13 = new Opcode(13);
        CODE_6 = new Opcode(6);
        CODE_9 = new Opcode(9);
        CODE_10 = new Opcode(10);
        CODE_16 = new Opcode(16);
        CODE_5 = new Opcode(5);
        CODE_17 = new Opcode(17);
        CODE_8 = new Opcode(8);
        CODE_4 = new Opcode(4);
        CODE_3 = new Opcode(3);
        CODE_2 = new Opcode(2);
        CODE_1 = new Opcode(1);
    }

    /** call under the name the page queries use: the page function's answer, called with no arguments. */
    public Object result(int n) throws Throwable {
        return call(n);
    }
}

/*
 * Decodes a versioned byte blob into a name and three definition arrays, and also carries static
 * helpers that set session fields, write values into a script state's int values, map a character
 * sequence through hash and unhash, and carry out a chosen menu entry. The constructor runs parse,
 * which checks the leading int against 4 and then reads the name, three counts and every entry in
 * one forward pass over a ByteBuffer2. parseFallback and parseLegacy repeat that same pass without
 * wrapping runtime failures. dispatchAction decodes the holder's fields and folds indices of 2000
 * and above down. It then tests the index against disjoint action groups, so at most one group
 * acts before the shared cleanup at the end.
 */
package unnamed;

public class TextureIds {
    /**
     * Assigned by the parse methods from the string that follows the version int and comes before
     * the three counts.
     */
    String name;
    /**
     * Header value every parse method requires; it is passed with the value actually read when a
     * SceneLoadException is thrown.
     */
    static final int expectedVersion = 4;
    static final int maxEntries = 256;
    /**
     * Sized by the first count in the stream and filled first, so a zero count leaves it as an
     * empty array.
     */
    TileDefinition[] items;
    /**
     * Sized by the second count and decoded only after every entry of items, using the same
     * decodeWithKind call.
     */
    TileDefinition[] extras;
    /**
     * Sized by the third count and decoded last, after all tile entries, through
     * readDefinitionSafe.
     */
    ObjectDef[] blocks;
    static final int flagCount = 2;
    public static boolean enabled;
    static int counter;
    static int offset;

    /**
     * Reads a version int that must equal 4, then the name and all three counts, then the items,
     * extras and blocks entries in that order; because the reader only moves forward, changing the
     * order of any read shifts every later field. A wrong version leaves as the checked
     * SceneLoadException, while any RuntimeException, including the NegativeArraySizeException a
     * negative count causes, is rethrown through wrapException with the fm.m tag.
     */
    void parse(byte[] data, short mode) throws SceneLoadException {
        try {
            ByteBuffer2 reader = new ByteBuffer2(data);
            int magic = reader.readInt(1551346492);
            // A mismatch throws before anything is assigned, so name and the arrays keep their
            // earlier values, which are null on a freshly built object.
            if (4 != magic)
                throw new SceneLoadException(this, magic, expectedVersion);

            this.name = reader.readString(-1008814925);
            // All three arrays are allocated before any entry is read; if decoding fails partway,
            // the arrays already assigned stay in place with their later slots left null.
            this.items = new TileDefinition[reader.readInt(1695465070)];
            this.extras = new TileDefinition[reader.readInt(2112392989)];
            this.blocks = new ObjectDef[reader.readInt(1697138392)];

            // Each slot gets a fresh TileDefinition that consumes its own bytes from the shared
            // reader, so entry i starts exactly where entry i-1 stopped.
            for (int i = 0; i < items.length; i++) {
                this.items[i] = new TileDefinition();
                this.items[i].decodeWithKind(reader, -1108756897);
            }
            for (int i = 0; i < extras.length; i++) {
                this.extras[i] = new TileDefinition();
                this.extras[i].decodeWithKind(reader, -1108756897);
            }
            for (int i = 0; i < blocks.length; i++) {
                this.blocks[i] = new ObjectDef();
                this.blocks[i].readDefinitionSafe(reader, -718913725);
            }
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, new StringBuilder().append("fm.m(")
                    .append(')').toString());
        }
    }

    /**
     * Builds the object by running parse on data; a wrong version reaches the caller as
     * SceneLoadException, and any RuntimeException arriving here goes through wrapException again
     * with the fm.<init> tag.
     */
    public TextureIds(byte[] data) throws SceneLoadException {
        try {
            this.parse(data, (short) 128);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, new StringBuilder().append("fm.<init>(")
                    .append(')').toString());
        }
    }

    /**
     * Performs the same version check and the same sequence of reads as parse, but with no try
     * block, so a negative count or any decoding RuntimeException reaches the caller unwrapped.
     */
    void parseFallback(byte[] data) throws SceneLoadException {
        ByteBuffer2 reader = new ByteBuffer2(data);
        int magic = reader.readInt(1507855119);
        if (4 != magic)
            throw new SceneLoadException(this, magic, expectedVersion);

        this.name = reader.readString(118601999);
        this.items = new TileDefinition[reader.readInt(1587417842)];
        this.extras = new TileDefinition[reader.readInt(1735480753)];
        this.blocks = new ObjectDef[reader.readInt(1653524460)];

        for (int i = 0; i < items.length; i++) {
            this.items[i] = new TileDefinition();
            this.items[i].decodeWithKind(reader, -1108756897);
        }
        for (int i = 0; i < extras.length; i++) {
            this.extras[i] = new TileDefinition();
            this.extras[i].decodeWithKind(reader, -1108756897);
        }
        for (int i = 0; i < blocks.length; i++) {
            this.blocks[i] = new ObjectDef();
            this.blocks[i].readDefinitionSafe(reader, -718913725);
        }
    }

    /**
     * Matches parseFallback except that the header is compared against expectedVersion instead of
     * the literal, which holds the same value 4.
     */
    void parseLegacy(byte[] data) throws SceneLoadException {
        ByteBuffer2 reader = new ByteBuffer2(data);
        int magic = reader.readInt(1561515423);
        if (expectedVersion != magic)
            throw new SceneLoadException(this, magic, expectedVersion);

        this.name = reader.readString(431756009);
        this.items = new TileDefinition[reader.readInt(2041896168)];
        this.extras = new TileDefinition[reader.readInt(1799069095)];
        this.blocks = new ObjectDef[reader.readInt(1496115537)];

        for (int i = 0; i < this.items.length; i++) {
            this.items[i] = new TileDefinition();
            this.items[i].decodeWithKind(reader, -1108756897);
        }
        for (int i = 0; i < this.extras.length; i++) {
            this.extras[i] = new TileDefinition();
            this.extras[i].decodeWithKind(reader, -1108756897);
        }
        for (int i = 0; i < this.blocks.length; i++) {
            this.blocks[i] = new ObjectDef();
            this.blocks[i].readDefinitionSafe(reader, -718913725);
        }
    }

    /**
     * Writes fixed values into three GameState2 session fields, with sessionToken set to zero;
     * nothing is read before the writes, so repeated calls give the same result.
     */
    static final void reset(int i) {
        try {
            GameState2.sessionId = 7226492194362182485L;
            GameState2.sessionToken = 0L;
            GameState2.loginStage = -1017556759;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, new StringBuilder().append("fm.j(")
                    .append(')').toString());
        }
    }

    /**
     * First moves intSpCounter back by a fixed step, then stores -1 twice; each store advances
     * intSpCounter before indexing intValues with the scaled counter minus one, so the order of
     * the subtraction and the two increments decides which slots are overwritten.
     */
    static final void resetBuffer(ScriptState scriptState, int i) {
        try {
            scriptState.intSpCounter -= -821458770;
            scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
            scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, new StringBuilder().append("fm.afu(")
                    .append(')').toString());
        }
    }

    /**
     * Hashes the sequence with DefinitionStore.hashString and maps the hash back to a name with
     * NameCodec.unhashName; when unhashName gives null the empty string is returned instead, so a
     * normal return is never null.
     */
    public static String toStringOrEmpty(CharSequence sequence, byte flag) {
        try {
            String string = NameCodec.unhashName(DefinitionStore.hashString(sequence, 161672197));
            if (null == string)
                string = "";

            return string;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, new StringBuilder().append("fm.k(")
                    .append(')').toString());
        }
    }

    /**
     * Carries out the menu entry stored in holder at the given mouse position. Each action group
     * either builds a PooledBuffer with its own opcode and field layout and sends it on
     * client.connection, or acts locally; most sending groups also record the click and mark a
     * destination on the scene. A null holder, or one identical to BrowserBridge.friendEntry, does
     * nothing.
     */
    static void dispatchAction(final NameHolder holder, int mouseX, int mouseY, int flags) {
        try {
            if (null != holder && holder != BrowserBridge.friendEntry) {
                int height = holder.height * -510105715;
                int depth = holder.depth * 1841217923;
                int index = holder.index * -142243581;
                // sequenceInt is the low 32 bits of the scaled sequence and serves as the target
                // id; the full long is kept for packets that send its upper half.
                int sequenceInt = (int) (-218357506993850339L * holder.sequence);
                long sequence = holder.sequence * -218357506993850339L;
                // indices from 2000 upwards repeat the lower actions
                if (index >= 2000) {
                    // For example 2003 becomes 3 and is handled by the ACTION_3 group, while 1001
                    // is below 2000 and keeps its own ACTION_1001 mapping.
                    index -= 2000;
                }

                // Fetched once; packets carrying tile coordinates add the scaled offset.x to
                // height and the scaled offset.y to depth, while markDestination gets the
                // unadjusted height and depth.
                final SceneOffset offset = client.worldView.getOffset((byte) 1);

                // Indices 18 to 22 and 1004 share one packet layout and differ only in the opcode
                // chosen here.
                Definition font1 = null;
                if (18 == index) {
                    font1 = Definition.ACTION_18;
                } else if (19 == index) {
                    font1 = Definition.ACTION_19;
                } else if (20 == index) {
                    font1 = Definition.ACTION_20;
                } else if (21 == index) {
                    font1 = Definition.ACTION_21;
                } else if (22 == index) {
                    font1 = Definition.ACTION_22;
                } else if (index == 1004) {
                    font1 = Definition.ACTION_1004;
                }

                if (font1 != null) {
                    // Each sending branch copies the mouse position into clickX and clickY, sets
                    // clickState and restarts clickCycle at zero before building its packet.
                    client.clickX = mouseX * -430880975;
                    client.clickY = mouseY * 1990951441;
                    client.clickState = 1664655090;
                    client.clickCycle = 0;
                    // Bytes go out in call order, so swapping any of the writes below changes the
                    // layout of the packet that is sent.
                    PooledBuffer out = PooledBuffer.create(font1, client.connection.cipher, 16711935);
                    out.buffer.writeShort(depth + 468558693 * offset.y, -484048531);
                    out.buffer.writeByte(KeyState.isHeld(1319366149) ? 1 : 0, -1287910239);
                    out.buffer.writeShort(sequenceInt, -484048531);
                    out.buffer.writeShortAdd(height + 127679513 * offset.x, (byte) -24);
                    client.connection.send(out, -2073183654);
                    SceneLocation.markDestination(height, depth, 903088642);
                }

                if (15 == index) {
                    // client.avatars is indexed directly by sequenceInt; a null slot skips the
                    // action silently, and an out-of-range id throws inside the try and is
                    // wrapped.
                    NpcAvatar npc = client.avatars[sequenceInt];
                    if (null != npc) {
                        client.clickX = mouseX * -430880975;
                        client.clickY = 1990951441 * mouseY;
                        client.clickState = 1664655090;
                        client.clickCycle = 0;
                        PooledBuffer out = PooledBuffer.create(Definition.ACTION_15, client.connection.cipher, 16711935);
                        // Sends the selected slot, the target id, the held-key flag, the selected
                        // item and the selected widget, then marks the avatar's first path point
                        // rather than the clicked tile.
                        out.buffer.writeShortAdd(1196348233 * client.selectedSlot, (byte) 3);
                        out.buffer.writeShortAdd(sequenceInt, (byte) -84);
                        out.buffer.writeByteAdd(KeyState.isHeld(1319366149) ? 1 : 0, 868520951);
                        out.buffer.writeShortAdd(2122695965 * client.selectedItem, (byte) 44);
                        out.buffer.writeInt(-1349195347 * ClientShell.selectedWidget, (byte) 0);
                        client.connection.send(out, -2132071400);
                        SceneLocation.markDestination(npc.pathX[0], npc.pathY[0], 903088642);
                    }
                }

                // Acts only while no actor is focused, so a repeated click does not replace an
                // existing focus; if findActor returns null, focusedActor stays null and no
                // refresh runs.
                if (30 == index && null == client.focusedActor) {
                    TileLocator.sendCommand(depth, height, 1482319719);
                    client.focusedActor = CoordFactory.findActor(depth, height, (byte) -81);
                    if (client.focusedActor != null) {
                        EntityUpdater.refresh(client.focusedActor, -51769826);
                    }
                }

                if (60 == index) {
                    // Staff with rights above zero and SpriteLoader.isEnabled true get a local
                    // printTeleport with offset-adjusted coordinates, and no packet is sent.
                    if (482866503 * client.staffRights > 0 && SpriteLoader.isEnabled(-120196804)) {
                        ClientUtil.printTeleport(ClientGlobals.localPlayer.plane, height + offset.x * 127679513, depth + offset.y * 468558693, (byte) -11);
                    } else {
                        client.clickX = mouseX * -430880975;
                        client.clickY = 1990951441 * mouseY;
                        // This branch, like the non-1 case of index 23 and index 59, uses the
                        // second clickState value instead of the one the other groups use.
                        client.clickState = -1315156103;
                        client.clickCycle = 0;
                        PooledBuffer out = PooledBuffer.create(Definition.ACTION_60, client.connection.cipher, 16711935);
                        out.buffer.writeShort(468558693 * offset.y + depth, -484048531);
                        out.buffer.writeShort(127679513 * offset.x + height, -484048531);
                        client.connection.send(out, -1760802981);
                    }
                }

                if (2 == index) {
                    client.clickX = mouseX * -430880975;
                    client.clickY = mouseY * 1990951441;
                    client.clickState = 1664655090;
                    client.clickCycle = 0;
                    PooledBuffer out = PooledBuffer.create(Definition.ACTION_2, client.connection.cipher, 16711935);
                    out.buffer.writeShortLE(2122695965 * client.selectedItem, -488185313);
                    out.buffer.writeShortAdd(client.selectedSlot * 1196348233, (byte) -54);
                    out.buffer.writeByteNegated(KeyState.isHeld(1319366149) ? 1 : 0, 1935906171);
                    // Sends the upper half of sequence with its sign bit cleared: for a sequence
                    // of 0x8000000500000007 this writes 5, while sequenceInt is 7.
                    out.buffer.writeIntME((int) (sequence >>> 32) & 0x7fffffff, 674840770);
                    out.buffer.writeShort(height + offset.x * 127679513, -484048531);
                    out.buffer.writeShortAlt(468558693 * offset.y + depth, 1847640142);
                    out.buffer.writeIntAlt(-1349195347 * ClientShell.selectedWidget, 564039962);
                    client.connection.send(out, -1517879043);
                    SceneLocation.markDestination(height, depth, 903088642);
                }

                // Indices 3 to 6, 1001 and 1002 share the packet layout below and differ only in
                // opcode.
                Definition font2 = null;
                if (index == 3) {
                    font2 = Definition.ACTION_3;
                } else if (4 == index) {
                    font2 = Definition.ACTION_4;
                } else if (index == 5) {
                    font2 = Definition.ACTION_5;
                } else if (index == 6) {
                    font2 = Definition.ACTION_6;
                } else if (1001 == index) {
                    font2 = Definition.ACTION_1001;
                } else if (1002 == index) {
                    font2 = Definition.ACTION_1002;
                }

                if (null != font2) {
                    client.clickX = mouseX * -430880975;
                    client.clickY = 1990951441 * mouseY;
                    client.clickState = 1664655090;
                    client.clickCycle = 0;
                    PooledBuffer out = PooledBuffer.create(font2, client.connection.cipher, 16711935);
                    // Same fields as the first group plus the upper half of sequence, but in a
                    // different order and with different encodings, so each layout must be kept
                    // separately.
                    out.buffer.writeIntIME((int) (sequence >>> 32) & 0x7fffffff, -121138339);
                    out.buffer.writeShortAdd(468558693 * offset.y + depth, (byte) -34);
                    out.buffer.writeByteNegated(KeyState.isHeld(1319366149) ? 1 : 0, 2094779734);
                    out.buffer.writeShortAdd(height + offset.x * 127679513, (byte) 19);
                    client.connection.send(out, -1871526800);
                    SceneLocation.markDestination(height, depth, 903088642);
                }

                // Indices 9 to 13 and 1003 resolve their target through client.npcTable rather
                // than client.avatars.
                Definition font3 = null;
                if (index == 9) {
                    font3 = Definition.ACTION_9;
                } else if (index == 10) {
                    font3 = Definition.ACTION_10;
                } else if (11 == index) {
                    font3 = Definition.ACTION_11;
                } else if (12 == index) {
                    font3 = Definition.ACTION_12;
                } else if (index == 13) {
                    font3 = Definition.ACTION_13;
                } else if (1003 == index) {
                    font3 = Definition.ACTION_1003;
                }

                if (font3 != null) {
                    // A missing table entry skips the packet entirely; when the entry exists, the
                    // destination is the first path point of its NpcInfo.
                    ObjectWrapper wrapper = (ObjectWrapper) client.npcTable.get(sequenceInt);
                    if (null != wrapper) {
                        NpcInfo info = (NpcInfo) wrapper.value;
                        client.clickX = mouseX * -430880975;
                        client.clickY = 1990951441 * mouseY;
                        client.clickState = 1664655090;
                        client.clickCycle = 0;
                        PooledBuffer out = PooledBuffer.create(font3, client.connection.cipher, 16711935);
                        out.buffer.writeByteSub(KeyState.isHeld(1319366149) ? 1 : 0, 1898014032);
                        out.buffer.writeShortLE(sequenceInt, -1945434960);
                        client.connection.send(out, -1705554054);
                        SceneLocation.markDestination(info.pathX[0], info.pathY[0], 903088642);
                    }
                }

                if (23 == index) {
                    if (482866503 * client.staffRights > 0 && SpriteLoader.isEnabled(2124972350)) {
                        ClientUtil.printTeleport(ClientGlobals.localPlayer.plane, height + offset.x * 127679513, offset.y * 468558693 + depth, (byte) -65);
                    } else {
                        // MovePackets.build supplies the base packet; when sequenceInt is 1 it is
                        // extended with camera and player-position fields and no click is
                        // recorded, otherwise the click is recorded and nothing is appended.
                        PooledBuffer out = MovePackets.build(height, depth, sequenceInt, 304007625);
                        if (1 == sequenceInt) {
                            // Appended in order: two -1 bytes, minimapAngle as a short, yawOffset
                            // and zoomLevel as bytes, then the local player's x and y as shorts,
                            // with fixed literal bytes between them.
                            out.buffer.writeByte(-1, 185577187);
                            out.buffer.writeByte(-1, -489821470);
                            out.buffer.writeShort((int) client.minimapAngle, -484048531);
                            out.buffer.writeByte(57, -1844907815);
                            out.buffer.writeByte(390680985 * client.yawOffset, 1383649778);
                            out.buffer.writeByte(1747300637 * client.zoomLevel, -739090660);
                            out.buffer.writeByte(89, 1236776334);
                            Position position = ClientGlobals.localPlayer.getLocation().position;
                            out.buffer.writeShort((int) position.x, -484048531);
                            out.buffer.writeShort((int) position.y, -484048531);
                            out.buffer.writeByte(63, -173051099);
                        } else {
                            client.clickX = mouseX * -430880975;
                            client.clickY = mouseY * 1990951441;
                            client.clickState = -1315156103;
                            client.clickCycle = 0;
                        }
                        // Both sub-cases send the packet and mark the clicked tile.
                        client.connection.send(out, -1976581582);
                        SceneLocation.markDestination(height, depth, 903088642);
                    }
                }

                if (index == 58) {
                    // Acts locally: the actor found at depth and height is told to interact, and
                    // nothing is sent; no actor means no effect.
                    Actor actor = CoordFactory.findActor(depth, height, (byte) -128);
                    if (actor != null) {
                        ActorActions.interact(actor, (byte) -1);
                    }
                }

                if (index == 16) {
                    client.clickX = mouseX * -430880975;
                    client.clickY = mouseY * 1990951441;
                    client.clickState = 1664655090;
                    client.clickCycle = 0;
                    // Reuses the ACTION_15 opcode and layout but sends the local player's index
                    // instead of an avatar id, and marks no destination.
                    PooledBuffer out = PooledBuffer.create(Definition.ACTION_15, client.connection.cipher, 16711935);
                    out.buffer.writeShortAdd(1196348233 * client.selectedSlot, (byte) 26);
                    out.buffer.writeShortAdd(ClientGlobals.localPlayer.index * -546698383, (byte) 2);
                    out.buffer.writeByteAdd(KeyState.isHeld(1319366149) ? 1 : 0, 868520951);
                    out.buffer.writeShortAdd(client.selectedItem * 2122695965, (byte) -2);
                    out.buffer.writeInt(ClientShell.selectedWidget * -1349195347, (byte) 0);
                    client.connection.send(out, -1577777764);
                }

                if (17 == index) {
                    client.clickX = mouseX * -430880975;
                    client.clickY = mouseY * 1990951441;
                    client.clickState = 1664655090;
                    client.clickCycle = 0;
                    // Sends the held-key flag, selected item, selected widget, offset-adjusted
                    // tile, target id and selected slot, each with its own encoding, in this fixed
                    // order.
                    PooledBuffer out = PooledBuffer.create(Definition.ACTION_17, client.connection.cipher, 16711935);
                    out.buffer.writeByte(KeyState.isHeld(1319366149) ? 1 : 0, -1463887336);
                    out.buffer.writeShortAlt(2122695965 * client.selectedItem, 2029971038);
                    out.buffer.writeIntME(ClientShell.selectedWidget * -1349195347, -1877341509);
                    out.buffer.writeShortLE(127679513 * offset.x + height, -1674999810);
                    out.buffer.writeShortAdd(sequenceInt, (byte) -29);
                    out.buffer.writeShortAdd(depth + 468558693 * offset.y, (byte) -17);
                    out.buffer.writeShort(1196348233 * client.selectedSlot, -484048531);
                    client.connection.send(out, -1880888349);
                    SceneLocation.markDestination(height, depth, 903088642);
                }

                // Ten consecutive indices, 44 to 53, share the short avatar packet below.
                Definition font4 = null;
                if (44 == index) {
                    font4 = Definition.ACTION_44;
                } else if (index == 45) {
                    font4 = Definition.ACTION_45;
                } else if (index == 46) {
                    font4 = Definition.ACTION_46;
                } else if (index == 47) {
                    font4 = Definition.ACTION_47;
                } else if (index == 48) {
                    font4 = Definition.ACTION_48;
                } else if (49 == index) {
                    font4 = Definition.ACTION_49;
                } else if (index == 50) {
                    font4 = Definition.ACTION_50;
                } else if (51 == index) {
                    font4 = Definition.ACTION_51;
                } else if (52 == index) {
                    font4 = Definition.ACTION_52;
                } else if (index == 53) {
                    font4 = Definition.ACTION_53;
                }

                if (null != font4) {
                    // Uses the same direct avatars lookup as index 15, so a null slot skips the
                    // action and marks no destination.
                    NpcAvatar npc = client.avatars[sequenceInt];
                    if (null != npc) {
                        client.clickX = mouseX * -430880975;
                        client.clickY = mouseY * 1990951441;
                        client.clickState = 1664655090;
                        client.clickCycle = 0;
                        PooledBuffer out = PooledBuffer.create(font4, client.connection.cipher, 16711935);
                        out.buffer.writeShortLE(sequenceInt, -2122314714);
                        out.buffer.writeByte(KeyState.isHeld(1319366149) ? 1 : 0, -185356462);
                        client.connection.send(out, -1868898130);
                        SceneLocation.markDestination(npc.pathX[0], npc.pathY[0], 903088642);
                    }
                }

                if (25 == index) {
                    // Works locally on the actor at depth and height: it clears the selection,
                    // applies the actor's settings through RenderTarget.apply, and fills
                    // examinedName and examinedLabel.
                    Actor actor = CoordFactory.findActor(depth, height, (byte) -60);

                    if (actor != null) {
                        ItemStore.clearSelection(-1996624310);
                        TileFlags flags1 = client.getSettings(actor);
                        RenderTarget.apply(actor, flags1.hashBits((short) -12596), flags1.depth * -1892353525, (byte) 26);
                        client.examinedName = SpriteLoader.getDisplayTag(actor, (byte) -42);
                        if (client.examinedName == null) {
                            // Fallback when getDisplayTag gives null, so examinedName is never
                            // left null by this branch.
                            client.examinedName = "Null";
                        }
                        client.examinedLabel = actor.displayName + TextColours.colourTag(16777215, 256336032);
                    }
                    // Returning here skips the selection clearing and the pendingActor refresh at
                    // the end of the method, even when no actor was found.
                    return;
                }

                // Component options: the option runs on the component (depth) and slot (height);
                // no click position is recorded.
                if (57 == index || index == 1007) {
                    ResourceCache5.handleObjectAction(sequenceInt, depth, height, holder.title, -1223225155);
                }

                // Sends the offset-adjusted tile together with the selected widget, slot and item,
                // and uses the second clickState value.
                if (index == 59) {
                    client.clickX = mouseX * -430880975;
                    client.clickY = 1990951441 * mouseY;
                    client.clickState = -1315156103;
                    client.clickCycle = 0;
                    PooledBuffer out = PooledBuffer.create(Definition.ACTION_59, client.connection.cipher, 16711935);
                    out.buffer.writeShort(offset.y * 468558693 + depth, -484048531);
                    out.buffer.writeIntAlt(-1349195347 * ClientShell.selectedWidget, 444174440);
                    out.buffer.writeShortAdd(offset.x * 127679513 + height, (byte) 26);
                    out.buffer.writeShortAlt(1196348233 * client.selectedSlot, -1779059896);
                    out.buffer.writeShortAdd(client.selectedItem * 2122695965, (byte) 103);
                    client.connection.send(out, -1538839170);
                    SceneLocation.markDestination(height, depth, 903088642);
                }

                if (index == 8) {
                    // Resolves sequenceInt through npcTable like the 9 to 13 group, but also sends
                    // the selected item, slot and widget.
                    ObjectWrapper wrapper = (ObjectWrapper) client.npcTable.get(sequenceInt);
                    if (null != wrapper) {
                        NpcInfo info = (NpcInfo) wrapper.value;
                        client.clickX = mouseX * -430880975;
                        client.clickY = 1990951441 * mouseY;
                        client.clickState = 1664655090;
                        client.clickCycle = 0;
                        PooledBuffer out = PooledBuffer.create(Definition.ACTION_8, client.connection.cipher, 16711935);
                        out.buffer.writeShortLE(sequenceInt, -1774345554);
                        out.buffer.writeShort(2122695965 * client.selectedItem, -484048531);
                        out.buffer.writeShortAdd(client.selectedSlot * 1196348233, (byte) -48);
                        out.buffer.writeByte(KeyState.isHeld(1319366149) ? 1 : 0, -630988685);
                        out.buffer.writeInt(-1349195347 * ClientShell.selectedWidget, (byte) 0);
                        client.connection.send(out, -1798625295);
                        SceneLocation.markDestination(info.pathX[0], info.pathY[0], 903088642);
                    }
                }

                // Indices 1008 to 1012 go to GameLoader.dispatchButtonEvent with the id and
                // height; no click is recorded and no packet is built here.
                if (index == 1008 || 1009 == index || 1010 == index || index == 1011 || index == 1012) {
                    GameLoader.dispatchButtonEvent(index, sequenceInt, height, 421967667);
                }

                // Runs after every group except 25, so finishing an action also ends any active
                // selection.
                if (client.selectionActive) {
                    ItemStore.clearSelection(-2058672681);
                }

                // The pending actor is refreshed only while the scaled menuState is zero.
                if (null != client.pendingActor && 0 == 1187065937 * client.menuState) {
                    EntityUpdater.refresh(client.pendingActor, -1649004868);
                }
            }
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, new StringBuilder().append("fm.bp(")
                    .append(')').toString());
        }
    }

    /** The sprite id of Background.textures, which ToolTipDrawer.loadAssets loads; read as backgroundId * 1360042727. */
    static int backgroundId;
}

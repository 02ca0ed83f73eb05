/*
 * Sets up a scene from six ints that the constructor reads from a buffer, in the order startSlot,
 * endSlot, mapLevel, mapSeed, plane, rotation. draw and update run the same steps: they set flag 0
 * on the start item definition and flag 1 on the end one, reset client state and timer, and copy
 * map level, plane, rotation and seed into client. They then set fixed mode and switchDepth
 * values, refresh entities, and set sceneReady last. update also rewraps RuntimeExceptions and
 * passes a different value to refreshEntities. The static helpers apply queued events to actors,
 * position the camera, total a definition parameter over a table and fetch a decoded image.
 */
package unnamed;

public class SceneSetup extends Widget {
    /**
     * Each of these fields is stored multiplied by a constant and multiplied by another constant
     * wherever it is read.
     */
    final int endSlot;
    final int mapSeed;
    final int mapLevel;
    final int startSlot;
    final int plane;
    final int rotation;

    @Override
    public void draw() {
        // An index outside itemDefs throws ArrayIndexOutOfBoundsException before any client field
        // is changed.
        CacheLoader2.itemDefs[1380890555 * this.startSlot].setFlag(0, -1730190293);
        CacheLoader2.itemDefs[739160117 * this.endSlot].setFlag(1, -1730190293);
        client.state = 0;
        client.mapLevel = -84240625 * this.mapLevel;
        client.timer = 0;
        client.plane = 1121446867 * this.plane;
        client.rotation = 19528849 * this.rotation;
        client.mode = 759340061;
        client.mapSeed = -88437495 * this.mapSeed;
        EnumKind.switchDepth = -94060778;
        Entity.refreshEntities(1578858823);
        // sceneReady becomes true only after every client field and the entity refresh have been
        // set.
        client.sceneReady = true;
    }

    @Override
    public void update(int unused) {
        try {
            CacheLoader2.itemDefs[1380890555 * this.startSlot].setFlag(0, -1730190293);
            CacheLoader2.itemDefs[739160117 * this.endSlot].setFlag(1, -1730190293);
            client.state = 0;
            client.mapLevel = -84240625 * this.mapLevel;
            client.timer = 0;
            client.plane = 1121446867 * this.plane;
            client.rotation = 19528849 * this.rotation;
            client.mode = 759340061;
            client.mapSeed = -88437495 * this.mapSeed;
            EnumKind.switchDepth = -94060778;
            Entity.refreshEntities(2066996963);
            client.sceneReady = true;
        } catch (RuntimeException e) {
            // draw has no such wrapper, so its exceptions propagate unwrapped.
            throw ColourTables.wrapException(e, "acw.c(" + ')');
        }
    }

    SceneSetup(ByteBuffer2 buffer) {
        super(buffer);
        try {
            // The buffer must hold the six ints in exactly this order; a short buffer fails here
            // and is rethrown through wrapException.
            this.startSlot = buffer.readInt(1162222719) * -674138765;
            this.endSlot = buffer.readInt(1162222719) * 1863524893;
            this.mapLevel = buffer.readInt(1162222719) * -1796203445;
            this.mapSeed = buffer.readInt(1162222719) * 227675833;
            this.plane = buffer.readInt(1162222719) * 1097975173;
            this.rotation = buffer.readInt(1162222719) * -817357343;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acw.<init>(" + ')');
        }
    }

    // Drains pending id changes, then applies each queued event to its target by event type.
    static final void processServerUpdates(int unused) {
        try {
            // The first nextId call passes true and later ones pass false; a return of -1 ends the
            // loop.
            for (int changedId = DrawUtils.fontHolder.reader.nextId(true, (byte) 0); changedId != -1; changedId = DrawUtils.fontHolder.reader.nextId(false, (byte) 0)) {
                CoordFactory.process(changedId, (byte) 112);
                // The slot is masked to 0–31, so the stack wraps around; when the rescaled counter
                // is 0 the slot is 31 because -1 & 31 is 31.
                client.idStack[(client.idSp -= 1426863921) * -1297859025 - 1 & 31] = changedId;
            }

            // Events are handled until pollActive returns null. The low 32 bits of the key choose
            // the slot or actor, and types 17 and 20 also use the high 32 bits.
            for (ScriptEvent event = ScriptEvent.pollActive(); null != event; event = ScriptEvent.pollActive()) {
                int type = event.getState((byte) 8);
                long keyBits = event.getKeyBits(1162729834);
                if (type == 1) {
                    // Type 1 stores the integer argA for the key's slot and pushes the key onto
                    // valueStack; type 2 stores the event text and pushes onto indexStack.
                    Context context = CursorTypeHolder.objectInfo.getSlotFor((int) keyBits, -1784984067);
                    Constants2.cachePool.put(context, event.argA * 2092628653, -812172954);
                    client.valueStack[(client.valueSp -= 92334061) * 1352692251 - 1 & 31] = (int) keyBits;
                } else if (2 == type) {
                    Context context = CursorTypeHolder.objectInfo.getSlotFor((int) keyBits, -1977256920);
                    Constants2.cachePool.putNamed(context, event.text, (byte) 109);
                    client.indexStack[(client.indexSp -= 581404301) * 1195725755 - 1 & 31] = (int) keyBits;
                } else {
                    Actor actor;
                    // Types 3 to 10 and 12 compare first and call markDirty only on a real change.
                    // Type 11 always marks dirty. Types 13, 15, 16, 17, 20, 21 and 22 assign
                    // without calling markDirty here.
                    if (3 == type) {
                        actor = Config2.getActor((int) keyBits, (byte) -71);
                        if (!event.text.equals(actor.text)) {
                            actor.text = event.text;
                            Mode.markDirty(actor, 915709576);
                        }
                    } else if (type == 23) {
                        actor = Config2.getActor((int) keyBits, (byte) -53);
                        // This compares (argA == 1) with visibleFlag, so any argA other than 1
                        // counts as false.
                        if (event.argA * 2092628653 == 1 != actor.visibleFlag) {
                            actor.visibleFlag = 2092628653 * event.argA == 1;
                            Mode.markDirty(actor, -539291084);
                        }
                    } else if (4 == type) {
                        actor = Config2.getActor((int) keyBits, (byte) -46);
                        int rotX = 2092628653 * event.argA;
                        int rotY = event.argB * -1980051825;
                        int rotZ = event.argC * 415764489;
                        // A difference in any one of the three values rewrites all three and
                        // discards cachedModel.
                        if (rotX != actor.layout * -982148763 || rotY != actor.scriptValue * 1965460551 || 408732473 * actor.rotationZ != rotZ) {
                            actor.layout = rotX * -969674643;
                            actor.scriptValue = rotY * 2003393911;
                            actor.rotationZ = rotZ * -424199415;
                            actor.cachedModel = null;
                            Mode.markDirty(actor, -898198338);
                        }
                    } else if (type == 5) {
                        actor = Config2.getActor((int) keyBits, (byte) -18);
                        if (-812116149 * actor.stateId != event.argA * 2092628653) {
                            // An id of -1 removes the renderer; any other id reuses the existing
                            // renderer or creates one, then applies the id.
                            if (-1 != event.argA * 2092628653) {
                                if (actor.renderer == null) {
                                    actor.renderer = new WidgetRenderer();
                                }

                                actor.renderer.apply(event.argA * 2092628653, -1850982892);
                            } else {
                                actor.renderer = null;
                            }

                            actor.stateId = -932044057 * event.argA;
                            Mode.markDirty(actor, 1433939252);
                        }
                    } else if (6 == type) {
                        // Expands a 15-bit RGB colour to 24 bits.
                        int packed = 2092628653 * event.argA;
                        // Each 5-bit channel moves to the top of its 8-bit byte, leaving the low
                        // three bits zero: packed 0x7FFF gives 0xF8F8F8.
                        int red = (packed >> 10 & 31) << 19;
                        int green = (packed >> 5 & 31) << 11;
                        int blue = (packed & 31) << 3;
                        int rgb = red + green + blue;
                        actor = Config2.getActor((int) keyBits, (byte) -106);
                        if (actor.colour * -1687836431 != rgb) {
                            actor.colour = 1652312081 * rgb;
                            Mode.markDirty(actor, 1075369572);
                        }
                    } else if (7 == type) {
                        actor = Config2.getActor((int) keyBits, (byte) -29);
                        boolean flipped = 1 == 2092628653 * event.argA;
                        if (flipped != actor.flipped) {
                            actor.flipped = flipped;
                            Mode.markDirty(actor, 1094215123);
                        }
                    } else if (type == 8) {
                        actor = Config2.getActor((int) keyBits, (byte) -77);
                        if (actor.colorA * -1307505439 != 2092628653 * event.argA || actor.colorB * 645192277 != event.argB * -1980051825 || -765284509 * actor.scaleValue != event.argC * 415764489) {
                            actor.colorA = event.argA * 262830925;
                            actor.colorB = -665390765 * event.argB;
                            actor.scaleValue = 1223380131 * event.argC;
                            // When itemId is not -1, scaleValue is multiplied by a constant and
                            // divided by divisorA if that is positive, otherwise by divisorB if
                            // that is positive; otherwise it is kept as sent.
                            if (877329925 * actor.itemId != -1) {
                                if (actor.divisorA * -1690898139 > 0) {
                                    actor.scaleValue = -1219737013 * (1280699488 * actor.scaleValue / (actor.divisorA * -1690898139));
                                } else if (actor.divisorB * -393932859 > 0) {
                                    actor.scaleValue = -1219737013 * (1280699488 * actor.scaleValue / (actor.divisorB * -393932859));
                                }
                            }

                            Mode.markDirty(actor, 815748628);
                        }
                    } else if (type == 9) {
                        actor = Config2.getActor((int) keyBits, (byte) -82);
                        if (2092628653 * event.argA != 877329925 * actor.itemId || actor.offsetZ * 1809275135 != event.argB * -1980051825) {
                            actor.itemId = event.argA * 1169752713;
                            actor.offsetZ = 628980337 * event.argB;
                            Mode.markDirty(actor, 1905419191);
                        }
                    } else if (type == 10) {
                        actor = Config2.getActor((int) keyBits, (byte) -30);
                        if (actor.posX * -448902767 != 2092628653 * event.argA || -1980051825 * event.argB != actor.posY * -516485199 || -383857477 * actor.posZ != 415764489 * event.argC) {
                            actor.posX = event.argA * -101863075;
                            actor.posY = -1338817 * event.argB;
                            actor.posZ = event.argC * -1794274293;
                            Mode.markDirty(actor, 1638879473);
                        }
                    } else if (type == 11) {
                        actor = Config2.getActor((int) keyBits, (byte) -87);
                        // Frame and counter restart at 0, while speed comes from argA and delay
                        // from argB.
                        actor.frame = 0;
                        actor.speed = (actor.speed = 1088078225 * event.argA) * -1943704289;
                        actor.counter = 0;
                        actor.delay = (actor.delay = -1896134899 * event.argB) * 1694697129;
                        Mode.markDirty(actor, 2026737939);
                    } else if (12 == type) {
                        actor = Config2.getActor((int) keyBits, (byte) -86);
                        int value = 2092628653 * event.argA;
                        // Only a non-null actor of type 0 is updated. value is clamped to offsetY
                        // minus sizeY first and then raised to 0: offsetY 100, sizeY 40 and argA
                        // 80 give 60, and offsetY below sizeY always gives 0.
                        if (actor != null && actor.type * -1579470857 == 0) {
                            if (value > actor.offsetY * 1204737107 - actor.sizeY * 1463495207) {
                                value = 1204737107 * actor.offsetY - actor.sizeY * 1463495207;
                            }

                            if (value < 0) {
                                value = 0;
                            }

                            if (value != -1669999329 * actor.currentValue) {
                                actor.currentValue = 1718576863 * value;
                                Mode.markDirty(actor, 705122804);
                            }
                        }
                    } else if (type == 13) {
                        actor = Config2.getActor((int) keyBits, (byte) -47);
                        actor.opacity = event.argA * -43426881;
                    } else if (type == 14) {
                        // Type 14 touches no actor; it only records a pending flag and two values
                        // in RandomUtil.
                        RandomUtil.pending = true;
                        RandomUtil.pendingValue = event.argA * -809383339;
                        RandomUtil.pendingAux = event.argB * 1428212607;
                    } else if (15 == type) {
                        actor = Config2.getActor((int) keyBits, (byte) -36);
                        actor.zoom = event.argA * 655861329;
                    } else if (type == 21) {
                        actor = Config2.getActor((int) keyBits, (byte) -5);
                        actor.visibleFlag = 2092628653 * event.argA == 1;
                    } else if (22 == type) {
                        actor = Config2.getActor((int) keyBits, (byte) -108);
                        actor.visibleFlag = 2092628653 * event.argA == 1;
                    } else if (16 == type) {
                        actor = Config2.getActor((int) keyBits, (byte) -104);
                        actor.layer = -1834094155 * event.argA;
                    } else if (type == 17) {
                        actor = Config2.getActor((int) keyBits, (byte) -19);
                        // The high 32 bits of the key are passed as the slot, and argA and argB
                        // are truncated to short; type 20 does the same through setSlotAlt.
                        actor.setSlot((int) (keyBits >> 32), (short) (2092628653 * event.argA), (short) (-1980051825 * event.argB), 1002586265);
                    } else if (type == 20) {
                        actor = Config2.getActor((int) keyBits, (byte) -18);
                        actor.setSlotAlt((int) (keyBits >> 32), (short) (2092628653 * event.argA), (short) (event.argB * -1980051825), -244441393);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acw.gq(" + ')');
        }
    }

    // Places the camera at a zoom-scaled distance from the focus point, rotated by pitch and yaw.
    static final void setCameraOffset(int x, int y, int z, int pitch, int yaw, int scale, int zoom, int unused) {
        try {
            // The zoom, less 334, is clamped to 0–100 and used as a percentage between zoomMin and
            // zoomMax. With zoomMin 200, zoomMax 600 and zoom 384 the level is 50 and the base is
            // 400; scale 512 then gives a distance of 800 after >> 8, while scale 256 leaves 400.
            int zoomLevel = zoom - 334;
            if (zoomLevel < 0) {
                zoomLevel = 0;
            } else if (zoomLevel > 100) {
                zoomLevel = 100;
            }

            int distance = scale * (client.zoomMin + zoomLevel * (client.zoomMax - client.zoomMin) / 100) >> 8;
            // Each angle is reversed within the 0–16383 range that indexes the trig tables: pitch
            // 4096 gives 12288, and pitch 0 gives 0.
            int pitchAngle = 16384 - pitch & 16383;
            int yawAngle = 16384 - yaw & 16383;
            int dx = 0;
            int dy = 0;
            int dz = distance;
            // Pitch first turns the z offset into y and z, then yaw turns the remaining z into x
            // and z; a zero angle skips its step, and >> 14 rescales each table product.
            if (pitchAngle != 0) {
                dy = TrigTables.sinTable[pitchAngle] * -dz >> 14;
                dz = TrigTables.cosTable[pitchAngle] * dz >> 14;
            }

            if (0 != yawAngle) {
                dx = dz * TrigTables.sinTable[yawAngle] >> 14;
                dz = dz * TrigTables.cosTable[yawAngle] >> 14;
            }

            // The camera sits at the focus point minus the offset, while pitch and yaw are stored
            // as given and SoundTrigger.pendingCount is reset to 0.
            ScrollState.cameraX = (x - dx) * 1680747237;
            Console.pendingCount = -1365297795 * (y - dy);
            PitchState.cameraY = -1181860511 * (z - dz);
            GameStateTask.sessionCounter = 709117373 * pitch;
            AnimatedFloat.instanceCount = 2118136689 * yaw;
            SoundTrigger.pendingCount = 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acw.jq(" + ')');
        }
    }

    /**
     * Returns 0 when no table matches id and flag. Otherwise, keys outside 0 to the definition
     * count are skipped, and each valid key's definition is loaded to read the int parameter key.
     * weighted adds value times weight, else weight alone: keys {3, -1}, values {2, 5} and weight
     * 10 give 20 weighted and 10 unweighted.
     */
    public static int sumModelWeights(int id, int key, boolean weighted, boolean flag, int unused) {
        try {
            IntTable table = ScriptOps10.lookupByFlags(id, flag, -184870682);
            if (null == table) {
                return 0;
            }

            int total = 0;

            for (int index = 0; index < table.keys.length; ++index) {
                if (table.keys[index] >= 0 && table.keys[index] < -345685855 * Archive2.definitions.count) {
                    int weight = Archive2.definitions.loadDefinition(table.keys[index], (short) -25948)
                            .getIntParam(key, 2015998927 * GroupType.activeState.lookup(key, 1890452363).value, 1728762812);
                    if (weighted) {
                        total += table.values[index] * weight;
                    } else {
                        total += weight;
                    }
                }
            }

            return total;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acw.l(" + ')');
        }
    }

    /**
     * A found request is marked ready even when it has no decoder. The loader's source is set to
     * camera only just before the image is read, and null is returned when there is no request or
     * no decoder.
     */
    public static Cursor loadAnimationFrame(Camera camera, int id, int unused) {
        try {
            PacketSender sender = (PacketSender) LocalCalendar.requests.get(id);
            if (null != sender) {
                TheoraVideoDecoder decoder = sender.decoder.getVideoDecoder(1898322843);
                sender.ready = true;
                if (null != decoder) {
                    LocalCalendar.loader.source = camera;
                    return (Cursor) decoder.getImage(LocalCalendar.loader, 512689626);
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acw.b(" + ')');
        }
    }
}

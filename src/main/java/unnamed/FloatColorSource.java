/*
 * Turns two colour settings into 0–1 floats, and gathers static helpers that clear sprite caches,
 * pop operands off a ScriptState's stacks, Base64-encode bytes, build a Widget from a buffered
 * type byte and list GroupType constants in a fixed order. The script helpers move the stack
 * pointer first and then read the freed slots, so each call consumes its operands. Every method
 * but getBase catches RuntimeException and rethrows it through ColourTables.wrapException with a
 * short tag string, so failures surface wrapped rather than raw.
 */
package unnamed;

class FloatColorSource implements FloatProvider {

    final Audio owner;

    FloatColorSource(Audio audio) {
        owner = audio;
    }

    @Override
    public float getScaled(int i) {
        try {
            // Casting to float before dividing keeps the fraction, so a stored 255 gives 1.0 and
            // 128 gives about 0.502; integer division would give only 0 or 1.
            return (float) ToggleMessage.sharedSettings.colourSettings.getValue(1903973452) / 255.0F;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.m(" + ')');
        }
    }

    @Override
    public float getBase() {
        // Same 0–255 to 0–1 scaling as getScaled, from a different setting, but without the
        // exception wrapping.
        return (float) ToggleMessage.sharedSettings.colourSettings.getValue(1987417159) / 255.0F;
    }

    /**
     * Each listed static reference is set to null, so any reader of these fields sees null until
     * something assigns them again.
     */
    static void clearCaches(byte b) {
        try {
            ClientState.store = null;
            SceneLoader.spriteCache = null;
            TertiaryFont.entry = null;
            HeadIconSprites.images = null;
            MapMarkerSprites.images = null;
            MapFlagSprites.images = null;
            CrossSprites.images = null;
            MapDotSprites.images = null;
            NameIconSprites.images = null;
            CompassSprite.image = null;
            OtherLevelSprite.image = null;
            SceneLoader.regionTiles = null;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.y(" + ')');
        }
    }

    static final void setStringOperand(Actor pc, ActorFlags flags, ScriptState state,
            byte b) {
        try {
            // The object stack pointer is adjusted before it is used as the index, so the slot
            // read is the one the pop just released.
            String string
                = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
            // A non-null result from resolveString drops the last character; an empty string here
            // makes substring throw StringIndexOutOfBoundsException, which the catch wraps.
            if (OperandParser.resolveString(string, state, (byte) -79) != null) {
                string = string.substring(0, string.length() - 1);
            }
            pc.stringOperand = StringLoader.loadString(string, state, -378914113);
            // Set by both this setter and setSecondaryStringOperand, so the flag alone cannot tell
            // which operand was filled.
            pc.hasStringOperand = true;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.la(" + ')');
        }
    }

    /**
     * Same pop, trim and load steps as setStringOperand, but the result goes to
     * secondaryStringOperand.
     */
    static final void setSecondaryStringOperand(Actor pc, ActorFlags flags, ScriptState state,
            int i) {
        try {
            String string = (String) state
                                         .objectValues[(state.objectSp -= -1650705371) * -290357331];
            if (OperandParser.resolveString(string, state, (byte) -97) != null) {
                string = string.substring(0, string.length() - 1);
            }
            pc.secondaryStringOperand
                = StringLoader.loadString(string, state, -1550693190);
            pc.hasStringOperand = true;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.np(" + ')');
        }
    }

    static final void dispatchRecord(ScriptState state, byte unused) {
        try {
            // Pops eleven ints in one step; they are then read upward from the new pointer, so the
            // first-pushed value comes first.
            state.intSpCounter -= 1924427709;
            Location[] locations = FontIds.getLocations((byte) 21);
            Placement[] placements = ClientOptions.getPlacements((byte) -30);
            // The first two popped ints index the location and placement arrays, and an
            // out-of-range value throws ArrayIndexOutOfBoundsException, which is wrapped; the
            // other nine pass through unchanged.
            SharedState.apply(locations[state.intValues[state.intSpCounter
                * 1482319719]],
                placements[state.intValues[1 + state.intSpCounter * 1482319719]],
                state.intValues[2 + state.intSpCounter * 1482319719],
                state.intValues[3 + state.intSpCounter * 1482319719],
                state.intValues[4 + state.intSpCounter * 1482319719],
                state.intValues[5 + state.intSpCounter * 1482319719],
                state.intValues[6 + state.intSpCounter * 1482319719],
                state.intValues[7 + state.intSpCounter * 1482319719],
                state.intValues[8 + state.intSpCounter * 1482319719],
                state.intValues[9 + state.intSpCounter * 1482319719], state.intValues[10
                    + state.intSpCounter * 1482319719], (byte) 0);
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.tc(" + ')');
        }
    }

    static final void applyPackedPosition(ScriptState state, int i) {
        try {
            // two 14-bit tile coordinates packed into one int
            int packedPosition = state.intValues
                                     [(state.intSpCounter -= 1736754263) * 1482319719];
            // Bits 14–27 give tileX and bits 0–13 give tileZ; for example (5 << 14) | 9 = 81929
            // yields tileX 5 and tileZ 9, and any bits above 27 are masked away.
            int tileX = packedPosition >> 14 & 0x3fff;
            int tileZ = packedPosition & 0x3fff;
            FontMetrics.updateViewport(tileX, tileZ, (byte) 80);
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.ajz(" + ')');
        }
    }

    /**
     * Encodes three bytes into four table characters per step, padding a trailing one-byte group
     * with "==" and a two-byte group with "="; a zero len returns an empty string. For the single
     * byte 0x4d the indices are 0x4d >>> 2 = 19 and (0x4d & 3) << 4 = 16, followed by two '='.
     */
    static String base64Encode(byte[] bytes, int off, int len, int i) {
        try {
            StringBuilder base64 = new StringBuilder();
            int pos = off;
            while (pos < off + len) {
                // Masking with 0xff makes a negative byte 0–255; unmasked, byte -1 shifted with
                // >>> 2 would give a huge index and throw.
                int b0 = bytes[pos] & 0xff;
                base64.append(Base64Table.chars[b0 >>> 2]);
                // True only when a second byte of this group lies inside the range, and the inner
                // test likewise checks for a third.
                if (pos < off + len - 1) {
                    int b1 = bytes[pos + 1] & 0xff;
                    base64.append(Base64Table.chars[(b0 & 0x3) << 4 | b1 >>> 4]);
                    if (pos < off + len - 2) {
                        int b2 = bytes[pos + 2] & 0xff;
                        base64.append(Base64Table.chars[(b1 & 0xf) << 2 | b2 >>> 6]).append(
                            Base64Table.chars[b2 & 0x3f]);
                    } else
                        base64.append(Base64Table.chars[(b1 & 0xf) << 2]).append('=');
                } else
                    base64.append(Base64Table.chars[(b0 & 0x3) << 4]).append('=').append('=');
                pos += 3;
            }
            String string = base64.toString();
            return string;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.k(" + ')');
        }
    }

    static Widget createHandler(ByteBuffer2 buffer, byte b) {
        try {
            // If findByKey returns null, reading opcode throws NullPointerException, which the
            // catch wraps.
            ObjType childType
                = MessageMode.findByKey(buffer.readByte((byte) -27), 1085780294);
            int opcode = childType.opcode * 1730543511;
            Widget child = null;
            // Opcodes 5, 7 and 19 and any value outside 0–30 match no case, so child stays null
            // and null is returned.
            switch (opcode) {
            case 6: {
                child = new WidgetType6(buffer);
                break;
            }
            case 20: {
                child = new WidgetType20(buffer);
                break;
            }
            case 16: {
                child = new CameraFocus(buffer);
                break;
            }
            case 17: {
                child = new SceneSetup(buffer);
                break;
            }
            case 1: {
                child = new WidgetType1(buffer);
                break;
            }
            case 0: {
                child = new SoundTrigger(buffer);
                break;
            }
            case 3: {
                child = new SlotTask(buffer);
                break;
            }
            case 9: {
                // Opcodes 9, 21, 14 and 22 all build SceneObjectRender and pass the flag pairs
                // (0,0), (1,0), (0,1) and (1,1) in that order.
                child = new SceneObjectRender(buffer, 0, 0);
                break;
            }
            case 25: {
                child = new WidgetType25(buffer);
                break;
            }
            case 11: {
                child = new SoundPlayer(buffer);
                break;
            }
            case 8: {
                child = new ActorUpdater(buffer);
                break;
            }
            case 24: {
                child = new ObjectSpawnTask(buffer);
                break;
            }
            case 15: {
                child = new WidgetType15(buffer);
                break;
            }
            case 13: {
                child = new FontConfig(buffer);
                break;
            }
            case 4: {
                child = new ObjectTransform(buffer);
                break;
            }
            case 27: {
                child = new CameraHost(buffer);
                break;
            }
            case 10: {
                // Opcodes 10 and 28 both build FlaggedWidget and differ only in the boolean flag.
                child = new FlaggedWidget(buffer, true);
                break;
            }
            case 18: {
                child = new MenuItem(buffer);
                break;
            }
            case 21: {
                child = new SceneObjectRender(buffer, 1, 0);
                break;
            }
            case 2: {
                child = new Access(buffer);
                break;
            }
            case 12: {
                child = new WidgetType12(buffer);
                break;
            }
            case 14: {
                child = new SceneObjectRender(buffer, 0, 1);
                break;
            }
            case 29: {
                child = new WidgetType29(buffer);
                break;
            }
            case 26: {
                child = new ParticleBatch(buffer);
                break;
            }
            case 28: {
                child = new FlaggedWidget(buffer, false);
                break;
            }
            case 23: {
                child = new ArchiveSet(buffer);
                break;
            }
            case 22: {
                child = new SceneObjectRender(buffer, 1, 1);
                break;
            }
            case 30: {
                child = new SkillTask(buffer);
                break;
            }
            }
            return child;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.m(" + ')');
        }
    }

    /**
     * A new array is built on each call, so a caller may change its copy freely; callers that
     * index it by position rely on this exact order of the fifteen constants, which is not
     * numeric.
     */
    static GroupType[] getTypes(int i) {
        try {
            return new GroupType[] { GroupType.TYPE_102, GroupType.TYPE_111, GroupType.TYPE_114,
                GroupType.TYPE_112, GroupType.TYPE_101, GroupType.TYPE_107, GroupType.TYPE_105,
                GroupType.TYPE_100, GroupType.TYPE_109, GroupType.TYPE_103, GroupType.TYPE_110,
                GroupType.TYPE_106, GroupType.TYPE_108, GroupType.TYPE_104, GroupType.TYPE_113 };
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.m(" + ')');
        }
    }

    static final void setPerspectiveFov(ScriptState state, int unused)
        throws ScriptException {
        try {
            // Pops three ints: viewport width, height and view distance, read in that order from
            // the new pointer.
            state.intSpCounter -= 915295493;
            int viewportWidth = state.intValues[state.intSpCounter * 1482319719];
            int viewportHeight
                = state.intValues[1 + state.intSpCounter * 1482319719];
            int viewDistance = state.intValues[2 + state.intSpCounter * 1482319719];
            // Each angle is 2·atan(half extent / distance) in radians; width 512 at distance 256
            // gives 2·atan(1) ≈ 1.5708. A distance of 0 with a positive extent divides to float
            // infinity and gives π instead of throwing.
            float horizontalFov
                = (float) (2.0 * Math.atan(viewportWidth / 2.0F / viewDistance));
            float verticalFov
                = (float) (2.0 * Math.atan(viewportHeight / 2.0F / viewDistance));
            IntLookup.camera.setViewport(horizontalFov, verticalFov, (byte) 42);
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "eb.ako(" + ')');
        }
    }
}

/*
 * Groups static client routines that act on shared global state: resolving scene data sources by
 * mode, building the local player and the external player list from a bit-packed update, easing
 * the camera toward its focus on each call, and applying script-stack values to actors, settings
 * and buffers. Script handlers pop their arguments from ScriptState.intValues by lowering
 * intSpCounter, so each one consumes a fixed number of stack slots. Every method with a try block
 * rethrows a RuntimeException through ColourTables.wrapException with a short tag. The resolver
 * methods hold no state of their own and read client.avatars and client.wrapperTable directly.
 */
package unnamed;

public class GameLogic implements TileResolver {
    public static SpriteHolder[] cacheEntries;
    public static int pendingCount;

    GameLogic() {
    }

    /**
     * Mode ZERO indexes client.avatars directly. Mode ONE looks the index up in
     * client.wrapperTable and unwraps its value. Any other mode, or a missing wrapper, gives null.
     */
    @Override
    public DataSource resolveBase(SceneMode mode, int index) {
        if (SceneMode.ZERO == mode)
            return client.avatars[index];
        if (mode == SceneMode.ONE) {
            // wrapperTable entries must be ObjectWrapper instances holding a DataSource, or these
            // casts throw ClassCastException.
            ObjectWrapper wrapper = (ObjectWrapper) client.wrapperTable.get(index);
            if (wrapper != null)
                return (DataSource) wrapper.value;
        }
        return null;
    }

    /**
     * Does the same lookup as resolveBase and ignores the third argument. Any RuntimeException,
     * including an out-of-range avatar index, is rethrown through wrapException.
     */
    @Override
    public DataSource load(SceneMode mode, int index, int unused) {
        try {
            if (SceneMode.ZERO == mode) {
                return client.avatars[index];
            }
            if (mode == SceneMode.ONE) {
                ObjectWrapper wrapper = (ObjectWrapper) client.wrapperTable.get(index);
                if (wrapper != null) {
                    return (DataSource) wrapper.value;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.m(" + ')');
        }
    }

    /**
     * Gives the same result as resolveBase for every mode.
     */
    @Override
    public DataSource resolveAlt(SceneMode mode, int index) {
        if (SceneMode.ZERO == mode)
            return client.avatars[index];
        if (mode == SceneMode.ONE) {
            ObjectWrapper wrapper = (ObjectWrapper) client.wrapperTable.get(index);
            if (wrapper != null)
                return (DataSource) wrapper.value;
        }
        return null;
    }

    /**
     * Gives the same result as resolveBase for every mode.
     */
    @Override
    public DataSource resolveRaw(SceneMode mode, int index) {
        if (SceneMode.ZERO == mode)
            return client.avatars[index];
        if (mode == SceneMode.ONE) {
            ObjectWrapper wrapper = (ObjectWrapper) client.wrapperTable.get(index);
            if (wrapper != null)
                return (DataSource) wrapper.value;
        }
        return null;
    }

    /**
     * Falls back to PacketTypeRegistry.NONE while no phase is set, so the result is never null.
     */
    public static PacketTypeRegistry getCurrentWorld(int unused) {
        try {
            if (ClientActions.currentPhase == null)
                return PacketTypeRegistry.NONE;
            return ClientActions.currentPhase;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.x(" + ')');
        }
    }

    /**
     * Reads the local player's own record, then one record for every other slot, from a bit
     * stream. Both player lists are rebuilt from scratch, and the stream is realigned to a byte
     * boundary at the end.
     */
    static final void addLocalPlayer(ByteStream stream, byte unused) {
        try {
            stream.markPosition(1628510173);
            // The new avatar replaces whatever was in client.avatars at the local index and also
            // becomes ClientGlobals.localPlayer.
            int index = client.localIndex * 1124115145;
            NpcAvatar[] npcs = client.avatars;
            NpcAvatar npc = new NpcAvatar(client.world.getRegion(-1722028865));
            npcs[index] = npc;
            ClientGlobals.localPlayer = npc;
            NpcAvatar avatar = npc;
            avatar.index = 1641239953 * index;
            // Thirty bits hold the plane in the top two, x in the next fourteen and y in the low
            // fourteen. For plane 1, x 3200 and y 3300 the value is (1 << 28) + (3200 << 14) +
            // 3300, and the shifts and 16383 masks below recover each part.
            int packed = stream.readBits(30, 991129450);
            byte plane = (byte) (packed >> 28);
            int x = packed >> 14 & 16383;
            int y = packed & 16383;
            SceneOffset offset = client.world.getSceneOffset((byte) 1);
            // Subtracting the scene offset turns absolute tile coordinates into the scene-local
            // ones that pathX and pathY hold.
            avatar.pathX[0] = x - 127679513 * offset.x;
            avatar.pathY[0] = y - offset.y * 468558693;
            // Fine position is tile << 9 plus half of size << 9, so a size-1 avatar on local tile
            // 10 sits at 5120 + 256 = 5376. The height is kept from the current transform.
            avatar.setPosition((avatar.pathX[0] << 9) + (avatar.getSize(-111419110) << 8), avatar.getTransform().position.y, (avatar.pathY[0] << 9) + (avatar.getSize(283684106) << 8));
            // level starts equal to plane and goes up by one below when the tile flags mark this
            // tile as raised. plane and PlaneState.plane keep the unraised value.
            avatar.level = plane;
            avatar.plane = plane;
            PlaneState.plane = plane * -1355156935;
            if (client.world.getTileFlags((byte) -4).isRaised(avatar.pathX[0], avatar.pathY[0], 1319315916)) {
                avatar.level++;
            }
            // Appearance and secondary data cached earlier for this index are applied when
            // present, so a rebuild keeps them.
            if (null != ByteCodec.cachedAppearances[index]) {
                avatar.setAppearance(ByteCodec.cachedAppearances[index], (byte) 14);
            }
            if (null != ByteCodec.cachedSecondary[index]) {
                avatar.setSecondary(ByteCodec.cachedSecondary[index], 191981740);
            }
            // Clears the local count before recording this index in localIndices and zeroing its
            // update flag.
            ByteCodec.localCount = 0;
            ByteCodec.localIndices[(ByteCodec.localCount -= 1705037467) * 794073197 - 1] = index;
            ByteCodec.updateFlags[index] = 0;
            ByteCodec.externalCount = 0;
            // Slot 0 and the local index are skipped, so every other slot up to 2047 consumes
            // exactly eighteen bits. The loop count must match what the stream holds, or every
            // later read shifts.
            for (int other = 1; other < 2048; other++) {
                if (index != other) {
                    // Eighteen bits: plane in bits 16-17, region x in bits 8-15 and region y in
                    // bits 0-7. They are repacked with the same shifts as the local player's
                    // 30-bit position before being stored.
                    int bits = stream.readBits(18, 1609782728);
                    int otherPlane = bits >> 16 & 3;
                    int regionX = bits >> 8 & 255;
                    int regionY = bits & 255;
                    ScriptOpcodes4 entry = ByteCodec.externalEntries[other] = new ScriptOpcodes4();
                    entry.ticks = -1163590993 * ((otherPlane << 28) + (regionX << 14) + regionY);
                    // Each external entry starts fresh, with its counters reset and both booleans
                    // false, replacing any earlier entry for that slot.
                    entry.frameCounter = 0;
                    entry.limit = -147063033;
                    entry.enabled = false;
                    entry.dirty = false;
                    ByteCodec.externalIndices[(ByteCodec.externalCount -= 1083587301) * -626258669 - 1] = other;
                    ByteCodec.updateFlags[other] = 0;
                }
            }
            // Aligning to a byte boundary lets the byte-level reads that follow start where the
            // bit data ended.
            stream.alignToByte((byte) -67);
            // The camera's aux block is refreshed only when its result is READY, and its extra
            // block only when its option is SINGLE. Each block is cast to the type it must hold in
            // that state.
            ResultCode resultCode = IntLookup.camera.currentResult;
            if (ResultCode.READY == resultCode) {
                ((ItemDefinition) IntLookup.camera.auxBlock).refresh((byte) 38);
            }
            if (IntLookup.camera.currentOption == OptionMode.SINGLE) {
                ((ConnectorWidget) IntLookup.camera.extraBlock).refreshModelChecked((byte) 119);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.m(" + ')');
        }
    }

    /**
     * The last call wins; unlike setCallback, nothing checks for an archive already set.
     */
    public static void setArchive(Archive2 archive, int unused) {
        try {
            ValueAccessor.defaultArchive = archive;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.m(" + ')');
        }
    }

    /**
     * Pops one int, resolves it to an actor through Config2.getActor, and passes that actor with
     * the script state to InputEventType.ensureMenuOpen.
     */
    static final void dispatchScriptCall(ScriptState state, int flag) {
        try {
            InputEventType.ensureMenuOpen(
                    Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte) -86), state, -655536819);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.bv(" + ')');
        }
    }

    /**
     * Pops one int. scriptFlag becomes true only for exactly 1, so 0, 2 or -1 all clear it. The
     * flags argument is not read.
     */
    static final void setFlagFromStack(Actor actor, ActorFlags flags, ScriptState state, int unused) {
        try {
            actor.scriptFlag = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.co(" + ')');
        }
    }

    /**
     * A running state targets vtB, otherwise vtA. The chosen component's actor and flags go to
     * LevelType.applyTarget together with the state.
     */
    static final void setCameraTarget(ScriptState state, int unused) {
        try {
            Component component = state.running ? state.vtB : state.vtA;
            LevelType.applyTarget(component.actor, component.flags, state, 1697597869);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.gd(" + ')');
        }
    }

    /**
     * Moves the camera one step toward a target position built from the focus values and ground
     * height, then turns its pitch and yaw toward a look point. All its state lives in static
     * fields of other classes between calls, so repeated calls bring the values closer each time
     * until they settle.
     */
    static final void updateCamera(int unused) {
        try {
            int targetX = -2008409600 * Assets.focusX + 256;
            int targetY = 256 + Constants2.instanceCount * 979882496;
            int targetHeight = MapUtil.getGroundHeight(targetX, targetY, PlaneState.plane * 993680393, 1444719090) - -633729755 * SpriteRenderer.frameCounter;
            // At a speed of 100 or more the camera stops easing and jumps straight to its
            // position, with the height taken from the ground there.
            if (ObjectEntry.moveSpeed * 868689411 >= 100) {
                ScrollState.cameraX = -1098038784 * Assets.focusX + 774563072;
                PitchState.cameraY = -1908580096 + Constants2.instanceCount * 1516278272;
                Console.pendingCount = (MapUtil.getGroundHeight(ScrollState.cameraX * 133333741, -271636831 * PitchState.cameraY, PlaneState.plane * 993680393, -924879271) - SpriteRenderer.frameCounter * -633729755) * -1365297795;
            } else {
                // Each axis eases the same way: the step is the base step plus speed times the
                // remaining distance divided by 1000, and a step that passes the target is clamped
                // to it. With base 2, speed 50 and distance 1000 the camera moves 2 + 50000 / 1000
                // = 52 units. At distance 10 it moves 2 + 0 = 2, so the base step keeps it moving
                // when the proportional part rounds to zero.
                if (133333741 * ScrollState.cameraX < targetX) {
                    ScrollState.cameraX += (-1676704543 * CameraSpeed.baseStep + ObjectEntry.moveSpeed * 868689411 * (targetX - 133333741 * ScrollState.cameraX) / 1000) * 1680747237;
                    if (133333741 * ScrollState.cameraX > targetX) {
                        ScrollState.cameraX = 1680747237 * targetX;
                    }
                }
                if (ScrollState.cameraX * 133333741 > targetX) {
                    ScrollState.cameraX -= 1680747237 * (CameraSpeed.baseStep * -1676704543 + (133333741 * ScrollState.cameraX - targetX) * (ObjectEntry.moveSpeed * 868689411) / 1000);
                    if (133333741 * ScrollState.cameraX < targetX) {
                        ScrollState.cameraX = 1680747237 * targetX;
                    }
                }
                // Height eases exactly like x and y, toward the ground height minus the offset
                // computed above.
                if (Console.pendingCount * -781800491 < targetHeight) {
                    Console.pendingCount += (868689411 * ObjectEntry.moveSpeed * (targetHeight - Console.pendingCount * -781800491) / 1000 + -1676704543 * CameraSpeed.baseStep) * -1365297795;
                    if (Console.pendingCount * -781800491 > targetHeight) {
                        Console.pendingCount = -1365297795 * targetHeight;
                    }
                }
                if (-781800491 * Console.pendingCount > targetHeight) {
                    Console.pendingCount -= (-1676704543 * CameraSpeed.baseStep + (Console.pendingCount * -781800491 - targetHeight) * (ObjectEntry.moveSpeed * 868689411) / 1000) * -1365297795;
                    if (Console.pendingCount * -781800491 < targetHeight) {
                        Console.pendingCount = -1365297795 * targetHeight;
                    }
                }
                if (-271636831 * PitchState.cameraY < targetY) {
                    PitchState.cameraY += (CameraSpeed.baseStep * -1676704543 + (targetY - PitchState.cameraY * -271636831) * (ObjectEntry.moveSpeed * 868689411) / 1000) * -1181860511;
                    if (-271636831 * PitchState.cameraY > targetY) {
                        PitchState.cameraY = -1181860511 * targetY;
                    }
                }
                if (PitchState.cameraY * -271636831 > targetY) {
                    PitchState.cameraY -= -1181860511 * (-1676704543 * CameraSpeed.baseStep + (-271636831 * PitchState.cameraY - targetY) * (868689411 * ObjectEntry.moveSpeed) / 1000);
                    if (PitchState.cameraY * -271636831 < targetY) {
                        PitchState.cameraY = -1181860511 * targetY;
                    }
                }
            }
            // The look point is built like the position target, and its differences from the
            // current camera position give the angles to face.
            int lookX = 256 + LinkedQueue.tickCounter * -954229248;
            int lookY = 174209536 * ItemDefinition.focusY + 256;
            int lookHeight = MapUtil.getGroundHeight(lookX, lookY, PlaneState.plane * 993680393, 1276360727) - ClientOptions.lookHeight * 1939578505;
            int deltaX = lookX - ScrollState.cameraX * 133333741;
            int deltaHeight = lookHeight - -781800491 * Console.pendingCount;
            int deltaY = lookY - -271636831 * PitchState.cameraY;
            // Both angles are masked into 0..16383. Pitch is then clamped to 1024..3072, so any
            // value outside that band, including a wrapped negative one, ends at a bound.
            int pitch = (int) (Math.atan2(deltaHeight, (int) Math.sqrt(deltaY * deltaY + deltaX * deltaX)) * 2607.5945876176133) & 16383;
            int yaw = (int) (Math.atan2(deltaX, deltaY) * -2607.5945876176133) & 16383;
            if (pitch < 1024) {
                pitch = 1024;
            }
            if (pitch > 3072) {
                pitch = 3072;
            }
            // Pitch eases on distance >> 3 and shifts the step back << 3, so it moves in multiples
            // of 8. With base 1, speed 100 and distance 800 the step is (1 + 100 * 100 / 1000) <<
            // 3 = 88, clamped at the target.
            if (-1323229803 * GameStateTask.sessionCounter < pitch) {
                GameStateTask.sessionCounter += (1847319789 * TurnSpeed.baseStep + -1737452361 * CommandDispatch.tickCounter * (pitch - -1323229803 * GameStateTask.sessionCounter >> 3) / 1000 << 3) * 709117373;
                if (-1323229803 * GameStateTask.sessionCounter > pitch) {
                    GameStateTask.sessionCounter = pitch * 709117373;
                }
            }
            if (-1323229803 * GameStateTask.sessionCounter > pitch) {
                GameStateTask.sessionCounter -= 709117373 * (TurnSpeed.baseStep * 1847319789 + CommandDispatch.tickCounter * -1737452361 * (GameStateTask.sessionCounter * -1323229803 - pitch >> 3) / 1000 << 3);
                if (GameStateTask.sessionCounter * -1323229803 < pitch) {
                    GameStateTask.sessionCounter = pitch * 709117373;
                }
            }
            // Folding the difference into -8192..8192 makes the camera turn the shorter way. A
            // current yaw of 16000 and a target of 100 give 100 - 16000 = -15900, plus 16384 =
            // 484, a turn of 484 forward across zero.
            int yawDelta = yaw - -2112344687 * AnimatedFloat.instanceCount;
            if (yawDelta > 8192) {
                yawDelta -= 16384;
            }
            if (yawDelta < -8192) {
                yawDelta += 16384;
            }
            // The step uses an eighth of the difference and is shifted back << 3. The yaw is then
            // masked so it wraps through 0 instead of leaving 0..16383.
            int yawStep = yawDelta >> 3;
            int yawRemaining;
            // A difference of 0..7 gives yawStep 0 and leaves yaw unchanged. An arithmetic shift
            // rounds negatives down, so -1 already gives a yawStep of -1.
            if (yawStep > 0) {
                AnimatedFloat.instanceCount += (TurnSpeed.baseStep * 1847319789 + yawStep * (-1737452361 * CommandDispatch.tickCounter) / 1000 << 3) * 2118136689;
                AnimatedFloat.instanceCount = 2118136689 * (AnimatedFloat.instanceCount * -2112344687 & 16383);
            }
            if (yawStep < 0) {
                AnimatedFloat.instanceCount -= (CommandDispatch.tickCounter * -1737452361 * -yawStep / 1000 + 1847319789 * TurnSpeed.baseStep << 3) * 2118136689;
                AnimatedFloat.instanceCount = (-2112344687 * AnimatedFloat.instanceCount & 16383) * 2118136689;
            }
            // The remaining difference is folded the same way, so the overshoot check compares
            // signs correctly across the wrap.
            yawRemaining = yaw - AnimatedFloat.instanceCount * -2112344687;
            if (yawRemaining > 8192) {
                yawRemaining -= 16384;
            }
            if (yawRemaining < -8192) {
                yawRemaining += 16384;
            }
            // Snap to the target yaw once the turn has overshot it.
            if (yawRemaining < 0 && yawStep > 0 || yawRemaining > 0 && yawStep < 0) {
                AnimatedFloat.instanceCount = 2118136689 * yaw;
            }
            SoundTrigger.pendingCount = 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.gc(" + ')');
        }
    }

    /**
     * Writes three shorts in the order first, middle, last, which differs from the parameter order
     * (last, first, middle). Callers must pass values by position with that in mind.
     */
    static void setWidgetBounds(PooledBuffer pooled, int last, int first, int middle, int unused) {
        try {
            pooled.buffer.writeShort(first, (byte) -71);
            pooled.buffer.writeShort(middle, -484048531);
            pooled.buffer.writeShort(last, 1019196534);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.ku(" + ')');
        }
    }

    /**
     * Only one provider may be registered. A second call throws IllegalStateException, which the
     * catch below also handles, so it leaves through wrapException like any other failure.
     */
    public static void setCallback(FeatureFlags flags, int unused) {
        try {
            if (ContextHolder.provider != null) {
                throw new IllegalStateException("");
            }
            ContextHolder.provider = flags;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.m(" + ')');
        }
    }

    /**
     * Pops one int and sets the primary option to 1 for exactly 1, otherwise 0. The settings are
     * saved before ClientSettings.apply runs, and displayDirty is cleared last.
     */
    static final void resetClientState(ScriptState state, byte unused) {
        try {
            ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.primaryOption, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1 ? 1 : 0, (byte) 2);
            ToggleMessage.sharedSettings.save((byte) 5);
            ClientSettings.apply((short) 7711);
            client.displayDirty = false;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.ams(" + ')');
        }
    }

    static final void setWidgetSize(Actor actor, ActorFlags flags, ScriptState state, int unused) {
        try {
            // Lowers the counter by two slots at once. The lower slot holds the width and the slot
            // above it the height, so a script pushes the width first.
            state.intSpCounter -= -821458770;
            actor.widthValue = state.intValues[1482319719 * state.intSpCounter] * -1160624465;
            actor.heightValue = 1010401693 * state.intValues[1 + state.intSpCounter * 1482319719];
            // The actor is marked dirty and its layout recomputed before the type check. Only
            // actors whose type reads as 0 also get AbstractRenderer.applyConfig.
            Mode.markDirty(actor, -1165166634);
            Camera.updateLayout(flags, actor, -2091586605);
            if (0 == -1579470857 * actor.type) {
                AbstractRenderer.applyConfig(flags, actor, false, -747971013);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "y.ck(" + ')');
        }
    }
}

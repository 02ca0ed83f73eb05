/*
 * Interface component definition with encoded int fields and decoding getters, plus unrelated
 * static helpers. These are script ops that pop from the int stack, a loader reset, a packet
 * writer for two strings and an int, a benchmark-driven quality setup and a layout reader. Each
 * group of getters for one field applies the same read multiplier, so all forms agree. Failures in
 * the wrapped methods are rethrown through ColourTables.wrapException with a short tag.
 */
package unnamed;

public class ComponentDef {
    String name;
    int width;
    int height;
    int id;
    int flags;
    public static int counter;

    /**
     * id, currentId, idValue and getId all decode with the same multiplier.
     */
    public int id() {
        return 793342189 * this.id;
    }

    public String getName(int dummy) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.m(" + ')');
        }
    }

    public int getId(int dummy) {
        try {
            return 793342189 * this.id;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.j(" + ')');
        }
    }

    /**
     * getWidth and width share one multiplier; height, getHeight and currentHeight share another.
     */
    public int getWidth(byte dummy) {
        try {
            return 1025045775 * this.width;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.c(" + ')');
        }
    }

    public int height() {
        return this.height * -1139099359;
    }

    public int getHeight(int dummy) {
        try {
            return this.height * -1139099359;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.l(" + ')');
        }
    }

   public String name() {
      return this.name;
   }

    public int currentId() {
        return 793342189 * this.id;
    }

    public int width() {
        return 1025045775 * this.width;
    }

    public String currentName() {
        return this.name;
    }

    public int getFlags(int dummy) {
        try {
            return this.flags * 2139061797;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.k(" + ')');
        }
    }

    public int idValue() {
        return 793342189 * this.id;
    }

    public int currentHeight() {
        return this.height * -1139099359;
    }

    ComponentDef() {
        try {
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.<init>(" + ')');
        }
    }

    /**
     * Pops one int: only a value of exactly 1 hides the component and any other value shows it.
     * The component is then passed to Mode.markDirty.
     */
    static final void applyStackFlag(Actor component, ActorFlags frame, ScriptState state, byte dummy) {
        try {
            component.hidden = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1;
            Mode.markDirty(component, 673361481);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.ca(" + ')');
        }
    }

    /**
     * Calls seek on every loading stage in array order; a null loader array makes this a no-op.
     */
    public static void resetStages(int dummy) {
        try {
            if(ClientSettings3.loaders != null) {
                LoadingStage[] stages = ClientSettings3.loaders;

                for(int index = 0; index < stages.length; ++index) {
                    stages[index].seek(-1477543924);
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.q(" + ')');
        }
    }

    /**
     * Sends nothing when there is no connection. The packet holds a size byte of 1 plus the
     * encoded lengths of both strings, then first, second and the int, in that order, using the
     * connection's cipher.
     */
    static void sendNamePair(int value, String first, String second, int dummy) {
        try {
            if(null != client.connection) {
                PooledBuffer packet = PooledBuffer.create(Definition.nameMessage, client.connection.cipher, 16711935);
                packet.buffer.writeByte(1 + CacheEntry.encodedLength(first, -18130900) + CacheEntry.encodedLength(second, -18130900), -484048531);
                packet.buffer.writeString(first, 723285390);
                packet.buffer.writeString(second, 1586643035);
                packet.buffer.writeInt(value, 1277653059);
                client.connection.send(packet, -2009728032);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.avv(" + ')');
        }
    }

    // Picks quality presets from the benchmark score and applies the requested toolkit.
    static void updateLevelTier(WidgetStateSender monitor, int toolkit, int score, int dummy) {
        try {
            monitor.setSpeed(toolkit, 1864976825);
            int tier;
            // The thresholds are strict: exactly 100000 falls to tier 3, 75000 gives tier 3 and
            // exactly 10000 gives tier 1.
            if(score > 100000) {
                QualityPresets.applyHigh((byte) -48);
                tier = 4;
            } else if(score > 50000) {
                MediumPreset.apply(694012827);
                tier = 3;
            } else if(score > 10000) {
                QualityPresets.applyLow(1755947461);
                tier = 2;
            } else {
                CameraState.resetSettings(true, -1787557994);
                tier = 1;
            }

            // A different toolkit is recorded as preferred and the world is reloaded with it; if
            // it is already active, only the toolkit flag is set.
            if(ToggleMessage.sharedSettings.toolkit.getValue((byte) -42) != toolkit) {
                ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.preferredToolkit, toolkit, (byte) 2);
                RecordCache.loadWorld(toolkit, null, false, 1945822518);
            } else {
                ToggleMessage.sharedSettings.setFlag(ToggleMessage.sharedSettings.toolkit, true, 2146040721);
            }

            // Settings are applied after the preset and toolkit steps, and the tier is reported to
            // the monitor last.
            ClientSettings.apply((short) -8853);
            monitor.setDelay(tier, -1334179798);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.b(" + ')');
        }
    }

    /**
     * Pops a key and pushes ValueLookup's result for it.
     */
    static final void pushLookup(ScriptState state, int dummy) {
        try {
            state.intSpCounter -= 1736754263;
            int key = state.intValues[state.intSpCounter * 1482319719];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ValueLookup.lookup(key, (byte) 67);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pn.aen(" + ')');
        }
    }

   /**
    * Reads a layout spec from the current buffer position, then two ints, tile before grid_pos;
    * the spec's decoded fields and both ints fill the LandTemplate.
    */
   public static LandTemplate convertDefinition(ByteBuffer2 buffer, int version) {
      try {
         ObjectTemplate2 page = WidgetUtil.readLayoutSpec(buffer, 2061106813);
         int tile = buffer.readInt((byte) 84);
         int grid_pos = buffer.readInt((byte) 107);
         return new LandTemplate(page.horizontalAlign, page.verticalAlign, 601610705 * page.offsetX, -942384019 * page.offsetY, -664032457 * page.width, page.height * 524993587,
                 -305994951 * page.textOffsetY, -2074180427 * page.fontId, page.textColour * -401483607, tile, grid_pos);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "pn.x(" + ')');
      }
   }

    /** The value that LocDefinition.pushSpecialValue pushes; read as sharedLimit * 1315882367. */
    static int sharedLimit;

    /** Closes the open menu overlay (PlayerSync.clearOverlay) when the toolkit is released. */
    static void refreshOverlays(int dummy) {
        PlayerSync.clearOverlay((byte) dummy);
    }
}

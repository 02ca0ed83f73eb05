/*
 * Forwards decoder listener callbacks to a client context and holds static script operations. Each
 * of the three callbacks calls clientCtx.onClientReady(true, ...) with its own second argument.
 * The static methods pop operands from ScriptState.intValues, compute one value or make one
 * lookup, and push any result back. The int stack counter is kept scaled: adding 1736754263 and
 * then writing at the scaled value minus one pushes, and subtracting it and then reading at the
 * scaled value pops. Failures are rethrown through ColourTables.wrapException with a fixed label.
 */
package unnamed;

class ClientCallbacks implements DecoderListener {

    @Override
    public void onProgress(int value) {
        try {
            this.clientCtx.onClientReady(true, -510711605);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "om.m()");
        }
    }

    @Override
    public void onReady() {
        this.clientCtx.onClientReady(true, -2027950575);
    }

    @Override
    public void onDone() {
        this.clientCtx.onClientReady(true, -180291135);
    }

    ClientCallbacks(ClientContext clientCtx) {
        this.clientCtx = clientCtx;
    }

    /**
     * Context notified by all three callbacks; it is set once in the constructor.
     */
    final ClientContext clientCtx;

    static final void pushTextureFlag(final ScriptState script, final int ignored) {
        try {
            // Pops one int. Its upper 16 bits pick the scriptTable entry, so 0x00050003 selects
            // entry 5, while the whole value looks up the actor.
            int stringCode = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
            Actor stringId = Config2.getActor(stringCode, (byte) -49);
            Config3.execute(stringId, ScriptOps2.scriptTable[stringCode >> 16], script, (byte) 97);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "om.nf()");
        }
    }

    static final void pushObjectId(final ScriptState script, final int ignored) {
        try {
            // Reads from vtB while the script is running and from vtA otherwise, then pushes that
            // actor's scaled sizeX.
            Actor entity = (script.running ? script.vtB : script.vtA).actor;

            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = 439139681 * entity.sizeX;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "om.pe()");
        }
    }

    static final void pushBitCompare(final ScriptState script, final byte ignored) {
        try {
            // Subtracting -821458770 pops two slots: 2 × 1736754263 = 3473508526, which wraps in
            // 32-bit arithmetic to -821458770. The first-pushed operand sits in the lower slot.
            script.intSpCounter -= -821458770;
            int maskVal = script.intValues[script.intSpCounter * 1482319719];
            int cmpVal = script.intValues[script.intSpCounter * 1482319719 + 1];
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = MathUtil.combine(maskVal, cmpVal, false, 223033254);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "om.ub()");
        }
    }

    static final void popFrame(final ScriptState script, final int ignored) {
        try {
            script.intSpCounter -= 1736754263;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "om.aoq()");
        }
    }

    public static byte[] decodeBase64(String base64, int ignored) {
        try {
            int len = base64.length();
            // Empty input returns an empty array without decoding anything.
            if (0 == len) {
                return new byte[0];
            } else {
                // Rounds the length up to a multiple of four, so 6 becomes 8 and starts from 6
                // bytes before trimming.
                int adjustedLen = len + 3 & ~3;
                int byteLen = adjustedLen / 4 * 3;
                // Trims for short or padded input. Length 2 gives adjustedLen 4, where index 2 is
                // past the end, so 3 bytes become 1. Length 3 gives 2 bytes because index 3 is
                // past the end. A character that Base64Table.indexOf reports as -1 counts like a
                // missing one.
                if (adjustedLen - 2 >= len || Base64Table.indexOf(base64.charAt(adjustedLen - 2), -1786072826) == -1) {
                    byteLen -= 2;
                } else if (adjustedLen - 1 >= len || Base64Table.indexOf(base64.charAt(adjustedLen - 1), 2127344815) == -1) {
                    --byteLen;
                }

                byte[] data = new byte[byteLen];
                MessageType.decodeBase64(base64, data, 0, 414229387);
                return data;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "om.l()");
        }
    }

    static void drawEntityOutline(final Actor[] actors, final Actor targetActor, final boolean highlight, final byte ignored) {
        try {
            // A nonzero offset wins over the actor's size, so with offsetX 0 and a scaled sizeX of
            // 40 the shift uses 40.
            int offsetX = 1257300791 * targetActor.offsetX != 0 ? (1257300791 * targetActor.offsetX) : (439139681 * targetActor.sizeX);
            int offsetY = 1204737107 * targetActor.offsetY != 0 ? (1204737107 * targetActor.offsetY) : (1463495207 * targetActor.sizeY);

            // The same shift goes to the given actor list and then to the target's children when
            // it has any.
            SceneUtil2.updateEntities(actors, 445907013 * targetActor.id, offsetX, offsetY, highlight, -1362176803);
            if (targetActor.children != null) {
                SceneUtil2.updateEntities(targetActor.children, 445907013 * targetActor.id, offsetX, offsetY, highlight, -1190535891);
            }

            // Optional viewport entry keyed by the target's id; it is shifted only when one
            // exists.
            ViewportInfo entry = (ViewportInfo) client.actorEntries.get(445907013 * targetActor.id);
            if (entry != null) {
                ComponentShifter.shift(-443552671 * entry.sizeX, offsetX, offsetY, highlight, 925306881);
            }

            // Local avatars and tracked objects move as well, but only when the target is the
            // focused actor.
            if (client.focusedActor == targetActor) {
                int nsc = 794073197 * ByteCodec.localCount;
                int[] nsi = ByteCodec.localIndices;

                int i;
                NpcAvatar mover;
                for (i = 0; i < nsc; ++i) {
                    mover = client.avatars[nsi[i]];
                    if (mover != null) {
                        mover.shift(offsetX, offsetY, highlight, 1482319719);
                    }
                }

                // Walks the first updatedNpcCount ids in objectIds and skips ids missing from
                // objectTable. Each value found is cast to PanelHost.
                for (i = 0; i < client.updatedNpcCount * -1837469873; ++i) {
                    int index = client.objectIds[i];
                    ObjectWrapper wrapper = (ObjectWrapper) client.objectTable.get(index);
                    if (wrapper != null) {
                        ((PanelHost) wrapper.value).shift(offsetX, offsetY, highlight, 1482319719);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "om.kj()");
        }
    }

    static final void pushBitSet(final ScriptState script, final int ignored) {
        try {
            script.intSpCounter -= -821458770;
            int maskVal = script.intValues[1482319719 * script.intSpCounter];
            int bitIndex = script.intValues[1482319719 * script.intSpCounter + 1];
            // Sets the chosen bit: maskVal 5 with bitIndex 1 gives 7. Java uses only the low five
            // bits of the shift, so bitIndex 33 also sets bit 1.
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = maskVal | 1 << bitIndex;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "om.aaw()");
        }
    }

    static final void setCurrentFlag(final ScriptState script, final int ignored) {
        try {
            // Any nonzero popped value means enabled. The value is consumed even when there is no
            // handler.
            boolean flag = (script.intValues[(script.intSpCounter -= 1736754263) * 1482319719]) != 0;
            if (null != ClientGlobals.current.handler) {
                ClientGlobals.current.handler.setEnabled(flag, 1260718006);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "om.bm()");
        }
    }

}

/*
 * Exposes the archive of a Strings owner through the ByteSource interface and holds static script
 * handlers that read and write a ScriptState's value stacks. Each byte-fetching method passes the
 * file id to the same archive getFile call, and only readBytes wraps failures. The handlers read
 * operands after lowering intSpCounter, push results below the raised counter, and rethrow a
 * RuntimeException through ColourTables.wrapException.
 */
package unnamed;

class FileSourceAdapter implements ByteSource {
    final Strings strings;

    @Override
    public byte[] getBytes(int fileId) {
        return this.strings.archive.getFile(fileId, 317474291);
    }

    FileSourceAdapter(Strings owner) {
        this.strings = owner;
    }

    @Override
    public byte[] loadBytes(int fileId) {
        return this.strings.archive.getFile(fileId, 317474291);
    }

    @Override
    public byte[] readBytes(int fileId, byte dummy) {
        try {
            return this.strings.archive.getFile(fileId, 317474291);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ni.m(").append(')').toString());
        }
    }

    @Override
    public byte[] fetchBytes(int fileId) {
        return this.strings.archive.getFile(fileId, 317474291);
    }

    static final void runDispatchValue(ScriptState state, int dummy) {
        try {
            // The current frame's Context sits in the script's objectValues at frameId. The
            // flagStack entry for that frame picks mapA when it is 0 and mapB otherwise, and both
            // maps are keyed by the context's host.
            Context context = (Context)state.script.objectValues[state.frameId * 1938982693];
            ValueAccessorSource accessor = (ValueAccessorSource)(state.flagStack[state.frameId * 1938982693] == 0 ? state.mapA.get(context.host) : state.mapB.get(context.host));
            // The definition's value type picks the target stack: INT goes to intValues, LONG goes
            // to longValues through frameSp, and STRING goes to objectValues. Any other type
            // throws.
            ScriptValueType type = context.definition.getValueType(-570738839);
            if (type == ScriptValueType.INT) {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = accessor.getInt(context, -1275777795);
            } else if (type == ScriptValueType.LONG) {
                state.longValues[(state.frameSp += 710535117) * -735224571 - 1] = accessor.getLong(context, (byte)71);
            } else {
                if (type != ScriptValueType.STRING) {
                    throw new RuntimeException();
                }

                try {
                    String text = (String)accessor.getObject(context, 2091984975);
                    // A null result is stored as the text "null", so this handler never puts null
                    // on the object stack.
                    if (null == text) {
                        text = "null";
                    }

                    state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = text;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ni.g(").append(')').toString());
        }

    }

    static final void runSetAnimation(Actor actor, ActorFlags flags, ScriptState state, byte dummy) {
        try {
            actor.displayType = -969674643;
            actor.scriptValue = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 2003393911;
            Mode.markDirty(actor, -109317743);
            // The actor id is invalidated only when childIndex reads back as -1 and flags.enabled
            // is false, and only after markDirty has run.
            if (-1 == actor.childIndex * -389932081 && !flags.enabled) {
                ArchiveSet.invalidate(actor.id * 445907013, 1880758693);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ni.db(").append(')').toString());
        }

    }

    static final void runIsInRange(ScriptState state, int dummy) {
        try {
            // Both bounds are inclusive: a mode of 5 or 9 pushes 1, and a mode of 4 or 10 pushes
            // 0.
            if (-1699772257 * client.clientMode >= 5 && -1699772257 * client.clientMode <= 9) {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ni.ve(").append(')').toString());
        }

    }

    static final void runBitAndNot(ScriptState state, int dummy) {
        try {
            // The two operands sit at the lowered counter and in the slot after it, the value
            // first and then the bit index. Java masks an int shift count to five bits, so a bit
            // index of 33 clears bit 1. For example, value 15 with bit 2 gives 15 & ~4 = 11.
            state.intSpCounter -= -821458770;
            int value = state.intValues[1482319719 * state.intSpCounter];
            int bit = state.intValues[1 + 1482319719 * state.intSpCounter];
            // clears the given bit
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = value & -1 - (1 << bit);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ni.aas(").append(')').toString());
        }
    }

    static final void runRefreshCache(int interfaceId, int value, byte dummy) {
        try {
            // scriptTable[interfaceId] is read only after prepare succeeds; when prepare fails, no
            // component is updated.
            if (!ByteReader.prepare(interfaceId, null, (byte)77)) {
                return;
            }

            DiagnosticLog.updateComponents(ScriptOps2.scriptTable[interfaceId].actors, value, 542742959);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ni.ld(").append(')').toString());
        }
    }

    public static boolean isValidMode(int mode, int dummy) {
        try {
            // Only 0, 1 and 2 pass.
            return mode == 0 || 1 == mode || 2 == mode;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ni.b(").append(')').toString());
        }
    }
}

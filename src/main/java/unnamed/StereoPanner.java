/*
 * Computes two output gains for a positioned sound source relative to the audio listener. Each
 * write method casts the source to FloatSource and derives a distance gain from its inner and
 * outer radii. It then splits that gain between slots 0 and 1 by the source's horizontal bearing,
 * measured against either the camera yaw or AnimatedFloat.instanceCount depending on
 * EnumKind.switchDepth. Both write methods compute the same values; only writeVerticesOffset wraps
 * runtime failures. Two static script-stack handlers sit alongside.
 */
package unnamed;

class StereoPanner implements VertexWriter {
    final Audio audio;
    static int counter;

    @Override
    public void writeVerticesOffset(Object audioObj, float[] output,
                                    Object[] outSlots, int offset) {
        try {
            FloatSource emit = (FloatSource) audioObj;
            Position pos = emit.getPosition(1204109648);
            float nearDist = emit.getInnerRadius(-1013679783);
            float farDist = emit.getOuterRadius(-1537695724);
            // Subtracting the listener position from the source position gives the vector whose
            // length drives attenuation and whose x and z drive panning.
            Position diff = Position.difference(pos, this.audio.getListenerPosition(515282379));
            float w = 0.0F;
            float dist = diff.length();
            if (dist >= farDist) {
                w = 0.0F;
            }

            // The gain is 1 inside the inner radius and falls linearly toward the outer radius,
            // clamped to 0..1. With inner 100, outer 300 and distance 200 it is 1 - 100/200 = 0.5;
            // any distance past 300 clamps to 0.
            if (dist <= nearDist) {
                w = 1.0F;
            } else {
                float falloff = 1.0F - (dist - nearDist) * (1.0F / (farDist - nearDist));
                if (falloff < 0.0 || falloff > 1.0) {
                    falloff = Math.min(Math.max(falloff, 0.0F), 1.0F);
                }

                w = falloff;
            }

            // Splits the attenuated volume between both channels by the source's angle to the listener
            int angle = 8192;
            // With no horizontal offset, angle stays at 8192, which gives both slots equal gain.
            boolean hasDirection = 0.0F != diff.x || diff.z != 0.0F;
            float panVolume;
            // When switchDepth, read through its multiplier, equals 4, the reference heading comes
            // from the camera yaw; any other value uses AnimatedFloat.instanceCount.
            if (115241065 * EnumKind.switchDepth == 4) {
                float camYaw = IntLookup.camera.getYaw((byte) 6);
                if (hasDirection) {
                    // The bearing difference is wrapped into 0..16383, and values above 8192 are
                    // mirrored back, leaving 0..8192.
                    int ang = (int) (-1.0F * camYaw * 2607.5945876176133) - (int) (Math.atan2(diff.x, diff.z) * 2607.5945876176133) - 4096 & 16383;
                    if (ang > 8192) {
                        ang = 16384 - ang;
                    }

                    int scale;
                    // Scale grows linearly from 8192 at distance 0 to 16384 at distance 4096 and
                    // beyond; at distance 2048 it is 12288.
                    if (dist <= 0.0F) {
                        scale = 8192;
                    } else if (dist >= 4096.0F) {
                        scale = 16384;
                    } else {
                        scale = (int) (dist * 8192.0F / 4096.0F + 8192.0F);
                    }

                    // Maps the folded bearing into a band centered on 8192 whose width is set by
                    // scale. Scale 8192 spans 4096 to 12288, scale 12288 spans 2048 to 14336, and
                    // scale 16384 spans the full 0 to 16384, so farther sources swing wider.
                    angle = ang * scale / 8192 + (16384 - scale >> 1);
                }

                // The factor is 1/16384, so panVolume runs from 0 to 1, and an angle of 8192 gives
                // 0.5.
                panVolume = (float) angle * 6.1035156E-5F;
            } else {
                if (hasDirection) {
                    int ang = -(-2112344687 * AnimatedFloat.instanceCount) - (int) (Math.atan2(diff.x, diff.z) * 2607.5945876176133) - 4096 & 16383;
                    if (ang > 8192) {
                        ang = 16384 - ang;
                    }

                    int scale;
                    if (dist <= 0.0F) {
                        scale = 8192;
                    } else if (dist >= 4096.0F) {
                        scale = 16384;
                    } else {
                        scale = (int) (8192.0F * dist / 4096.0F + 8192.0F);
                    }

                    angle = scale * ang / 8192 + (16384 - scale >> 1);
                }

                panVolume = 6.1035156E-5F * (float) angle;
            }

            // This is an equal-power split: slot 0 gets w·sqrt(2(1-p)) and slot 1 gets w·sqrt(2p).
            // So p of 0.5 gives w in both slots, and p of 1 gives 0 and about 1.414·w.
            output[0] = angle < 0 ? w : (float) ((double) w * Math.sqrt((double) (2.0F * (1.0F - panVolume))));
            output[1] = angle < 0 ? -w : (float) ((double) w * Math.sqrt((double) (2.0F * panVolume)));
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ed.m(" + ')');
        }
    }

    @Override
    public void writeVertices(Object source, float[] outLeft, Object[] outRight) {
        // Repeats the computation of writeVerticesOffset without the try block; both gains are
        // written into outLeft at slots 0 and 1.
        FloatSource emit = (FloatSource) source;
        Position pos = emit.getPosition(-871979778);
        float nearDist = emit.getInnerRadius(441346685);
        float farDist = emit.getOuterRadius(-1537695724);
        Position diff = Position.difference(pos, this.audio.getListenerPosition(515282379));
        float w = 0.0F;
        float dist = diff.length();
        if (dist >= farDist) {
            w = 0.0F;
        }

        if (dist <= nearDist) {
            w = 1.0F;
        } else {
            float falloff = 1.0F - (dist - nearDist) * (1.0F / (farDist - nearDist));
            if (falloff < 0.0 || falloff > 1.0) {
                falloff = Math.min(Math.max(falloff, 0.0F), 1.0F);
            }

            w = falloff;
        }

        // Splits the attenuated volume between both channels by the source's angle to the listener
        int angle = 8192;
        boolean hasDirection = 0.0F != diff.x || diff.z != 0.0F;
        float panVolume;
        if (115241065 * EnumKind.switchDepth == 4) {
            float camYaw = IntLookup.camera.getYaw((byte) 50);
            if (hasDirection) {
                int ang = (int) (-1.0F * camYaw * 2607.5945876176133) - (int) (Math.atan2(diff.x, diff.z) * 2607.5945876176133) - 4096 & 16383;
                if (ang > 8192) {
                    ang = 16384 - ang;
                }

                int scale;
                if (dist <= 0.0F) {
                    scale = 8192;
                } else if (dist >= 4096.0F) {
                    scale = 16384;
                } else {
                    scale = (int) (dist * 8192.0F / 4096.0F + 8192.0F);
                }

                angle = ang * scale / 8192 + (16384 - scale >> 1);
            }

            panVolume = (float) angle * 6.1035156E-5F;
        } else {
            if (hasDirection) {
                int ang = -(-2112344687 * AnimatedFloat.instanceCount) - (int) (Math.atan2(diff.x, diff.z) * 2607.5945876176133) - 4096 & 16383;
                if (ang > 8192) {
                    ang = 16384 - ang;
                }

                int scale;
                if (dist <= 0.0F) {
                    scale = 8192;
                } else if (dist >= 4096.0F) {
                    scale = 16384;
                } else {
                    scale = (int) (8192.0F * dist / 4096.0F + 8192.0F);
                }

                angle = scale * ang / 8192 + (16384 - scale >> 1);
            }

            panVolume = 6.1035156E-5F * (float) angle;
        }

        outLeft[0] = angle < 0 ? w : (float) ((double) w * Math.sqrt((double) (2.0F * (1.0F - panVolume))));
        outLeft[1] = angle < 0 ? -w : (float) ((double) w * Math.sqrt((double) (2.0F * panVolume)));
    }

    StereoPanner(Audio audio) {
        this.audio = audio;
    }

    static final void pushCombinedValue(ScriptState state, byte unused) {
        try {
            // Pops an id and pushes back the looked-up definition's handle, so the int stack depth
            // is unchanged.
            int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Archive2.definitions.lookup(id, (short) 5899).handle * -16072637;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ed.aco(" + ')');
        }
    }

    static final void applyStackOperation(ScriptState state, int unused) {
        try {
            state.intSpCounter -= -821458770;
            // Reads a handler id and a key from two consecutive int slots. The lookup result for
            // the key decides which stack receives the answer.
            int handlerId = state.intValues[state.intSpCounter * 1482319719];
            int key = state.intValues[state.intSpCounter * 1482319719 + 1];
            LookupResult dialog = GroupType.activeState.lookup(key, 1510474505);
            // When isSolidChecked holds, the handler's object result for the key and text is
            // pushed onto the object stack. Otherwise, its int result for the key and value goes
            // onto the int stack.
            if (dialog.isSolidChecked(-181964761)) {
                state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = KeyBlock.defaultHandler.loadDefinition(handlerId, -1555762058).invokeObject(key, dialog.text, (byte) -118);
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = KeyBlock.defaultHandler.loadDefinition(handlerId, -2013044456).invokeInt(key, dialog.value * 2015998927, (byte) -68);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ed.adr(" + ')');
        }
    }
}

/*
 * Converts 16-bit sample arrays from one rate to another with a precomputed windowed-sinc filter,
 * and also holds script handlers for body parts, component flags, the camera and numbered text.
 * The constructor divides both rates by ClientUtils.gcd's result and builds one 14-tap row per
 * reduced input step. Each resample method scatters every input sample through the row chosen by
 * the running phase into an int accumulator, then rounds and clamps the result into a new short
 * array. With equal rates no table is built and the input array is returned as is.
 */
package unnamed;

public class Resampler {

    /**
     * One row per reduced input step, 14 taps each, scaled by 65536; it stays null for equal
     * rates.
     */
    int[][] coefficients;
    static final int HALF_WIDTH = 7;
    static final int CENTER_TAP = 6;
    static final int TAPS = 14;
    int outputRate;
    int inputRate;

    /**
     * Each sample adds sample*tap>>2 into the 14 slots starting at outputPos. The phase then grows
     * by the output-rate product, and each whole input-rate product it covers moves outputPos on
     * by one. The remainder becomes the next phase and picks the next tap row.
     */
    public short[] resample(short[] samples, short unused) {
        try {
            if (null != this.coefficients) {
                // The input length is scaled by the rate ratio in long arithmetic, plus 14 so the
                // last sample's taps stay in bounds. An empty input still yields 14 zero samples.
                int outputLength = (int) ((long) samples.length * (-542836685 * this.outputRate) / (2075597127 * this.inputRate)) + 14;
                int[] accumulated = new int[outputLength];
                int outputPos = 0;
                int phase = 0;

                for (int i = 0; i < samples.length; ++i) {
                    short sample = samples[i];
                    int[] taps = this.coefficients[phase];

                    for (int tap = 0; tap < 14; ++tap) {
                        accumulated[outputPos + tap] += sample * taps[tap] >> 2;
                    }

                    phase += this.outputRate * -542836685;
                    int step = phase / (this.inputRate * 2075597127);
                    outputPos += step;
                    phase -= step * (2075597127 * this.inputRate);
                }

                samples = new short[outputLength];

                for (int i = 0; i < outputLength; ++i) {
                    // + binds before >>, so this is (8192 + acc) >> 14. The taps carry 2^16 and
                    // the >>2 leaves 2^14, so adding half of 16384 rounds to nearest. Example: acc
                    // 1638400 gives 100, while acc 1646592 gives 101.
                    int value = 8192 + accumulated[i] >> 14;
                    // Clamps to the short range instead of letting the cast wrap.
                    if (value < -32768) {
                        samples[i] = -32768;
                    } else if (value > 32767) {
                        samples[i] = 32767;
                    } else {
                        samples[i] = (short) value;
                    }
                }
            }

            return samples;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pv.m(" + ')');
        }
    }

    /**
     * Example: 22050 to 44100 reduces to 1 input step and 2 output steps, giving one row with
     * ratio 2. 44100 to 22050 gives two rows with ratio 0.5.
     */
    public Resampler(int inputRate, int outputRate) {
        try {
            if (inputRate == outputRate) {
                return;
            }

            int divisor = ClientUtils.gcd(inputRate, outputRate, -973300995);
            int inputSteps = inputRate / divisor;
            int outputSteps = outputRate / divisor;
            this.inputRate = 1956823159 * inputSteps;
            this.outputRate = outputSteps * 1949221627;
            this.coefficients = new int[inputSteps][14];

            // Windowed sinc filter taps (Hamming window), one row per input phase
            for (int phase = 0; phase < inputSteps; ++phase) {
                int[] taps = this.coefficients[phase];
                // center lies in [6, 7): tap 6 plus the phase's fraction of an input step, for
                // example 6.5 for row 1 of 2.
                double center = 6.0D + (double) phase / (double) inputSteps;
                // start is floor of that fraction, so it is 0 for every row. end is 13 when the
                // fraction is 0 and 14 otherwise, so row 0 leaves tap 13 at zero.
                int start = (int) Math.floor(center - 7.0D + 1.0D);
                if (start < 0) {
                    start = 0;
                }

                int end = (int) Math.ceil(7.0D + center);
                if (end > 14) {
                    end = 14;
                }

                double ratio = (double) outputSteps / (double) inputSteps;

                for (int tap = start; tap < end; ++tap) {
                    // The filter passes what both rates can hold: downsampling cuts at the
                    // output's Nyquist rate and scales by ratio, upsampling cuts at the input's
                    // (zero crossings every ratio output steps) at unit gain.
                    double x = 3.141592653589793D * ((double) tap - center) / Math.max(ratio, 1.0D);
                    double sinc = Math.min(ratio, 1.0D);
                    // Near x = 0, sin(x)/x tends to 1, so the bare gain is used to avoid 0/0.
                    if (x < -1.0E-4D || x > 1.0E-4D) {
                        sinc = Math.min(ratio, 1.0D) * (Math.sin(x) / x);
                    }

                    // The cosine is 1 at tap = center, so the window peaks at 1.0. Example: for
                    // 22050 to 44100, row 0, tap 6 has x = 0, sinc 1 and window 1, so the stored
                    // tap is 65536.
                    double window = 0.54D + 0.46D * Math.cos(0.2243994752564138D * ((double) tap - center));
                    // Adding 0.5 before floor rounds to nearest and keeps the 16 fraction bits
                    // that the shifts in resample expect.
                    taps[tap] = (int) Math.floor(sinc * window * 65536.0D + 0.5D);
                }
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pv.<init>(" + ')');
        }
    }

    /**
     * Same computation as resample, without the exception wrapping.
     */
    public short[] resampleDefault(short[] samples) {
        if (null != this.coefficients) {
            int outputLength = (int) ((long) samples.length * (-542836685 * this.outputRate) / (2075597127 * this.inputRate)) + 14;
            int[] accumulated = new int[outputLength];
            int outputPos = 0;
            int phase = 0;

            for (int i = 0; i < samples.length; ++i) {
                short sample = samples[i];
                int[] taps = this.coefficients[phase];

                for (int tap = 0; tap < 14; ++tap) {
                    accumulated[outputPos + tap] += sample * taps[tap] >> 2;
                }

                phase += this.outputRate * -542836685;
                int step = phase / (this.inputRate * 2075597127);
                outputPos += step;
                phase -= step * (2075597127 * this.inputRate);
            }

            samples = new short[outputLength];

            for (int i = 0; i < outputLength; ++i) {
                int value = 8192 + accumulated[i] >> 14;
                if (value < -32768) {
                    samples[i] = -32768;
                } else if (value > 32767) {
                    samples[i] = 32767;
                } else {
                    samples[i] = (short) value;
                }
            }
        }

        return samples;
    }

    /**
     * Same computation as resampleDefault.
     */
    public short[] resampleAlt(short[] samples) {
        if (null != this.coefficients) {
            int outputLength = (int) ((long) samples.length * (-542836685 * this.outputRate) / (2075597127 * this.inputRate)) + 14;
            int[] accumulated = new int[outputLength];
            int outputPos = 0;
            int phase = 0;

            for (int i = 0; i < samples.length; ++i) {
                short sample = samples[i];
                int[] taps = this.coefficients[phase];

                for (int tap = 0; tap < 14; ++tap) {
                    accumulated[outputPos + tap] += sample * taps[tap] >> 2;
                }

                phase += this.outputRate * -542836685;
                int step = phase / (this.inputRate * 2075597127);
                outputPos += step;
                phase -= step * (2075597127 * this.inputRate);
            }

            samples = new short[outputLength];

            for (int i = 0; i < outputLength; ++i) {
                int value = 8192 + accumulated[i] >> 14;
                if (value < -32768) {
                    samples[i] = -32768;
                } else if (value > 32767) {
                    samples[i] = 32767;
                } else {
                    samples[i] = (short) value;
                }
            }
        }

        return samples;
    }

    /**
     * Lowers intSpCounter by two slots' worth and reads partId then value. Both are consumed even
     * when the method returns early because there is no appearance.
     */
    static final void setBodyPart(ScriptState state, int unused) {
        try {
            state.intSpCounter -= -821458770;
            int partId = state.intValues[1482319719 * state.intSpCounter];
            int value = state.intValues[1 + state.intSpCounter * 1482319719];
            if (null == ClientGlobals.localPlayer.appearance) {
                return;
            }

            int index;
            // bodyPartsA is searched first and its first match returns, so an id found in both
            // arrays always uses the A index; an id found in neither changes nothing.
            for (index = 0; index < ModelDefinition2.bodyPartsA.length; ++index) {
                if (ModelDefinition2.bodyPartsA[index] == partId) {
                    ClientGlobals.localPlayer.appearance.setPart(index, value, EnumLoader.defaultHandle, (byte) -62);
                    return;
                }
            }

            for (index = 0; index < ModelDefinition2.bodyPartsB.length; ++index) {
                if (partId == ModelDefinition2.bodyPartsB[index]) {
                    ClientGlobals.localPlayer.appearance.setPart(index, value, EnumLoader.defaultHandle, (byte) -128);
                    return;
                }
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pv.by(" + ')');
        }
    }

    static final void applyComponentFlag(ScriptState state, byte unused) {
        try {
            // running selects vtB, otherwise vtA; the chosen component's actor and flags go on
            // together with the state.
            Component component = state.running ? state.vtB : state.vtA;
            GameStateTask.setFlagFromStack(component.actor, component.flags, state, (byte) 20);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pv.et(" + ')');
        }
    }

    /**
     * Reads a value and a duration in milliseconds. The same value fills x, y and z, and -1 on any
     * axis becomes positive infinity before the camera receives it. Example: 1500 ms becomes a
     * 1.5-second duration.
     */
    static final void setCameraViewport(ScriptState state, byte unused) throws Settings {
        try {
            state.intSpCounter -= -821458770;
            int value = state.intValues[1482319719 * state.intSpCounter];
            int durationMillis = state.intValues[1 + state.intSpCounter * 1482319719];
            Position position = Position.of(value, value, value);
            if (-1.0F == position.x) {
                position.x = Float.POSITIVE_INFINITY;
            }

            if (position.y == -1.0F) {
                position.y = Float.POSITIVE_INFINITY;
            }

            if (-1.0F == position.z) {
                position.z = Float.POSITIVE_INFINITY;
            }

            IntLookup.camera.setTarget(position, 2138927076);
            IntLookup.camera.setDuration((float) durationMillis / 1000.0F, -2002518324);
            position.release();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pv.ajv(" + ')');
        }
    }

    /**
     * Always returns five strings of the form index, space, line. A null array or a null entry
     * leaves just the prefix, and an array shorter than five throws, which is then wrapped.
     * Example: {"a", null, "c", "d", "e"} gives "0 a", "1 ", "2 c", "3 d", "4 e".
     */
    static final String[] prefixIndexed(String[] lines, int unused) {
        try {
            String[] numbered = new String[5];

            for (int i = 0; i < 5; ++i) {
                numbered[i] = i + " ";
                if (lines != null && null != lines[i]) {
                    numbered[i] = numbered[i] + lines[i];
                }
            }

            return numbered;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pv.lu(" + ')');
        }
    }

}

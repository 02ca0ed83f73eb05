/*
 * Holds an actor record (id, position, level, name) whose ints are kept in encoded form. It also
 * hosts static script-stack ops and the per-tick update for one ambient sound area. Accessors come
 * in pairs: a getter wrapped in try/catch that rethrows through ColourTables.wrapException with a
 * short tag, and a plain form returning the same decoded value. updateAmbientSound keeps a looping
 * sound and an occasional random sound going while the area is audible, recomputes their positions
 * on each call and drops handles that have stopped or finished.
 */
package unnamed;

// Stored ints are kept multiplied by constants and decoded on every read.
public class ActorHandler {
    String name;
    int x;
    int y;
    int id;
    int level;
    static Archive2 archive;
    static String cachedText;

    /**
     * Returns id multiplied by its read constant; the constructor stores it with a different
     * constant, so the field never holds the plain id.
     */
    int getId(int dummy) {
        try {
            return id * 1156775563;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.m(" + ')');
        }
    }

    /**
     * getX, x(), getCurrentX and xPosition all decode x with the same multiplier, so the four
     * always agree.
     */
    int getX(int dummy) {
        try {
            return x * 1627224475;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.c(" + ')');
        }
    }

    int x() {
        return x * 1627224475;
    }

    /**
     * getY and y() decode with the same multiplier and return the same value.
     */
    int getY(int dummy) {
        try {
            return -128364395 * y;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.k(" + ')');
        }
    }

    /**
     * getLevel and level() share one decoding multiplier.
     */
    int getLevel(int dummy) {
        try {
            return level * -1007254129;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.j(" + ')');
        }
    }

    int y() {
        return -128364395 * y;
    }

    /**
     * name is stored without encoding; getName and name() return the same reference.
     */
    String getName(int dummy) {
        try {
            return name;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.l(" + ')');
        }
    }

    int getCurrentX() {
        return x * 1627224475;
    }

    int xPosition() {
        return x * 1627224475;
    }

    /**
     * Each int argument is stored multiplied by its own encoding constant and name is kept as
     * given; the getters multiply by their matching read constants to recover the values.
     */
    public ActorHandler(int id, int x, int y, int level, String name) {
        try {
            this.id = id * 1943468323;
            this.x = x * -1143847789;
            this.y = y * -1972962627;
            this.level = 1787623791 * level;
            this.name = name;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.<init>(" + ')');
        }
    }

    int level() {
        return level * -1007254129;
    }

    String name() {
        return name;
    }

    /**
     * Works on vtB while the script state is running and on vtA otherwise, passing that
     * component's actor and flags, together with the whole state, to ComponentOps.apply.
     */
    static final void invokeActiveTarget(ScriptState state, byte dummy) {
        try {
            Component target = state.running ? state.vtB : state.vtA;
            ComponentOps.apply(target.actor, target.flags, state, 1891774440);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.no(" + ')');
        }
    }

    /**
     * Pops one int and pushes a result: 3 when the active display does not report support,
     * otherwise the mapped option's value for the popped int.
     */
    static final void pushMappedOption(ScriptState state, int dummy) {
        try {
            int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            if (!DisplayState.active.isSupported()) {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 3;
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.mappedOption.getValueFor(value, 996762312);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.atx(" + ')');
        }
    }

    /**
     * Scans the direction types in order and returns the first one whose decoded key equals id, or
     * null when none matches or the array is empty. The array is requested from ScriptOps6 on each
     * call.
     */
    public static ClientState3 forId(int id, short dummy) {
        try {
            ClientState3[] groups = ScriptOps6.getDirectionTypes(-1612114981);

            for (int index = 0; index < groups.length; ++index) {
                ClientState3 group = groups[index];
                if (group.key * -1013075467 == id) {
                    return group;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.c(" + ')');
        }
    }

    static void updateAmbientSound(AmbientSound sound, int plane, int x, int y, int cycles, byte dummy) {
        try {
            // An area with no loop sound id (-1) and no random ids does nothing at all, not even
            // releasing handles.
            if (-1 == 1309234459 * sound.soundId && null == sound.randomSoundIds) {
                return;
            }
            // Volume is the decoded switchDelay and is later divided by 255 for the loop fade, so
            // 255 gives full volume and 128 about 0.5.
            int volume = sound.switchDelay * -1813901463;
            // The area plays only when it has a nonzero range, the opacity setting is nonzero and
            // its plane equals the given plane; otherwise control falls through to the loop
            // release below.
            if (sound.range * 1736072399 != 0 && ToggleMessage.sharedSettings.opacitySetting.getValue(2124179514) != 0 && 1193750551 * sound.plane == plane) {
                // A loop handle that reports STOPPED or FINISHED is removed from the handler and
                // cleared, so a new one can be started in the same call.
                if (null != sound.loopSound && (sound.loopSound.getState(-1893266515) == SoundState.STOPPED || sound.loopSound.getState(-1992441766) == SoundState.FINISHED)) {
                    NanoClock.sharedHandler.remove(sound.loopSound, (byte) -112);
                    sound.loopSound = null;
                }
                if (null == sound.loopSound) {
                    // A negative soundId means no loop sound, but random sounds can still play.
                    if (1309234459 * sound.soundId >= 0) {
                        int rate = 256;
                        // The sound is placed at the centre of its area.
                        int centerX = (int) (0.5F * (sound.maxX * -2146083433 - sound.minX * 627217157) + 627217157 * sound.minX);
                        int centerY = (int) (268994875 * sound.minY + 0.5F * (1952696383 * sound.maxY - 268994875 * sound.minY));
                        sound.loopPosition.x = centerX;
                        sound.loopPosition.y = centerY;
                        // Plays on the ambient loop group at rate 256, passing the decoded radius
                        // and range and the shared loopPosition object.
                        sound.loopSound = NanoClock.sharedHandler.play(SoundGroups.ambientLoop, sound, 1309234459 * sound.soundId, -1, 0, ModeFlag2.LEVEL_8.getValue(-960497231), AudioConfig.DEFAULT,
                                1376241645 * sound.radius, sound.range * 1736072399, sound.loopPosition, 0, rate, false, -308793216);
                        if (null != sound.loopSound) {
                            // A null handle from play is tolerated: the next call sees loopSound
                            // still null and tries again. A playing handle fades to volume/255
                            // over 150 before it starts.
                            sound.loopSound.fadeVolume(volume / 255.0F, 150, 395082677);
                            sound.loopSound.start(1358653509);
                        }
                    }
                } else {
                    // While a loop plays, only its position is refreshed, with the same centre
                    // formula; minX 100 and maxX 300 give 100 + 0.5 * 200 = 200.
                    int centerX = (int) ((sound.maxX * -2146083433 - sound.minX * 627217157) * 0.5F + 627217157 * sound.minX);
                    int centerY = (int) ((sound.maxY * 1952696383 - sound.minY * 268994875) * 0.5F + 268994875 * sound.minY);
                    sound.loopPosition.x = centerX;
                    sound.loopPosition.y = centerY;
                }

                if (null == sound.randomSound) {
                    // While no random sound plays, the countdown drops by cycles on each call, and
                    // a new sound is chosen once it reaches zero or below.
                    if (null != sound.randomSoundIds && (sound.randomTimer -= 1463017049 * cycles) * 1721076201 <= 0) {
                        // The rate is exactly 256 when both minRate and maxRate are 256; otherwise
                        // it is a random int from minRate up to but not including maxRate, so min
                        // 200 and max 300 give 200 to 299.
                        int rate = sound.maxRate * -1282947251 == 256 && 1118959517 * sound.minRate == 256 ? 256
                                : (int) (Math.random() * (-1282947251 * sound.maxRate - sound.minRate * 1118959517))
                                + sound.minRate * 1118959517;
                        // Each id in randomSoundIds is equally likely to be picked.
                        int choice = (int) (Math.random() * sound.randomSoundIds.length);
                        int centerX = (int) (627217157 * sound.minX + (sound.maxX * -2146083433 - sound.minX * 627217157) * 0.5F);
                        int centerY = (int) (sound.minY * 268994875 + 0.5F * (sound.maxY * 1952696383 - sound.minY * 268994875));
                        sound.randomPosition.x = centerX;
                        sound.randomPosition.y = centerY;
                        // The random sound gets the radius and then radius plus range, where the
                        // loop passes range alone, and it starts at the computed volume.
                        sound.randomSound = NanoClock.sharedHandler.play(SoundGroups.ambientRandom, sound, sound.randomSoundIds[choice], 0, volume, ModeFlag2.LEVEL_7.getValue(-960497231), AudioConfig.DEFAULT, sound.radius * 1376241645,
                                sound.radius * 1376241645 + 1736072399 * sound.range, sound.randomPosition, 0, rate, false, 2058317434);
                        if (null != sound.randomSound) {
                            sound.randomSound.start(1440328547);
                        }

                        // Next random sound plays after a delay picked between the minimum and maximum.
                        sound.randomTimer = (473638539 * sound.minDelay
                                + (int) (Math.random() * (-1567734647 * sound.maxDelay - sound.minDelay * 473638539))) * 1463017049;
                    }
                } else {
                    // A playing random sound has its position refreshed and is dropped once
                    // STOPPED or FINISHED; the countdown, already reset when it started, then runs
                    // again on later calls.
                    int centerX = (int) (sound.minX * 627217157 + 0.5F * (sound.maxX * -2146083433 - sound.minX * 627217157));
                    int centerY = (int) (268994875 * sound.minY + (sound.maxY * 1952696383 - sound.minY * 268994875) * 0.5F);
                    sound.randomPosition.x = centerX;
                    sound.randomPosition.y = centerY;
                    if (sound.randomSound.getState(-1895585598) == SoundState.STOPPED || sound.randomSound.getState(-1853918451) == SoundState.FINISHED) {
                        NanoClock.sharedHandler.remove(sound.randomSound, (byte) -118);
                        sound.randomSound = null;
                    }
                }
                return;
            }

            // Reached when the area is not audible: the loop handle is detached with 100 and
            // removed, while randomSound is left as it is.
            if (sound.loopSound != null) {
                sound.loopSound.detach(100, -1504174534);
                NanoClock.sharedHandler.remove(sound.loopSound, (byte) -36);
                sound.loopSound = null;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pk.f(" + ')');
        }
    }

}

/*
 * Draws a progress-status line for one screen element and loads the font it draws with, and also
 * holds several static script and chat helpers. An instance pairs two archives with a definition.
 * The readiness checks report true only when the definition's group is ready in both archives. The
 * loader methods build the font entry from those groups, and the draw methods take title, percent
 * or message text from the login connection and render it at an anchored position. A font must be
 * loaded before any draw call, and the draw methods share lastUpdate and lastCount to notice a
 * stalled percent. The static helpers pop operands from a ScriptState stack to update an actor,
 * apply coordinates, push a result, flag interface areas for redraw, or build and send a chat
 * packet.
 */
package unnamed;

public class Scheduler implements InputControl {
    /**
     * Source of the font metrics; readIndexBuffer reads them from the definition's group in this
     * archive.
     */
    final Archive2 archiveB;
    /**
     * Source of the glyph sprites; loadSprites reads them from the same group id that archiveB
     * uses.
     */
    final Archive2 archiveA;
    /**
     * Supplies the group id, both anchors and offsets, the text mode in flags and the text colour;
     * each is read through a multiplier before use.
     */
    final LocDefinition definition;
    /**
     * Font used by every draw method; it stays null until setKey, toggle or reset has run, so
     * drawing earlier throws a NullPointerException.
     */
    ResourceEntry entry;
    /**
     * Time at which the percent was last seen to change, compared only after multiplying by the
     * same constant; a negative product makes the next draw reset it.
     */
    long lastUpdate;
    /**
     * Percent seen on the last reset, compared after its own multiplier so that an unchanged
     * percent leaves the timer running.
     */
    int lastCount;

    @Override
    public boolean isHovered() {
        boolean ok = true;
        if (!this.archiveA.isGroupReady(definition.groupId * 844671221, -307663556)) {
            ok = false;
        }
        if (!this.archiveB.isGroupReady(definition.groupId * 844671221, 1840269643)) {
            ok = false;
        }
        return ok;
    }

    @Override
    public boolean isClicked() {
        // Same two-archive readiness test as isHovered.
        boolean ok = true;
        if (!this.archiveA.isGroupReady(definition.groupId * 844671221, 1404994644)) {
            ok = false;
        }
        if (!this.archiveB.isGroupReady(definition.groupId * 844671221, -129050806)) {
            ok = false;
        }
        return ok;
    }

    @Override
    public boolean isKeyDown(int dummy) {
        // Same readiness test, but any RuntimeException is rethrown wrapped with a label for this
        // method.
        try {
            boolean ok = true;
            if (!this.archiveA.isGroupReady(definition.groupId * 844671221, 2085901)) {
                ok = false;
            }
            if (!this.archiveB.isGroupReady(definition.groupId * 844671221, 1220777369)) {
                ok = false;
            }
            return ok;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hb.k(" + ')');
        }
    }

    @Override
    public void setKey(int key) {
        try {
            // Metrics must come from archiveB and sprites from archiveA for the same group;
            // createFont joins them into the entry that later draws use.
            FontMetrics metrics = SpriteFactory.readIndexBuffer(this.archiveB, definition.groupId * 844671221, -1349981234);
            this.entry = GameEngine.renderer.createFont(metrics, IconLoader.loadSprites(this.archiveA, definition.groupId * 844671221), true);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hb.m(" + ')');
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // The anchor resolves a base position against the canvas width, and the definition's
        // offset is added to it; y uses the height and the vertical anchor the same way.
        int x = definition.horizontalAnchor.resolve(0, -2047397293 * client.canvasWidth, -1668129510) + definition.xOffset * 425233503;
        int y = definition.verticalAnchor.resolve(0, client.canvasHeight * -533394329, 1976396918) + -1923102925 * definition.yOffset;
        String s;
        // Mode 0 shows the connection title, mode 1 the percent with a sign, for example 42
        // becomes "42%", mode 2 the message, and any other mode shows an empty string.
        switch (definition.flags * -1022539563) {
            case 0:
                s = LoginHandler.connection.getTitle(-983102271);
                break;
            case 1:
                s = "" + LoginHandler.connection.getPercent(-1230015284) + "%";
                break;
            case 2:
                s = LoginHandler.connection.getMessage((short) -112);
                break;
            default:
                s = "";
        }
        // The percent is read again here, not taken from the text, because every mode uses it for
        // the stall timer.
        int percent = LoginHandler.connection.getPercent(-1230015284);
        // The timer restarts when the stored time reads negative, when the percent is 0, or when
        // it differs from the last one. A percent of 0 restarts it on each call, so the suffix
        // never appears at 0.
        if (-4736754976323054589L * this.lastUpdate < 0L || 0 == percent || percent != this.lastCount * -469877015) {
            // The current time and the percent are stored together, so the next call measures how
            // long this percent has held.
            this.lastUpdate = MonotonicClock.monotonicMillisChecked((byte) 1) * -8598476555190733141L;
            this.lastCount = 1038121305 * percent;
        }

        // no progress for ten seconds: append the current request id
        if (definition.flags * -1022539563 != 1 && MonotonicClock.monotonicMillisChecked((byte) 1) - -4736754976323054589L * this.lastUpdate > 10000L) {
            s = s + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
        }

        // Draws with the font loaded by a loader method, in the definition's colour.
        this.entry.drawString(s, x, y, definition.textColour * 1421788617, -1, 1950296990);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Same steps as setVisible: anchor and offset give the position, the mode picks the text
        // and the stall timer may add the request step.
        int x = definition.horizontalAnchor.resolve(0, -2047397293 * client.canvasWidth, -1499715129) + definition.xOffset * 425233503;
        int y = definition.verticalAnchor.resolve(0, client.canvasHeight * -533394329, 2101174210) + definition.yOffset * -1923102925;
        String s;
        switch (definition.flags * -1022539563) {
            case 0:
                s = LoginHandler.connection.getTitle(-1484432462);
                break;
            case 1:
                s = "" + LoginHandler.connection.getPercent(-1230015284) + "%";
                break;
            case 2:
                s = LoginHandler.connection.getMessage((short) 23023);
                break;
            default:
                s = "";
        }

        int percent = LoginHandler.connection.getPercent(-1230015284);
        // The same restart rule as in setVisible; all draw methods write the same two fields, so
        // any of them keeps the timer current.
        if (-4736754976323054589L * this.lastUpdate < 0L || 0 == percent || percent != this.lastCount * -469877015) {
            this.lastUpdate = MonotonicClock.monotonicMillisChecked((byte) 1) * -8598476555190733141L;
            this.lastCount = 1038121305 * percent;
        }

        if (definition.flags * -1022539563 != 1 && MonotonicClock.monotonicMillisChecked((byte) 1) - -4736754976323054589L * this.lastUpdate > 10000L) {
            s = s + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
        }

        this.entry.drawString(s, x, y, definition.textColour * 1421788617, -1, -158876148);
    }

    @Override
    public void setHeld(boolean held) {
        // Another copy of the setVisible drawing steps, sharing its timer fields.
        int x = definition.horizontalAnchor.resolve(0, -2047397293 * client.canvasWidth, -2054030370) + definition.xOffset * 425233503;
        int y = definition.verticalAnchor.resolve(0, client.canvasHeight * -533394329, 2079327112) + definition.yOffset * -1923102925;
        String s;
        switch (definition.flags * -1022539563) {
            case 0:
                s = LoginHandler.connection.getTitle(-1454860352);
                break;
            case 1:
                s = "" + LoginHandler.connection.getPercent(-1230015284) + "%";
                break;
            case 2:
                s = LoginHandler.connection.getMessage((short) 827);
                break;
            default:
                s = "";
        }

        int percent = LoginHandler.connection.getPercent(-1230015284);
        if (-4736754976323054589L * this.lastUpdate < 0L || 0 == percent || percent != this.lastCount * -469877015) {
            this.lastUpdate = MonotonicClock.monotonicMillisChecked((byte) 1) * -8598476555190733141L;
            this.lastCount = 1038121305 * percent;
        }

        if (definition.flags * -1022539563 != 1 && MonotonicClock.monotonicMillisChecked((byte) 1) - -4736754976323054589L * this.lastUpdate > 10000L) {
            s = s + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
        }

        this.entry.drawString(s, x, y, definition.textColour * 1421788617, -1, 435254723);
    }

    @Override
    public void toggle() {
        // Rebuilds the font entry from the same two groups as setKey, replacing any entry loaded
        // earlier.
        FontMetrics metrics = SpriteFactory.readIndexBuffer(this.archiveB, definition.groupId * 844671221, -1079898815);
        this.entry = GameEngine.renderer.createFont(metrics, IconLoader.loadSprites(this.archiveA, definition.groupId * 844671221), true);
    }

    @Override
    public void setLocked(boolean locked) {
        // Another copy of the setVisible drawing steps; only the constants passed to the callees
        // differ.
        int x = definition.horizontalAnchor.resolve(0, -2047397293 * client.canvasWidth, -1720577500) + definition.xOffset * 425233503;
        int y = definition.verticalAnchor.resolve(0, client.canvasHeight * -533394329, 1830434682) + -1923102925 * definition.yOffset;
        String s;
        switch (definition.flags * -1022539563) {
            case 0:
                s = LoginHandler.connection.getTitle(-519474518);
                break;
            case 1:
                s = "" + LoginHandler.connection.getPercent(-1230015284) + "%";
                break;
            case 2:
                s = LoginHandler.connection.getMessage((short) 15411);
                break;
            default:
                s = "";
        }

        int percent = LoginHandler.connection.getPercent(-1230015284);
        if (-4736754976323054589L * this.lastUpdate < 0L || 0 == percent || percent != -469877015 * this.lastCount) {
            this.lastUpdate = MonotonicClock.monotonicMillisChecked((byte) 1) * -8598476555190733141L;
            this.lastCount = 1038121305 * percent;
        }

        if (definition.flags * -1022539563 != 1 && MonotonicClock.monotonicMillisChecked((byte) 1) - -4736754976323054589L * this.lastUpdate > 10000L) {
            s = s + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
        }

        this.entry.drawString(s, x, y, definition.textColour * 1421788617, -1, 761481223);
    }

    @Override
    public void reset() {
        // Same font load as setKey and toggle.
        FontMetrics metrics = SpriteFactory.readIndexBuffer(this.archiveB, definition.groupId * 844671221, -590139990);
        this.entry = GameEngine.renderer.createFont(metrics, IconLoader.loadSprites(this.archiveA, definition.groupId * 844671221), true);
    }

    @Override
    public boolean isPressed() {
        // Same two-archive readiness test as isHovered.
        boolean ok = true;
        if (!this.archiveA.isGroupReady(definition.groupId * 844671221, 2030766731)) {
            ok = false;
        }

        if (!this.archiveB.isGroupReady(definition.groupId * 844671221, -363243921)) {
            ok = false;
        }
        return ok;
    }

    @Override
    public void setState(boolean state, byte dummy) {
        try {
            // Same drawing steps as setVisible, with any RuntimeException rethrown wrapped with
            // this method's label.
            int x = definition.horizontalAnchor.resolve(0, -2047397293 * client.canvasWidth, 1042180067) + definition.xOffset * 425233503;
            int y = definition.verticalAnchor.resolve(0, client.canvasHeight * -533394329, 2006952521) + definition.yOffset * -1923102925;
            String s;
            switch (definition.flags * -1022539563) {
                case 0:
                    s = LoginHandler.connection.getTitle(-756157990);
                    break;
                case 1:
                    s = "" + LoginHandler.connection.getPercent(-1230015284) + "%";
                    break;
                case 2:
                    s = LoginHandler.connection.getMessage((short) -17709);
                    break;
                default:
                    s = "";
            }

            int value = LoginHandler.connection.getPercent(-1230015284);
            // Same stall-timer restart rule as in the other draw methods.
            if (-4736754976323054589L * this.lastUpdate < 0L || 0 == value || value != this.lastCount * -469877015) {
                this.lastUpdate = MonotonicClock.monotonicMillisChecked((byte) 1) * -8598476555190733141L;
                this.lastCount = 1038121305 * value;
            }

            if (definition.flags * -1022539563 != 1 && MonotonicClock.monotonicMillisChecked((byte) 1) - -4736754976323054589L * this.lastUpdate > 10000L) {
                s = s + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
            }

            this.entry.drawString(s, x, y, definition.textColour * 1421788617, -1, -2086936607);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hb.c(" + ')');
        }
    }


    Scheduler(Archive2 archiveA, Archive2 archiveB, LocDefinition definition) {
        try {
            // Seeds the stall timer; whether the first draw restarts it depends on the product of
            // this value with the read multiplier.
            this.lastUpdate = 8598476555190733141L;
            this.archiveA = archiveA;
            this.archiveB = archiveB;
            this.definition = definition;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hb.<init>(" + ')');
        }
    }

    @Override
    public boolean isReleased() {
        // Same two-archive readiness test as isHovered.
        boolean ok = true;
        if (!this.archiveA.isGroupReady(definition.groupId * 844671221, 1316454994)) {
            ok = false;
        }

        if (!this.archiveB.isGroupReady(definition.groupId * 844671221, 1793094350)) {
            ok = false;
        }
        return ok;
    }

    static final void setScriptString(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
        try {
            // Lowers the object stack pointer first and then reads the string at the new top,
            // which pops it.
            String s = (String) state.objectValues[-290357331 * (state.objectSp -= -1650705371)];
            // When a trailing operand is found, the last character is dropped before parsing; for
            // "abc" this gives "ab".
            if (null != OperandParser.findTrailingOperand(s, state, (byte) -58)) {
                s = s.substring(0, s.length() - 1);
            }

            // Stores the parsed arguments and marks them as set, so a handler parsed to null still
            // counts as set.
            actor.scriptHandler = StringLoader.parseArguments(s, state, -501861108);
            actor.scriptHandlerSet = true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hb.ny(" + ')');
        }
    }

    static final void applyPackedCoords(ScriptState state, byte dummy) {
        try {
            // Drops the int stack pointer by two slots at once, so the two reads below get the
            // pair that was on top, in push order.
            state.intSpCounter -= -821458770;
            int first = state.intValues[1482319719 * state.intSpCounter];
            // For example, second = 5 * 16384 + 9 = 81929 gives 5 from the upper field and 9 from
            // the lower one; each field is masked to 0 to 16383.
            int second = state.intValues[1 + 1482319719 * state.intSpCounter];
            // second value packs two 14-bit coordinates
            TileLocator.applyViewport(first, second >> 14 & 16383, second & 16383, false, (byte) 23);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hb.agr(" + ')');
        }
    }

    static final void pushComponentPresence(ScriptState state, byte dummy) {
        try {
            // The context must be an NpcInfo, or the cast throws a ClassCastException, which is
            // rethrown wrapped.
            ObjectDefinition6 definition = ((NpcInfo) state.contextZ).definition;
            if (null != definition.childIds) {
                // A definition with child ids is replaced by the child chosen for the current
                // context, and that child may be null.
                definition = definition.getChildForContext(DrawUtils.fontHolder, DrawUtils.fontHolder, (byte) 86);
            }

            // Raises the int stack pointer by one slot and writes to the new top, pushing 1 when a
            // definition remains and 0 when none does.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = definition != null ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hb.aub(" + ')');
        }
    }

    public static void resetRenderFlags(byte dummy) {
        try {
            // Marks the first 108 entries; the array needs at least that many, or the index error
            // is rethrown wrapped.
            for (int index = 0; index < 108; ++index) {
                client.redrawRequired[index] = true;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hb.lw(" + ')');
        }
    }

    static final void handleChatPrefix(ScriptState state, int dummy) {
        try {
            // The message is popped before the permission check, so the stack stays balanced
            // whether or not anything is sent.
            String message = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
            // Staff send always. Others send only when chat is not blocked and either filtering is
            // off or the filter is bypassed; otherwise nothing happens.
            if (0 != 482866503 * client.staffRights || (!client.chatFiltered || client.chatFilterBypassed) && !client.chatBlocked) {
                // strip a colour prefix, trying the current language first and then the default one
                String lowerMessage = message.toLowerCase();
                // Colour 0 results both from the first prefix and from no match at all. Prefixes
                // are tested in order 0 to 11, and the first match wins.
                int colour = 0;
                // The lowered copy is only for matching, since startsWith is case-sensitive. The
                // prefix length is cut from the original message, so the rest keeps its case.
                if (lowerMessage.startsWith(Constants.chatColourPrefix0.get(StringTable.language, (short) 19987))) {
                    colour = 0;
                    message = message.substring(Constants.chatColourPrefix0.get(StringTable.language, (short) 28791).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix1.get(StringTable.language, (short) 21331))) {
                    colour = 1;
                    message = message.substring(Constants.chatColourPrefix1.get(StringTable.language, (short) 30979).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix2.get(StringTable.language, (short) 17457))) {
                    colour = 2;
                    message = message.substring(Constants.chatColourPrefix2.get(StringTable.language, (short) 28322).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix3.get(StringTable.language, (short) 31590))) {
                    colour = 3;
                    message = message.substring(Constants.chatColourPrefix3.get(StringTable.language, (short) 23812).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix4.get(StringTable.language, (short) 26367))) {
                    colour = 4;
                    message = message.substring(Constants.chatColourPrefix4.get(StringTable.language, (short) 18975).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix5.get(StringTable.language, (short) 32401))) {
                    colour = 5;
                    message = message.substring(Constants.chatColourPrefix5.get(StringTable.language, (short) 19925).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix6.get(StringTable.language, (short) 17212))) {
                    colour = 6;
                    message = message.substring(Constants.chatColourPrefix6.get(StringTable.language, (short) 25468).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix7.get(StringTable.language, (short) 17674))) {
                    colour = 7;
                    message = message.substring(Constants.chatColourPrefix7.get(StringTable.language, (short) 21782).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix8.get(StringTable.language, (short) 31709))) {
                    colour = 8;
                    message = message.substring(Constants.chatColourPrefix8.get(StringTable.language, (short) 25082).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix9.get(StringTable.language, (short) 31839))) {
                    colour = 9;
                    message = message.substring(Constants.chatColourPrefix9.get(StringTable.language, (short) 17036).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix10.get(StringTable.language, (short) 18937))) {
                    colour = 10;
                    message = message.substring(Constants.chatColourPrefix10.get(StringTable.language, (short) 32267).length());
                } else if (lowerMessage.startsWith(Constants.chatColourPrefix11.get(StringTable.language, (short) 30302))) {
                    colour = 11;
                    message = message.substring(Constants.chatColourPrefix11.get(StringTable.language, (short) 19654).length());
                } else if (StringTable.language != StringTable.defaultLanguage) {
                    if (lowerMessage.startsWith(Constants.chatColourPrefix0.get(StringTable.defaultLanguage, (short) 20005))) {
                        colour = 0;
                        message = message.substring(Constants.chatColourPrefix0.get(StringTable.defaultLanguage, (short) 28693).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix1.get(StringTable.defaultLanguage, (short) 27336))) {
                        colour = 1;
                        message = message.substring(Constants.chatColourPrefix1.get(StringTable.defaultLanguage, (short) 25247).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix2.get(StringTable.defaultLanguage, (short) 24573))) {
                        colour = 2;
                        message = message.substring(Constants.chatColourPrefix2.get(StringTable.defaultLanguage, (short) 24634).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix3.get(StringTable.defaultLanguage, (short) 30941))) {
                        colour = 3;
                        message = message.substring(Constants.chatColourPrefix3.get(StringTable.defaultLanguage, (short) 26609).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix4.get(StringTable.defaultLanguage, (short) 26041))) {
                        colour = 4;
                        message = message.substring(Constants.chatColourPrefix4.get(StringTable.defaultLanguage, (short) 32689).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix5.get(StringTable.defaultLanguage, (short) 25590))) {
                        colour = 5;
                        message = message.substring(Constants.chatColourPrefix5.get(StringTable.defaultLanguage, (short) 19586).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix6.get(StringTable.defaultLanguage, (short) 27849))) {
                        colour = 6;
                        message = message.substring(Constants.chatColourPrefix6.get(StringTable.defaultLanguage, (short) 24992).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix7.get(StringTable.defaultLanguage, (short) 22098))) {
                        colour = 7;
                        message = message.substring(Constants.chatColourPrefix7.get(StringTable.defaultLanguage, (short) 25254).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix8.get(StringTable.defaultLanguage, (short) 32097))) {
                        colour = 8;
                        message = message.substring(Constants.chatColourPrefix8.get(StringTable.defaultLanguage, (short) 30985).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix9.get(StringTable.defaultLanguage, (short) 30556))) {
                        colour = 9;
                        message = message.substring(Constants.chatColourPrefix9.get(StringTable.defaultLanguage, (short) 21439).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix10.get(StringTable.defaultLanguage, (short) 30215))) {
                        colour = 10;
                        message = message.substring(Constants.chatColourPrefix10.get(StringTable.defaultLanguage, (short) 21236).length());
                    } else if (lowerMessage.startsWith(Constants.chatColourPrefix11.get(StringTable.defaultLanguage, (short) 22219))) {
                        colour = 11;
                        message = message.substring(Constants.chatColourPrefix11.get(StringTable.defaultLanguage, (short) 19247).length());
                    }
                }

                // strip an effect prefix the same way
                String lowerRemainder = message.toLowerCase();
                // Effect 0 means no effect prefix matched; the effect prefixes are numbered 1 to 5
                // and tried in that order.
                int effect = 0;
                if (lowerRemainder.startsWith(Constants.chatEffectPrefix1.get(StringTable.language, (short) 24912))) {
                    effect = 1;
                    message = message.substring(Constants.chatEffectPrefix1.get(StringTable.language, (short) 30589).length());
                } else if (lowerRemainder.startsWith(Constants.chatEffectPrefix2.get(StringTable.language, (short) 21488))) {
                    effect = 2;
                    message = message.substring(Constants.chatEffectPrefix2.get(StringTable.language, (short) 27914).length());
                } else if (lowerRemainder.startsWith(Constants.chatEffectPrefix3.get(StringTable.language, (short) 28380))) {
                    effect = 3;
                    message = message.substring(Constants.chatEffectPrefix3.get(StringTable.language, (short) 21001).length());
                } else if (lowerRemainder.startsWith(Constants.chatEffectPrefix4.get(StringTable.language, (short) 16562))) {
                    effect = 4;
                    message = message.substring(Constants.chatEffectPrefix4.get(StringTable.language, (short) 27707).length());
                } else if (lowerRemainder.startsWith(Constants.chatEffectPrefix5.get(StringTable.language, (short) 16871))) {
                    effect = 5;
                    message = message.substring(Constants.chatEffectPrefix5.get(StringTable.language, (short) 22641).length());
                } else if (StringTable.defaultLanguage != StringTable.language) {
                    if (lowerRemainder.startsWith(Constants.chatEffectPrefix1.get(StringTable.defaultLanguage, (short) 18874))) {
                        effect = 1;
                        message = message.substring(Constants.chatEffectPrefix1.get(StringTable.defaultLanguage, (short) 21643).length());
                    } else if (lowerRemainder.startsWith(Constants.chatEffectPrefix2.get(StringTable.defaultLanguage, (short) 25258))) {
                        effect = 2;
                        message = message.substring(Constants.chatEffectPrefix2.get(StringTable.defaultLanguage, (short) 25229).length());
                    } else if (lowerRemainder.startsWith(Constants.chatEffectPrefix3.get(StringTable.defaultLanguage, (short) 26973))) {
                        effect = 3;
                        message = message.substring(Constants.chatEffectPrefix3.get(StringTable.defaultLanguage, (short) 24413).length());
                    } else if (lowerRemainder.startsWith(Constants.chatEffectPrefix4.get(StringTable.defaultLanguage, (short) 19704))) {
                        effect = 4;
                        message = message.substring(Constants.chatEffectPrefix4.get(StringTable.defaultLanguage, (short) 32515).length());
                    } else if (lowerRemainder.startsWith(Constants.chatEffectPrefix5.get(StringTable.defaultLanguage, (short) 22771))) {
                        effect = 5;
                        message = message.substring(Constants.chatEffectPrefix5.get(StringTable.defaultLanguage, (short) 28325).length());
                    }
                }

                // The packet is built with the active interface's cipher and is sent through that
                // same object.
                SlotCache component = ComponentTree.getActiveInterface(-1956538854);
                PooledBuffer buffer = PooledBuffer.create(Definition.chatMessage, component.cipher, 16711935);
                // Writes a placeholder byte; writeLength later fills it with the size of what
                // follows.
                buffer.buffer.writeByte(0, 1650764253);
                // The body length is counted from just after the placeholder, so it covers only
                // colour, effect and text.
                int lengthStart = 421967667 * buffer.buffer.position;
                buffer.buffer.writeByte(colour, -388084657);
                buffer.buffer.writeByte(effect, -1657993927);
                Canvas3.writeString(buffer.buffer, message, 1419607716);
                // Size written is the current position minus the start: 1 byte of colour, 1 of
                // effect and whatever writeString produced for the message.
                buffer.buffer.writeLength(421967667 * buffer.buffer.position - lengthStart, 1055212082);
                component.send(buffer, -2032489899);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hb.aew(" + ')');
        }
    }

    /** Same as resetRenderFlags: every interface area is drawn again. */
    public static void invalidate(byte dummy) {
        // Delegates with the same argument, so it marks the same 108 entries.
        resetRenderFlags(dummy);
    }

    /** Same as resetRenderFlags; called after models were drawn straight onto the screen. */
    public static void runPending(byte dummy) {
        // Delegates with the same argument, so it marks the same 108 entries.
        resetRenderFlags(dummy);
    }

    /** The name the wrappers call {@link #setScriptString} by. */
    static final void dispatch(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
        // Passes the same actor and state through, so the pop and the handler update are exactly
        // those of setScriptString.
        setScriptString(actor, flags, state, 0);
    }
}

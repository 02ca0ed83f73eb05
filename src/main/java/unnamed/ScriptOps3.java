/*
 * Implements one family of script opcode handlers. Each handler reads a holder index from the int
 * stack, fetches an ArrayHolder through Runtime.holders, and writes one field, array element,
 * array length or check result back. Most handlers turn one or two int operands into one result in
 * place, so each has a fixed net stack effect. The lookup handlers are the exception: they consume
 * two ints, query GroupType.activeState, and push onto the object stack or the int stack depending
 * on whether the result is text. Every pointer adjustment constant is paired with the multiplier
 * that indexes the same stack.
 */
package unnamed;

/**
 * Script opcode handlers that read their operands from a ScriptState's int and object stacks and
 * write their results back there. Stack positions are the stored pointer times a fixed multiplier,
 * so every read and write must use the same multiplier as its pointer field.
 */
public final class ScriptOps3 {

    static ResourceEntry scriptContext;

    /**
     * Takes a holder slot and a lookup id from the int stack and looks the id up in
     * GroupType.activeState. A text result goes onto the object stack and any other result goes
     * onto the int stack. With a slot of -1 the raw result is pushed; with any other slot, that
     * holder's resolveText or resolveValue transforms it first.
     */
    static void executeLookupPush(ScriptState frame) {
        // Moving the pointer back first leaves slot at the new position and id one above it, so
        // both operands are consumed and the push below reuses the freed space.
        frame.intSpCounter -= -821458770;
        int slot = frame.intValues[frame.intSpCounter * 1482319719];
        int id = frame.intValues[frame.intSpCounter * 1482319719 + 1];
        LookupResult lookup = GroupType.activeState.lookup(id, 1262251478);
        // The branch decides which stack grows: text leaves the int stack two shorter and the
        // object stack one longer, while a value leaves the int stack one shorter in all.
        if (lookup.isText(-770247005)) {
            String text = lookup.text;
            // -1 marks "no holder", and in that case Runtime.holders is not consulted at all.
            if (-1 == slot) {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = text;
            } else {
                // The holder receives both the id and the looked-up text, and whatever it returns
                // is pushed in place of the raw text.
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(slot, (short) 13123).resolveText(id, text, 1419969601);
            }
        } else {
            // The stored value is multiplied by a fixed constant before use, the same way the
            // pointer fields are.
            int value = 2015998927 * lookup.value;
            if (slot == -1) {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = value;
            } else {
                // The holder's resolveValue gets the id and the already scaled value, and its
                // return replaces the pushed int.
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = Runtime.holders.get(slot, (short) -7190).resolveValue(id, value, (byte) -69);
            }
        }
    }

    /**
     * Replaces the holder index on top of the int stack with the length of that holder's values
     * array, or with 0 when the array is null, so a missing array reads the same as an empty one.
     */
    static void pushNArrayLength(ScriptState frame) {
        // The pop here and the push below leave the pointer where it started, and the result lands
        // in the slot the index came from.
        ArrayHolder holder = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (short) 2423);
        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = null == holder.values ? 0 : holder.values.length;
    }

    static void pushFArrayLength(ScriptState frame) {
        ArrayHolder holder = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (short) -7231);
        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = holder.pairs == null ? 0 : holder.pairs.length;
    }

    /**
     * One operand in, one result out: the holder index on top is overwritten with that holder's
     * baseValue times a fixed multiplier, and the pointer does not move.
     */
    static void loadBField(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 1], (short) 9896).baseValue * -502047677;
    }

    /**
     * Same in-place baseValue load as loadBField; only the tag passed to Runtime.holders.get
     * differs.
     */
    static void loadBFieldAlt(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 1], (short) -246).baseValue * -502047677;
    }

    /**
     * Overwrites the holder index on top with 1 when the holder's enabled flag is set and 0
     * otherwise.
     */
    static void pushYFlag(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) -11657).enabled ? 1 : 0;
    }

    /**
     * Reads the holder index from the second slot and a pair index from the top slot, then writes
     * element 0 of that pair over the holder index. Unlike the length handlers, a null pairs array
     * or an out-of-range index throws here instead of giving 0.
     */
    static void loadFArrayElement(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) 26021).pairs[frame.intValues[frame.intSpCounter
                * 1482319719 - 1]][0];
        // The shrink comes after the write because both reads above use the pre-shrink pointer.
        // The stack ends one slot shorter, with the result on top.
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Same enabled-flag test as pushYFlag, with a different lookup tag.
     */
    static void pushYFlagFromAux(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) 4699).enabled ? 1 : 0;
    }

    /**
     * Two in, one out. The holder comes from the second slot and the argument from the top.
     * checkValue is asked with DrawUtils.fontHolder, its boolean becomes 1 or 0 in the second
     * slot, and the top slot is dropped.
     */
    static void invokeNBoolCheck(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) -18864)
                .checkValue(DrawUtils.fontHolder, frame.intValues[1482319719 * frame.intSpCounter - 1], -936150363) ? 1 : 0;
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Overwrites the holder index with 1 when isActive returns true for DrawUtils.fontHolder and 0
     * otherwise, leaving the pointer unchanged.
     */
    static void invokeYCheck(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) 19247).isActive(DrawUtils.fontHolder, 1939231020) ? 1
                : 0;
    }

    /**
     * Indexes the holder's values array with the top int and leaves the element where the holder
     * index was. A null values array or an out-of-range index throws.
     */
    static void loadNElement(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 2] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) -15524).values[frame.intValues[1482319719
                * frame.intSpCounter - 1]];
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Uses the same null-as-zero length rule as pushFArrayLength, applied to the pairs array.
     */
    static void pushFArrayLengthChecked(ScriptState frame) {
        ArrayHolder holder = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (short) -14476);
        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = holder.pairs == null ? 0 : holder.pairs.length;
    }

    /**
     * Identical stack effect to loadNElement; only the lookup tag differs.
     */
    static void loadNElementAlt(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 2] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) 3183).values[frame.intValues[1482319719
                * frame.intSpCounter - 1]];
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Same two-in one-out checkValue test as invokeNBoolCheck, with different tag arguments.
     */
    static void invokeNCheckAlt(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) 4061)
                .checkValue(DrawUtils.fontHolder, frame.intValues[1482319719 * frame.intSpCounter - 1], -332123835) ? 1 : 0;
        frame.intSpCounter -= 1736754263;
    }

    static void invokeNCheckSecond(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) -2976)
                .checkValue(DrawUtils.fontHolder, frame.intValues[1482319719 * frame.intSpCounter - 1], 818502809) ? 1 : 0;
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Overwrites the holder index with that holder's weight times a fixed multiplier, in place.
     */
    static void loadW2Field(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 1] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 1], (short) -11339).weight * -104133169;
    }

    static void loadW2FieldAlt(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 1] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 1], (short) 2102).weight * -104133169;
    }

    /**
     * Same two-operand lookup and stack choice as executeLookupPush; only the tag arguments
     * differ.
     */
    static void executeLookupPushAlt(ScriptState frame) {
        frame.intSpCounter -= -821458770;
        int slot = frame.intValues[frame.intSpCounter * 1482319719];
        int id = frame.intValues[frame.intSpCounter * 1482319719 + 1];
        LookupResult lookup = GroupType.activeState.lookup(id, 392873460);
        if (lookup.isText(340727794)) {
            String text = lookup.text;
            if (-1 == slot) {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = text;
            } else {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(slot, (short) -24237).resolveText(id, text, 940051960);
            }
        } else {
            int value = 2015998927 * lookup.value;
            if (slot == -1) {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = value;
            } else {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = Runtime.holders.get(slot, (short) -556).resolveValue(id, value, (byte) -48);
            }
        }
    }

    static void invokeYCheckAlt(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) -9864).isActive(DrawUtils.fontHolder, 2024633386) ? 1
                : 0;
    }

    /**
     * Pops the holder index off the int stack and pushes that holder's name onto the object stack.
     * Java evaluates the left side's array index before the right-hand side, so the object slot is
     * fixed before the int pop runs.
     */
    static void loadObjectK(ScriptState frame) {
        frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719],
                (short) -6979).name;
    }

    /**
     * Overwrites the holder index with 1 or 0 according to isSelected for DrawUtils.fontHolder.
     */
    static void invokeSCheck(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) -19003).isSelected(DrawUtils.fontHolder, -983187887) ? 1
                : 0;
    }

    static void invokeSCheckAlt(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) -22228).isSelected(DrawUtils.fontHolder, -983187887) ? 1
                : 0;
    }

    /**
     * Another copy of the values-element load, with the same stack effect and the same throw on a
     * bad index.
     */
    static void loadNElementThird(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 2] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) 10479).values[frame.intValues[1482319719
                * frame.intSpCounter - 1]];
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Same cross-stack move as loadObjectK, but it pushes the holder's caption.
     */
    static void loadObjectC(ScriptState frame) {
        frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719],
                (short) -1929).caption;
    }

    static void pushYFlagThird(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) -9376).enabled ? 1 : 0;
    }

    /**
     * Two in, one out: checkPair on the second-slot holder, with the top int as its argument,
     * becomes 1 or 0, and the top slot is dropped.
     */
    static void invokeFCheck(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) 12082)
                .checkPair(DrawUtils.fontHolder, frame.intValues[frame.intSpCounter * 1482319719 - 1], 1493524407) ? 1 : 0;
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Like loadFArrayElement, but it takes element 1 of the selected pair instead of element 0.
     */
    static void loadFElementOne(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) 6008).pairs[frame.intValues[1482319719 * frame.intSpCounter
                - 1]][1];
        frame.intSpCounter -= 1736754263;
    }

    static void loadFElementOneAlt(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) 11470).pairs[frame.intValues[1482319719
                * frame.intSpCounter - 1]][1];
        frame.intSpCounter -= 1736754263;
    }

    static void loadFElementOneBis(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) 10634).pairs[frame.intValues[1482319719
                * frame.intSpCounter - 1]][1];
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Two in, one out: checkMatch on the second-slot holder, with the top int as its argument,
     * becomes 1 or 0, and the top slot is dropped.
     */
    static void invokeXCheck(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) 29231)
                .checkMatch(DrawUtils.fontHolder, frame.intValues[1482319719 * frame.intSpCounter - 1], -516396536) ? 1 : 0;
        frame.intSpCounter -= 1736754263;
    }

    static void invokeXCheckAlt(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) -6576)
                .checkMatch(DrawUtils.fontHolder, frame.intValues[1482319719 * frame.intSpCounter - 1], -1522805910) ? 1 : 0;
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Pushes the length of the holder's options array in place of its index, or 0 when options is
     * null.
     */
    static void pushOLength(ScriptState frame) {
        ArrayHolder holder = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (short) 26244);
        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = holder.options == null ? 0 : holder.options.length;
    }

    /**
     * Reads the holder index from the second int slot and a label index from the top slot, and
     * pushes that label onto the object stack. Both ints are then dropped with the same pointer
     * step the lookup handlers use to consume two operands.
     */
    static void loadAElement(ScriptState frame) {
        frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) 26882).labels[frame.intValues[frame.intSpCounter
                * 1482319719 - 1]];
        // The int pointer moves only after both reads, because the label lookup needs the two
        // operands still in place.
        frame.intSpCounter -= -821458770;
    }

    static void loadAElementAlt(ScriptState frame) {
        frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) 8571).labels[frame.intValues[frame.intSpCounter
                * 1482319719 - 1]];
        frame.intSpCounter -= -821458770;
    }

    static void loadAElementBis(ScriptState frame) {
        frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) -6627).labels[frame.intValues[frame.intSpCounter
                * 1482319719 - 1]];
        frame.intSpCounter -= -821458770;
    }

    /**
     * Overwrites the holder index with 1 or 0 according to isAvailable for DrawUtils.fontHolder.
     */
    static void invokeBCheck(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) -11017).isAvailable(DrawUtils.fontHolder, 1482055157) ? 1
                : 0;
    }

    static void invokeFCheckAlt(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) 9512)
                .checkPair(DrawUtils.fontHolder, frame.intValues[frame.intSpCounter * 1482319719 - 1], 2120360920) ? 1 : 0;
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Pushes the length of the holder's items array in place of its index, or 0 when items is
     * null.
     */
    static void pushILength(ScriptState frame) {
        ArrayHolder holder = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (short) -10024);
        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = holder.items == null ? 0 : holder.items.length;
    }

    static void pushILengthAlt(ScriptState frame) {
        ArrayHolder holder = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (short) -10554);
        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = holder.items == null ? 0 : holder.items.length;
    }

    /**
     * Same pair element 0 load as loadFArrayElement.
     */
    static void loadF0Element(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) 5796).pairs[frame.intValues[frame.intSpCounter * 1482319719
                - 1]][0];
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Two in, one out: checkItem on the second-slot holder, with the top int as its argument,
     * becomes 1 or 0, and the top slot is dropped.
     */
    static void invokeWCheck(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 2] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) 12355)
                .checkItem(DrawUtils.fontHolder, frame.intValues[frame.intSpCounter * 1482319719 - 1], -1061844423) ? 1 : 0;
        frame.intSpCounter -= 1736754263;
    }

    static void pushNLengthAlt(ScriptState frame) {
        ArrayHolder holder = Runtime.holders.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (short) 10686);
        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = null == holder.values ? 0 : holder.values.length;
    }

    /**
     * Always throws the Error it creates, because the handler catches only RuntimeException. No
     * instance is produced, and the wrapping branch never runs.
     */
    ScriptOps3() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("uo.<init>(").append(')').toString());
        }
    }

    static void invokeBCheckAlt(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) -20471).isAvailable(DrawUtils.fontHolder, 1939206675) ? 1
                : 0;
    }

    static void invokeBCheckSecond(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) 4087).isAvailable(DrawUtils.fontHolder, 1473337599) ? 1
                : 0;
    }

    static void loadNElementFourth(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 2] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 2], (short) 22377).values[frame.intValues[1482319719
                * frame.intSpCounter - 1]];
        frame.intSpCounter -= 1736754263;
    }

    /**
     * Overwrites the holder index with 1 or 0 according to isVisible for DrawUtils.fontHolder.
     */
    static void invokeQCheck(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) 14011).isVisible(DrawUtils.fontHolder, 2102675377) ? 1
                : 0;
    }

    static void invokeQCheckAlt(ScriptState frame) {
        frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 1], (short) -1320).isVisible(DrawUtils.fontHolder, -261053687) ? 1
                : 0;
    }

    static void executeLookupPushSecond(ScriptState frame) {
        frame.intSpCounter -= -821458770;
        int slot = frame.intValues[frame.intSpCounter * 1482319719];
        int id = frame.intValues[frame.intSpCounter * 1482319719 + 1];
        LookupResult lookup = GroupType.activeState.lookup(id, 1376114946);
        if (lookup.isText(840670406)) {
            String text = lookup.text;
            if (-1 == slot) {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = text;
            } else {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(slot, (short) -1520).resolveText(id, text, 1764233380);
            }
        } else {
            int value = 2015998927 * lookup.value;
            if (slot == -1) {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = value;
            } else {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = Runtime.holders.get(slot, (short) -18361).resolveValue(id, value, (byte) -57);
            }
        }
    }

    static void executeLookupPushThird(ScriptState frame) {
        frame.intSpCounter -= -821458770;
        int slot = frame.intValues[frame.intSpCounter * 1482319719];
        int id = frame.intValues[frame.intSpCounter * 1482319719 + 1];
        LookupResult lookup = GroupType.activeState.lookup(id, 1867636701);
        if (lookup.isText(-408170090)) {
            String text = lookup.text;
            if (-1 == slot) {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = text;
            } else {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(slot, (short) -22369).resolveText(id, text, 1860955173);
            }
        } else {
            int value = 2015998927 * lookup.value;
            if (slot == -1) {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = value;
            } else {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = Runtime.holders.get(slot, (short) 5353).resolveValue(id, value, (byte) -107);
            }
        }
    }

    /**
     * Same two-int-in, one-object-out pattern as loadAElement, but it reads from the holder's
     * texts array.
     */
    static void loadGElement(ScriptState frame) {
        frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(frame.intValues[1482319719 * frame.intSpCounter - 2], (short) -22963).texts[frame.intValues[frame.intSpCounter
                * 1482319719 - 1]];
        frame.intSpCounter -= -821458770;
    }

    static void loadW2FieldSecond(ScriptState frame) {
        frame.intValues[1482319719 * frame.intSpCounter - 1] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 1], (short) -13257).weight * -104133169;
    }

    static void executeLookupPushFourth(ScriptState frame) {
        frame.intSpCounter -= -821458770;
        int slot = frame.intValues[frame.intSpCounter * 1482319719];
        int id = frame.intValues[frame.intSpCounter * 1482319719 + 1];
        LookupResult lookup = GroupType.activeState.lookup(id, 549345081);
        if (lookup.isText(-1178863410)) {
            String text = lookup.text;
            if (-1 == slot) {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = text;
            } else {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(slot, (short) 18403).resolveText(id, text, 1322922266);
            }
        } else {
            int value = 2015998927 * lookup.value;
            if (slot == -1) {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = value;
            } else {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = Runtime.holders.get(slot, (short) 13388).resolveValue(id, value, (byte) 10);
            }
        }
    }

    static void executeLookupPushFifth(ScriptState frame) {
        frame.intSpCounter -= -821458770;
        int slot = frame.intValues[frame.intSpCounter * 1482319719];
        int id = frame.intValues[frame.intSpCounter * 1482319719 + 1];
        LookupResult lookup = GroupType.activeState.lookup(id, 803371075);
        if (lookup.isText(-938667747)) {
            String text = lookup.text;
            if (-1 == slot) {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = text;
            } else {
                frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = Runtime.holders.get(slot, (short) -6269).resolveText(id, text, 1848831250);
            }
        } else {
            int value = 2015998927 * lookup.value;
            if (slot == -1) {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = value;
            } else {
                frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = Runtime.holders.get(slot, (short) 18915).resolveValue(id, value, (byte) 10);
            }
        }
    }

    /**
     * Chooses vtB when the frame is running and vtA otherwise, then queues that component's actor
     * and flags, together with the frame, on DrawQueue. Any RuntimeException is rethrown wrapped
     * with a label naming this method.
     */
    static final void executeFrame(ScriptState frame, byte flag) {
        try {
            Component frameRef = frame.running ? frame.vtB : frame.vtA;
            DrawQueue.enqueue(frameRef.actor, frameRef.flags, frame, -326469051);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("uo.er(").append(')').toString());
        }
    }

    /**
     * Same in-place baseValue load as loadBField, except that any RuntimeException is rethrown
     * through ColourTables.wrapException with a method label.
     */
    static void loadBFieldSecond(ScriptState frame, byte flag) {
        try {
            frame.intValues[frame.intSpCounter * 1482319719 - 1] = Runtime.holders.get(frame.intValues[frame.intSpCounter * 1482319719 - 1], (short) 15421).baseValue * -502047677;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("uo.k(").append(')').toString());
        }
    }

}

/*
 * Holds integer type constants, a shared ModelLoader3 reference and static script helpers. Two
 * lookups map an integer code to a ValueType2 or a ResultCode. One script operation pops an item
 * id and a count from a ScriptState's int stack and writes them into an Actor, along with values
 * from the item's ObjectDefinition2. Each method catches RuntimeException and rethrows it through
 * ColourTables.wrapException with a short tag string. The constructor cannot complete, so no
 * instance is ever created.
 */
package unnamed;

public class Dispatcher2 {
    public static final int TYPE_1 = 1;
    public static final int TYPE_9 = 9;
    public static final int TYPE_18 = 18;
    public static final int TYPE_7 = 7;
    public static final int TYPE_19 = 19;
    public static final int TYPE_5 = 5;
    public static final int TYPE_14 = 14;
    public static final int TYPE_0 = 0;
    public static final int TYPE_15 = 15;
    public static final int TYPE_6 = 6;
    public static final int TYPE_11 = 11;
    public static final int TYPE_17 = 17;
    public static final int TYPE_4 = 4;
    public static final int TYPE_2 = 2;
    public static final int TYPE_16 = 16;
    public static final int TYPE_3 = 3;
    public static final int TYPE_10 = 10;
    public static final int TYPE_12 = 12;
    public static final int TYPE_8 = 8;
    public static final int TYPE_13 = 13;
    public static ModelLoader3 modelLoader;

    Dispatcher2() throws Throwable {
        super();
        try {
            // Error is not a RuntimeException, so the handler below never runs and construction
            // always fails.
            throw new Error();
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mr.<init>(" + ')');
        }
    }

    public static ValueType2 findById(int typeId, int unused) {
        try {
            ValueType2[] values = ScriptStackOps.getTypeValues(1744006396);
            int i;
            // Linear scan in array order. The first value whose scaled typeId equals the request
            // wins, so duplicates resolve to the earliest one.
            for(i = 0; i < values.length; ++i) {
                ValueType2 value = values[i];
                if(value.typeId * -1515417381 == typeId) {
                    return value;
                }
            }

            // No match yields null rather than an exception, so callers must null-check.
            return null;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mr.c(" + ')');
        }
    }

    static final void applyItemState(Actor actor, ActorFlags flags, boolean hasFlag, int yaw, ScriptState state, int unused) {
        try {
            // Pops the item id and the stack count
            state.intSpCounter -= -821458770;
            // itemId comes from the lower of the two popped slots and count from the slot directly
            // above it.
            int itemId = state.intValues[state.intSpCounter * 1482319719];
            int count = state.intValues[1 + state.intSpCounter * 1482319719];
            // The three notifications fire only for an actor whose scaled childIndex is -1 while
            // flags.enabled is false; all three receive the same scaled actor id.
            if(-389932081 * actor.childIndex == -1 && !flags.enabled) {
                WaterRenderer.notifyWaterChange(actor.id * 445907013, 1593937502);
                ScriptOpcodes2.openInterface(actor.id * 445907013, ((byte)41));
                ScriptOps5.resetWidget(445907013 * actor.id, 1896798221);
            }

            // stamp is written on both paths, before the -1 check.
            actor.stamp = 560956375;
            // An item id of -1 clears the item. The method returns before count, hasFlag, the
            // definition or the scale are touched, so those fields keep their previous values.
            if(-1 == itemId) {
                actor.baseLevel = -969674643;
                actor.baseTick = -2003393911;
                actor.itemId = -1725308621;
                return;
            }

            actor.itemId = 1725308621 * itemId;
            actor.offsetZ = count * 775399167;
            actor.hasFlag = hasFlag;
            // The definition is loaded only for a real id. Its size, offset and padding fields are
            // copied one-to-one into the actor fields below.
            ObjectDefinition2 definition = Archive2.definitions.loadDefinition(itemId, (short)-23131);
            actor.colorA = definition.sizeX * 1630678503;
            actor.colorB = definition.sizeY * -841126847;
            actor.posX = 1182116141 * definition.offsetX;
            actor.posY = -1240479439 * definition.offsetY;
            actor.posZ = definition.paddingX * 1781092957;
            actor.scaleValue = definition.paddingY * 1374759329;
            // style comes from the yaw argument, not from the definition.
            actor.style = yaw * -465689451;
            // divisorA takes precedence, and divisorB is used only when divisorA's scaled value is
            // not positive. When neither is positive, scaleValue keeps the paddingY-derived value.
            // Both guards require a value above zero, so the division never sees zero.
            if(-1690898139 * actor.divisorA > 0) {
                // Integer arithmetic: the multiply happens before the divide, and the quotient
                // truncates toward zero.
                actor.scaleValue = 1280699488 * actor.scaleValue / (-1690898139 * actor.divisorA) * -1219737013;
            }
            else if(actor.divisorB * -393932859 > 0) {
                actor.scaleValue = 1280699488 * actor.scaleValue / (actor.divisorB * -393932859) * -1219737013;
            }

            return;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mr.hd(" + ')');
        }
    }

    public static ResultCode findKind(int code, short unused) {
        try {
            // Checks the five ResultCode constants in fixed order, FIRST to FIFTH, and returns the
            // first whose scaled code matches.
            if(code == -1952920369 * ResultCode.FIRST.code) {
                return ResultCode.FIRST;
            }

            if(-1952920369 * ResultCode.SECOND.code == code) {
                return ResultCode.SECOND;
            }

            if(code == -1952920369 * ResultCode.THIRD.code) {
                return ResultCode.THIRD;
            }

            if(code == -1952920369 * ResultCode.FOURTH.code) {
                return ResultCode.FOURTH;
            }

            if(-1952920369 * ResultCode.FIFTH.code == code) {
                return ResultCode.FIFTH;
            }

            // Any other code gives null.
            return null;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mr.m(" + ')');
        }
    }

    /**
     * applyItemState under the name the component-id form of the op uses.
     */
    static final void runComponentOp(Actor actor, ActorFlags flags, boolean hasFlag, int yaw, ScriptState state, int unused) {
        applyItemState(actor, flags, hasFlag, yaw, state, unused);
    }
}

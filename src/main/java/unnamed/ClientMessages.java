/*
 * Holds script-stack handlers and one outgoing chat packet builder. Most handlers take a
 * ScriptState, read their argument from its int stack and write a result to its int or object
 * stack. sendMessage instead builds a packet on the active connection and sends it. Every method
 * rethrows any RuntimeException through ColourTables.wrapException with a fixed label, so a
 * failure carries a tag for its method. Three static instances are created at class load with
 * arguments 0, 1 and 2, and the constructor does not store that argument.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class ClientMessages {
    static final ClientMessages MODE_NONE = new ClientMessages(0);
    static final ClientMessages MODE_ONE_INST;
    public static final ClientMessages MODE_TWO_INST;
    public static Archive2 sourceStore;

    static final void pushObjectField(ScriptState state, int i) {
        try {
            // The counter is lowered to read the actor id and raised again by the same amount to
            // write the result, so the net change to intSpCounter is zero.
            Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte) -5);
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 89728509 * actor.scriptOverride;
        } catch (RuntimeException re) {
            throw ColourTables.wrapException(re, "tk.sl(" + ')');
        }
    }

    /**
     * Sends a name and a text with a one-byte length prefix over the interface returned by
     * ComponentTree.getActiveInterface. Only the text is cut, to its first 30 characters; the name
     * is sent whole.
     */
    public static final void sendMessage(String name, String text, int dummy) {
        try {
            SlotCache connection = ComponentTree.getActiveInterface(-1979092558);
            PooledBuffer packet = PooledBuffer.create(Definition.sendMessageType, connection.cipher, 16711935);
            if (text.length() > 30) {
                text = text.substring(0, 30);
            }

            // The prefix is the sum of both lengthWithNull values, so the receiver can size the
            // two strings that follow. The strings must follow in this order.
            packet.buffer.writeByte(LinkedQueue.lengthWithNull(name, -1796309503) + LinkedQueue.lengthWithNull(text, -1756150568), 390482931);
            packet.buffer.writeString(name, -516664421);
            packet.buffer.writeString(text, -380651698);
            connection.send(packet, -1921794616);
        } catch (RuntimeException re) {
            throw ColourTables.wrapException(re, "tk.mq(" + ')');
        }
    }

    static final void pushClipboardText(ScriptState state, byte b) {
        try {
            String text = "";
            // The script receives an empty string when there is no clipboard, the contents are
            // null, getTransferData returns null, or getTransferData throws.
            if (null != ScriptHandler.clipboard) {
                Transferable contents = ScriptHandler.clipboard.getContents((Object) null);
                if (contents != null) {
                    try {
                        text = (String) contents.getTransferData(DataFlavor.stringFlavor);
                        if (null == text) {
                            text = "";
                        }
                    } catch (Exception ignored) {
                        ;
                    }
                }
            }

            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = text;
        } catch (RuntimeException re) {
            throw ColourTables.wrapException(re, "tk.aiz(" + ')');
        }
    }

    /**
     * Returns true when the target's definition has conditionId -1, or when its condition has
     * targetId -1; only otherwise does the condition's isMet decide.
     */
    static boolean checkTrade(Animable target, int i) {
        try {
            EntityDef definition = client.world.getEntityDefs(-1891069776).loadDefinition(target.getMode((byte) 0), 577892407);
            if (-1 == -1848119147 * definition.conditionId) {
                return true;
            } else {
                ConditionDef condition = Conditions.definitions.get(-1848119147 * definition.conditionId, -1638866305);
                if (-1 == 1186810875 * condition.targetId) {
                    return true;
                } else {
                    return condition.isMet(-853152358);
                }
            }
        } catch (RuntimeException re) {
            throw ColourTables.wrapException(re, "tk.n(" + ')');
        }
    }

    static final void pushClientModeIfValid(ScriptState state, int i) {
        try {
            // Only modes 5 through 9 pass through; for example mode 7 pushes 7, while mode 4 or
            // mode 10 pushes 0.
            if (client.clientMode * -1699772257 >= 5 && client.clientMode * -1699772257 <= 9) {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.clientMode * -1699772257;
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            }
        } catch (RuntimeException re) {
            throw ColourTables.wrapException(re, "tk.vi(" + ')');
        }
    }

    static final void pushDefinitionText(ScriptState state, int i) {
        try {
            int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            // Looks up the definition for the popped id in Archive2.definitions and stores its
            // name as a string result.
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = Archive2.definitions.loadDefinition(id, (short) 35).name;
        } catch (RuntimeException re) {
            throw ColourTables.wrapException(re, "tk.aer(" + ')');
        }
    }

    /**
     * The mode argument is ignored, so the three static instances differ only in identity.
     */
    ClientMessages(int mode) {
        try {
        } catch (RuntimeException re) {
            throw ColourTables.wrapException(re, "tk.<init>(" + ')');
        }
    }

    static {
        // These run after MODE_NONE's field initializer, because static initialization follows
        // textual order.
        MODE_ONE_INST = new ClientMessages(1);
        MODE_TWO_INST = new ClientMessages(2);
    }
}

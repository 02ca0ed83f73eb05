/*
 * Abstract base for objects that read their configuration from a ByteBuffer2 as a stream of
 * one-byte opcodes ended by a zero byte. Opcodes that match a known DefaultControl are handled
 * here and update the fields template, enabled and definition; every other opcode is passed to the
 * subclass through readOpcode. An instance counts as ready once it has both a host and a
 * definition, and its fallback value comes from the host. The class also holds two static
 * routines: one advances a component drag by one step, the other logs an error and sends it to a
 * reporting URL.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.URL;

public abstract class Context implements Renderable2 {

    /**
     * Source of the fallback value; isReady stays false while it is null.
     */
    public final ValueReader host;

    /**
     * Holds the constructor argument multiplied by a fixed factor.
     */
    public final int key;

    /**
     * Starts as ModeFlag3.DEFAULT and is replaced only by a type-3 control.
     */
    public ModeFlag3 template;

    /**
     * Null until a type-6 control names a known ValueType; isReady depends on it.
     */
    public ValueType definition;

    /**
     * True from construction; a type-5 control clears it, and nothing here sets it back.
     */
    public boolean enabled;

    Context(ValueReader host, int key) {
        try {
            this.template = ModeFlag3.DEFAULT;
            this.enabled = true;
            this.host = host;
            this.key = 267480099 * key;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cf.<init>(" + ')');
        }
    }

    /**
     * Reads opcodes until a zero byte, which is consumed and ends the loop. For example, the bytes
     * 5 then 0, where 5 maps to a type-5 control, clear enabled and return. Unlike readData,
     * exceptions here propagate unwrapped.
     */
    public void readSettings(ByteBuffer2 buffer) {
        do {
            int opcode = buffer.readUnsignedByte((byte) 16);
            if (0 == opcode) {
                break;
            }
            DefaultControl op = (DefaultControl) VarCondition.findByCode(
                    WidgetUtil.allTypes((byte) -69),
                    opcode,
                    813207597);
            if (null != op) {
                // The control type decides the payload that follows: type 1 consumes an int and
                // discards it, type 2 has none, and types 3, 4 and 6 each consume one unsigned
                // byte.
                switch (op.type * 1744036015) {
                    case 1 -> {
                        buffer.readInt(1964580567);
                    }
                    case 2 -> {
                    }
                    case 3 -> {
                        this.template = (ModeFlag3) VarCondition.findByCode(
                                ResultFactory.createModeFlagArray(-636738398),
                                buffer.readUnsignedByte((byte) 9),
                                -797322410);
                    }
                    case 4 -> {
                        // The lookup result is discarded; the byte is read so the next opcode is
                        // taken from the right position.
                        VarCondition.findByCode(
                                ComponentTree.getModes(-1929865725),
                                buffer.readUnsignedByte((byte) -89),
                                -1550102761);
                    }
                    case 5 -> this.enabled = false;
                    case 6 -> {
                        int typeId = buffer.readUnsignedByte((byte) 113);
                        this.definition = (ValueType) VarCondition.findByCode(
                                ValueType.lookupAll(1880187324),
                                typeId,
                                -1518645761);
                        // An unknown type id throws IllegalStateException with an empty message
                        // and leaves definition null.
                        if (null == this.definition) {
                            throw new IllegalStateException("");
                        }
                    }
                    // Any control type outside 1 to 6 also throws, so a new type needs its own
                    // case here.
                    default -> throw new IllegalStateException("");
                }
            } else {
                // The subclass must consume exactly this opcode's payload, or every later opcode
                // is read from the wrong position.
                readOpcode(buffer, opcode, 1615859279);
            }
        } while (true);
    }

    /**
     * Hook for opcodes with no matching control; it is called with the buffer positioned just
     * after the opcode byte.
     */
    abstract void readOpcode(ByteBuffer2 buffer, int opcode, int extra);

    /**
     * Same opcode loop as readSettings, but any runtime exception, including the
     * IllegalStateException for a bad type, is rethrown wrapped.
     */
    public void readData(ByteBuffer2 buffer, int unused) {
        try {
            do {
                int opcode = buffer.readUnsignedByte((byte) -66);
                if (0 == opcode) {
                    break;
                }
                DefaultControl op = (DefaultControl) VarCondition.findByCode(
                        WidgetUtil.allTypes((byte) -1),
                        opcode,
                        -2076182491);
                if (null != op) {
                    switch (op.type * 1744036015) {
                        case 1 -> {
                            buffer.readInt(1393955896);
                        }
                        case 2 -> {
                        }
                        case 3 -> {
                            this.template = (ModeFlag3) VarCondition.findByCode(
                                    ResultFactory.createModeFlagArray(-1232077396),
                                    buffer.readUnsignedByte((byte) -41),
                                    510804112);
                        }
                        case 4 -> {
                            VarCondition.findByCode(
                                    ComponentTree.getModes(-801939996),
                                    buffer.readUnsignedByte((byte) -54),
                                    357275195);
                        }
                        case 5 -> this.enabled = false;
                        case 6 -> {
                            int typeId = buffer.readUnsignedByte((byte) 49);
                            this.definition = (ValueType) VarCondition.findByCode(
                                    ValueType.lookupAll(-798836176),
                                    typeId,
                                    -1156825896);
                            if (null == this.definition) {
                                throw new IllegalStateException("");
                            }
                        }
                        default -> throw new IllegalStateException("");
                    }
                } else {
                    readOpcode(buffer, opcode, 1494227949);
                }
            } while (true);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cf.m(" + ')');
        }
    }

    public Object fallback(int unused) {
        try {
            // Delegates to the host, passing this instance; with a null host the resulting
            // NullPointerException is rethrown wrapped.
            return host.readChecked(this, (byte) 0);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cf.j(" + ')');
        }
    }

    boolean isReady(int unused) {
        try {
            // True only when both host and definition are set, and the readers above set
            // definition only through a type-6 control.
            if (null != host && definition != null) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cf.k(" + ')');
        }
    }

    abstract void readEntry(ByteBuffer2 buffer, int extra);

    static int sequence;

    /**
     * Advances the drag of client.dragTarget by one step. With dragEnabled and inputHeld both set,
     * the pointer offset from the mouse base is clamped into the view. Then, if the surface's
     * isAltDown reports true, the drag may start and queue dragOptionAlt; otherwise the drop is
     * handled and the drag cleared. Without those two flags, the drag is cleared once the scaled
     * tempIndex exceeds 1.
     */
    static final void updateDrag(int unused) {
        try {
            // The target is marked dirty on every call, before any branch can clear it.
            EntityUpdater.markDirty(client.dragTarget, -478595392);
            ClientTimers.tempIndex -= 998023361;
            if (!client.dragEnabled || !client.inputHeld) {
                if (ClientTimers.tempIndex * 1509429439 > 1) {
                    client.dragTarget = null;
                    client.dragSource = null;
                }
            } else {
                // The pointer comes from the surface's getAxisValue and getWidth calls;
                // subtracting the scaled mouse base gives the component's candidate left and top
                // edges.
                int mouseX = SceneRenderer.surface.getAxisValue(371553934);
                int mouseY = SceneRenderer.surface.getWidth();
                int dragX = mouseX - 355524037 * client.mouseBaseX;
                int dragY = mouseY - client.mouseBaseY * 1393910517;
                // Keep the dragged component inside the view bounds
                if (dragX < client.viewX * -1979323687) {
                    dragX = client.viewX * -1979323687;
                }
                // Right and bottom are clamped after left and top, so a component wider than the
                // view ends flush with its right edge. Example with scaled values: view x 100,
                // width 200, component width 50 and dragX 280 give 280 + 50 > 300, so dragX
                // becomes 250.
                if (dragX + 439139681 * client.dragTarget.sizeX > client.viewX * -1979323687 + client.viewWidth * 1726283367) {
                    dragX = client.viewX * -1979323687 + 1726283367 * client.viewWidth - 439139681 * client.dragTarget.sizeX;
                }
                if (dragY < -1896782001 * client.viewY) {
                    dragY = -1896782001 * client.viewY;
                }
                if (dragY + 1463495207 * client.dragTarget.sizeY > -1896782001 * client.viewY + -1178156477 * client.viewHeight) {
                    dragY = -1896782001 * client.viewY + -1178156477 * client.viewHeight - 1463495207 * client.dragTarget.sizeY;
                }
                int targetX;
                int targetY;
                // With the NONE sentinel as source the clamped values are used as they are;
                // otherwise they are made relative to the view origin and shifted by the source's
                // hp and currentValue fields.
                if (client.dragSource == Sentinels.NONE) {
                    targetX = dragX;
                    targetY = dragY;
                } else {
                    targetX = dragX - client.viewX * -1979323687 + -1735856329 * client.dragSource.hp;
                    targetY = -1669999329 * client.dragSource.currentValue + dragY - -1896782001 * client.viewY;
                }
                // A false isAltDown selects the drop branch: the drag ends on this call whatever
                // happens below.
                if (!SceneRenderer.surface.isAltDown((byte) 2)) {
                    if (client.dragStarted) {
                        ItemStore.clearSelection(-1745561770);
                        // The drop script receives the target, its x and y, and a parent: either
                        // the hover target or the NONE sentinel, as decided by the parent walk
                        // below.
                        if (null != client.dragTarget.dragOption) {
                            ScriptOps op = new ScriptOps();
                            op.node = client.dragTarget;
                            op.pending = targetX * 144290589;
                            op.timer = 1023053741 * targetY;
                            Actor targetActor = client.findActorAt(client.dragTarget);
                            Actor current = client.hoverTarget;
                            boolean found = false;
                            // Walk up the hover target's parents looking for the dragged component's owner
                            while (current != null && -152977625 * current.parentId != -1 && null != targetActor) {
                                if (targetActor.id * 445907013 == current.id * 445907013) {
                                    found = true;
                                    break;
                                }
                                // Each parent is looked up in scriptTable, indexed by the upper 16
                                // bits of the current scaled id, and then in that entry's actors
                                // array, indexed by the low 16 bits of the scaled parentId.
                                current = ScriptOps2.scriptTable[
                                        445907013 * current.id >> 16
                                        ].actors[-152977625 * current.parentId & '\uffff'];
                            }
                            // If the walk reaches a root (parentId -1) without meeting the
                            // target's owner, the parent is NONE. A found owner, a null or NONE
                            // owner, or an empty chain keeps the hover target.
                            if (current != null && targetActor != null && targetActor != Sentinels.NONE && !found) {
                                op.parent = Sentinels.NONE;
                            } else {
                                op.parent = client.hoverTarget;
                            }
                            op.values = client.dragTarget.dragOption;
                            MessageMode.queueTask(op, 963429157);
                        }
                        if (null != client.hoverTarget) {
                            if (client.findActorAt(client.dragTarget) != null) {
                                ActionKind.drawConnector(client.dragTarget,
                                        client.hoverTarget,
                                        -438083198);
                            }
                        }
                    } else if ((1 == client.inputMode * -1306008071 || ScriptOps.checkSequenceDone(412837396))
                            && 1327183635 * BrowserBridge.popupState > 2) {
                        // A release before the drag started opens a popup at the drag start plus
                        // the mouse base. That happens when input mode 1 or a finished sequence
                        // coincides with a popupState above 2, or else when pending work exists;
                        // the two calls differ only in their byte argument.
                        Slot.layoutPopup(client.dragStartX * 1521569595 + client.mouseBaseX * 355524037,
                                client.dragStartY * 1447405621 + client.mouseBaseY * 1393910517,
                                (byte) 14);
                    } else if (ClientState3.hasPendingWork(16711935)) {
                        Slot.layoutPopup(client.dragStartX * 1521569595 + client.mouseBaseX * 355524037,
                                client.dragStartY * 1447405621 + client.mouseBaseY * 1393910517,
                                (byte) 83);
                    }
                    // Both references are cleared on every release path, whether or not a script
                    // was queued.
                    client.dragTarget = null;
                    client.dragSource = null;
                } else {
                    // The start check waits until the scaled tempIndex exceeds the target's
                    // dragDelay, then requires the offset from the drag start to go beyond
                    // dragThreshold on either axis. With threshold 5, a deltaX of 6 or a deltaY of
                    // -6 starts the drag, while 5 and -5 do not.
                    if (ClientTimers.tempIndex * 1509429439 > client.dragTarget.dragDelay * 54944289) {
                        int deltaX = dragX - 1521569595 * client.dragStartX;
                        int deltaY = dragY - client.dragStartY * 1447405621;
                        if (deltaX > client.dragTarget.dragThreshold * 1588155237
                                || deltaX < -(1588155237 * client.dragTarget.dragThreshold)
                                || deltaY > client.dragTarget.dragThreshold * 1588155237
                                || deltaY < -(client.dragTarget.dragThreshold * 1588155237)) {
                            client.dragStarted = true;
                        }
                    }
                    // Once the drag has started, a fresh dragOptionAlt script with the current
                    // coordinates is queued on every call while input is held, not just once.
                    if (null != client.dragTarget.dragOptionAlt && client.dragStarted) {
                        ScriptOps op = new ScriptOps();
                        op.node = client.dragTarget;
                        op.pending = targetX * 144290589;
                        op.timer = targetY * 1023053741;
                        op.values = client.dragTarget.dragOptionAlt;
                        MessageMode.queueTask(op, -535131430);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "cf.ls(" + ')');
        }
    }

    /**
     * Prints the combined text locally and, only when LinkedQueue.hostApplet is set, sends it to
     * an error endpoint under the applet's code base. The text is the described throwable, the
     * message, or both joined by " | ": a described error X with message Y gives "X | Y". Failures
     * while building or sending are caught and printed rather than passed to the caller.
     */
    public static void reportError(String message, Throwable e, int i) {
        try {
            try {
                String errorMessage = "";
                if (null != e) {
                    errorMessage = UiLayer.describeError(e, -208615733);
                }
                if (null != message) {
                    if (null != e) {
                        errorMessage += " | ";
                    }
                    errorMessage += message;
                }
                KindSixRecord.printError(errorMessage, -1250319220);
                String encodedError = UrlCodec.encodeUrl(errorMessage);
                if (null == LinkedQueue.hostApplet) {
                    return;
                }
                String vendor = "Unknown";
                String version = "1.1";
                // Whichever property cannot be read keeps its default, "Unknown" or "1.1".
                try {
                    vendor = System.getProperty("java.vendor");
                    version = System.getProperty("java.version");
                } catch (Exception e2) {
                }
                // Send the report to the error endpoint relative to the applet's code base
                URL requestUrl = new URL(
                        LinkedQueue.hostApplet.getCodeBase(),
                        "clienterror.ws?c=" + -644092443 * WrappedException.code +
                                "&cs=" + 364911843 * WrappedException.subcode +
                                "&u=" +
                                (null != WrappedException.text ?
                                        UrlCodec.encodeUrl(WrappedException.text) :
                                        "" + WrappedException.id * -3684180253031378575L) +
                                "&v1=" + UrlCodec.encodeUrl(vendor) +
                                "&v2=" + UrlCodec.encodeUrl(version) +
                                "&e=" + encodedError);
                // The u parameter carries the encoded WrappedException.text, or its scaled id when
                // the text is null. Opening the stream and reading one byte issues the request;
                // the reply is otherwise ignored.
                DataInputStream ds = new DataInputStream(requestUrl.openStream());
                ds.read();
                ds.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (RuntimeException e3) {
            throw ColourTables.wrapException(e3, "cf.m(" + ')');
        }
    }

    /** The sprite id of the tooltip dataCache sprite (NameCodec.dataCache), which ToolTipDrawer.loadAssets loads; read as cacheId * -1492599329. */
    static int cacheId;
}

/*
 * Builds outgoing client messages and holds several script stack operations and shared cursor
 * arrays. sendChatMessage frames a string only while the game state reads 8, and
 * sendInventoryAction sends the label of one sprite entry whose flags are -1. readStatusPacket
 * reads a layout spec followed by six unsigned bytes into an ObjectTemplate3. allocateStackArray
 * sizes and fills one script array chosen by the current frame. Instances hold no fields of their
 * own.
 */
package unnamed;

/**
 * defaultInstance is built by its field initializer, which runs before the static block creates
 * primaryInstance and secondaryInstance.
 */
public class PacketSenders {

    static Cursor[] cursors;
    static final PacketSenders primaryInstance;
    static final PacketSenders secondaryInstance;
    static Cursor spriteRenderer;
    /** Icons of the right-click menu's group lines; made by the toolkit, dropped when it is released. */
    static Cursor[] frameQueues;
    static final PacketSenders defaultInstance = new PacketSenders();

    PacketSenders() {
        try {
            ;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "er.<init>(" + ')');
        }
    }

    public static void sendChatMessage(String string, int i) {
        try {
            if(client.gameState * 1766317249 != 8) {
                return;
            }

            // Returns silently unless the game state reads 8, so nothing is queued before that
            // state.
            PooledBuffer message = PooledBuffer.create(Definition.chatTypeId, client.connection.cipher, 16711935);
            // This byte is written before start is recorded, so it lies outside the span that
            // writeRange and writeSize later cover.
            message.buffer.writeByte(0, -565673285);
            int start = 421967667 * message.buffer.position;
            message.buffer.writeString(string, -700792840);
            // After stepping the position back, writeRange runs over the span from start with
            // ClientActions.keyBuffer, and writeSize receives that span's length.
            message.buffer.position -= 472333347;
            message.buffer.writeRange(ClientActions.keyBuffer, start, 421967667 * message.buffer.position, 337924691);
            message.buffer.writeSize(421967667 * message.buffer.position - start, 2145817594);
            client.connection.send(message, -1494361910);
            // The resource index is marked PENDING only after send returns without throwing.
            ResourceIndexHolder.resourceIndex = ResourceIndex.PENDING;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "er.l(" + ')');
        }
    }

    public static int getHeStateValue(int b) {
        try {
            return ClientSettings3.sizeValue * -835485591;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "er.w(" + ')');
        }
    }

    static final void allocateStackArray(ScriptState r, int b) {
        try {
            // The frame's flagStack entry packs the array id in its high 16 bits and the element
            // type in its low 16. For example, 196713 (3 << 16 | 105) selects array 3 with type
            // 105.
            int arrayId = r.flagStack[1938982693 * r.frameId] >> 16;
            int type = r.flagStack[1938982693 * r.frameId] & '\uffff';
            int size = r.intValues[(r.intSpCounter -= 1736754263) * 1482319719];
            // A size below 0 or above 5000 throws before anything is changed.
            if(size < 0 || size > 5000) {
                throw new RuntimeException();
            } else {
                // Records the logical length; row slots past size keep their old contents, and the
                // row must already be at least size long or the fill throws.
                r.intStack[arrayId] = size;
                int fill = -1;
                // Type 105 fills the array with 0; every other type fills it with -1.
                if(105 == type) {
                    fill = 0;
                }

                for(int index = 0; index < size; ++index) {
                    r.intStackRows[arrayId][index] = fill;
                }

            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "er.ah(" + ')');
        }
    }

    public static ObjectTemplate3 readStatusPacket(ByteBuffer2 buffer, int b) {
        try {
            // The layout spec is read before the six bytes, and those six are passed after the
            // template fields in read order.
            ObjectTemplate2 template = WidgetUtil.readLayoutSpec(buffer, 2034683528);
            int first = buffer.readUnsignedByte((byte)78);
            int second = buffer.readUnsignedByte((byte)14);
            int third = buffer.readUnsignedByte((byte)-44);
            int fourth = buffer.readUnsignedByte((byte)88);
            int fifth = buffer.readUnsignedByte((byte)82);
            int sixth = buffer.readUnsignedByte((byte)-4);
            return new ObjectTemplate3(template.horizontalAlign, template.verticalAlign, 601610705 * template.offsetX, -942384019 * template.offsetY, template.width * -664032457, 524993587 * template.height, -305994951 * template.textOffsetY, template.fontId * -2074180427, -401483607 * template.textColour, first, second, third, fourth, fifth, sixth);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "er.x(" + ')');
        }
    }

    public static final void sendInventoryAction(int index, int b) {
        try {
            if(null == Placement.sharedSprite) {
                return;
            }

            // Does nothing when no sprite is set, when index is outside 0 to count - 1, or when
            // the entry's flags are not -1.
            if(index >= 0 && index < 81956567 * Placement.sharedSprite.count) {
                ConfigEntry entry = Placement.sharedSprite.entries[index];
                if(-1 != entry.flags) {
                    return;
                }

                SlotCache cache = ComponentTree.getActiveInterface(-1901976848);
                PooledBuffer message = PooledBuffer.create(Definition.inventoryTypeId, cache.cipher, 16711935);
                // The size byte counts 2 for the short index plus lengthWithNull of the label,
                // matching the two writes that follow.
                message.buffer.writeByte(2 + LinkedQueue.lengthWithNull(entry.label, -1968938131), -1343030414);
                message.buffer.writeShort(index, -484048531);
                message.buffer.writeString(entry.label, -1974455477);
                cache.send(message, -2078897623);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "er.mx(" + ')');
        }
    }

    static void noOp(int i) {
        try {
            ;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "er.m(" + ')');
        }
    }

    static {
        primaryInstance = new PacketSenders();
        secondaryInstance = new PacketSenders();
    }
}

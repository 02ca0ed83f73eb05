/*
 * Answers typed variable reads for the current scope from a Sounds store and refuses all writes.
 * It also holds three static helpers: one for the script stack, one for canvas sizing and one for
 * sorting. Each getter builds a key from client.currentScope.id and context.key and asks the store
 * for a Long, Integer or Object. When a numeric read finds nothing, it falls back to
 * context.fallback. Getters taking a ValueHolder2 read the int stored for the holder's target and
 * pass it to holder.getBits. Every write method throws UnsupportedOperationException, and some
 * route RuntimeExceptions through ColourTables.wrapException with a location label.
 */
package unnamed;

import java.awt.Container;
import java.awt.Insets;

public class ValueAccessor implements ValueAccessorSource {

    /**
     * Backing source for every value read; assigned once by the constructor.
     */
    Sounds store;
    static Archive2 defaultArchive;

    @Override
    public long getLong(Context context, byte b) {
        try {
            // Stored values are keyed by the current scope in the upper bits and the context id in the lower 16 bits.
            Long value = store.getLong((client.currentScope.id * -1202509675 << 16) | (((context.key * 414229387))), (byte) -4);
            // A null from the store means nothing is stored for this scope and key. The fallback
            // result is cast to Long, so a context whose fallback yields another type fails here
            // with ClassCastException.
            if (value == null) {
                return (Long) context.fallback(1844954279);
            }
            return value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.c(" + ')');
        }
    }

    @Override
    public void putInt(Context context, int value) {
        throw new UnsupportedOperationException();
    }

    ValueAccessor(Sounds store) {
        try {
            this.store = store;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.<init>(" + ')');
        }
    }

    @Override
    public Object getObject(Context context, int b) {
        try {
            // Only OBJECT-typed contexts may be read as objects; any other definition is rejected
            // before the store is touched.
            if (context.definition != ValueType.OBJECT) {
                throw new IllegalArgumentException("");
            } else {
                // Unlike the numeric getters, there is no fallback here, so the store's result is
                // returned as is.
                return store.getObject(((client.currentScope.id * -1202509675) << 16) | ((context.key * 414229387)), 1186810875);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.j(" + ')');
        }
    }

    @Override
    public int getValue(ValueHolder2 holder, short s) {
        try {
            // The target's int is fetched with the same scope and key scheme, for example scope 2
            // and key 7 give (2 << 16) | 7 = 131079. getBits then picks the holder's part of that
            // int.
            return holder.getBits(getInt(holder.target, -1592469554), 1331836255);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.s(" + ')');
        }
    }

    @Override
    public void putIntAt(Context context, int a, int b) {
        try {
            // Because of the try, this exception reaches the caller wrapped by
            // ColourTables.wrapException, unlike the bare throw in putInt.
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.m(" + ')');
        }
    }

    @Override
    public int getInt(Context context, int b) {
        try {
            // As with the long getters, the fallback must yield an Integer, or the cast throws
            // ClassCastException.
            Integer value = store.getInt((((client.currentScope.id * -1202509675) << 16) | ((context.key * 414229387))), 2036208753);
            if (null == value) {
                return (Integer) context.fallback(2025426224);
            }
            return value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.y(" + ')');
        }
    }

    @Override
    public void writeLong(Context context, long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setObject(Context context, Object value, byte b) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.l(" + ')');
        }
    }

    @Override
    public int getIntValue(Context context) {
        Integer value = store.getInt(((client.currentScope.id * -1202509675) << 16) | ((414229387 * context.key)), 2012716745);
        if (null == value) {
            return (Integer) context.fallback(2054060557);
        }
        return value;
    }

    @Override
    public int getIntField(Context context) {
        Integer value = store.getInt(((client.currentScope.id * -1202509675) << 16) | ((414229387 * context.key)), 1833051336);
        if (null == value) {
            return (Integer) context.fallback(1995837592);
        }
        return value;
    }

    @Override
    public int getIntSlot(Context context) {
        Integer value = store.getInt((((client.currentScope.id * -1202509675) << 16) | ((414229387 * context.key))), 1746556484);
        if (null == value) {
            return (Integer) context.fallback(1777172513);
        }
        return value;
    }

    @Override
    public int getIntCell(Context context) {
        Integer value = store.getInt(((client.currentScope.id * -1202509675) << 16) | ((414229387 * context.key)), 2035822218);
        if (null == value) {
            return (Integer) context.fallback(2097399198);
        }
        return value;
    }

    @Override
    public int readIntOperand(ValueHolder2 holder) {
        // Identical to getValue apart from the wrapping: the int value of the holder's target is
        // reduced to the holder's bits.
        return holder.getBits(getInt(holder.target, -883524795), 1168050372);
    }

    @Override
    public int readIntOperandAlt(ValueHolder2 holder) {
        return holder.getBits(getInt(holder.target, -1601271568), 1460643783);
    }

    @Override
    public long getLong(Context context) {
        // Unwrapped twin of the other getLong; getLongValue and getLongField follow the same
        // steps.
        Long value = store.getLong((((client.currentScope.id * -1202509675) << 16) | ((context.key * 414229387))), (byte) -110);
        if (value == null) {
            return (Long) context.fallback(1903618292);
        }
        return value;
    }

    @Override
    public void setIntValue(Context context, int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void storeInt(Context context, int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getLongValue(Context context) {
        Long value = store.getLong((((client.currentScope.id * -1202509675) << 16) | ((context.key * 414229387))), (byte) -63);
        if (value == null) {
            return (Long) context.fallback(1785432214);
        }
        return value;
    }

    @Override
    public long getLongField(Context context) {
        Long value = store.getLong((((client.currentScope.id * -1202509675) << 16) | ((context.key * 414229387))), (byte) 16);
        if (value == null) {
            return (Long) context.fallback(1899536285);
        }
        return value;
    }

    @Override
    public void writeIndexed(ValueHolder2 holder, int a, int b) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.b(" + ')');
        }
    }

    @Override
    public void writeIndexed(ValueHolder2 holder, int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void putLong(Context context, long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLong(Context context, long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getObject(Context context) {
        // Same guard as the wrapped getObject: non-OBJECT contexts get IllegalArgumentException.
        if (context.definition != ValueType.OBJECT) {
            throw new IllegalArgumentException("");
        } else {
            return store.getObject(((client.currentScope.id * -1202509675) << 16) | ((context.key * 414229387)), 1186810875);
        }
    }

    @Override
    public void putObject(Context context, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeIndexedShort(ValueHolder2 holder, int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void assignLong(Context context, long value) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.k(" + ')');
        }
    }

    /**
     * Pushes state.activeObject.current onto the script int stack.
     */
    static final void pushInt(ScriptState state, int check) {
        try {
            // The counter is advanced first and the write goes to the slot just below its new
            // value, so after the call the pushed value sits on top.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1789847393 * state.activeObject.current;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.zi(" + ')');
        }
    }

    /**
     * Recomputes the game canvas size and position from its parent container and passes the result
     * to the renderer and the interface code.
     */
    public static void resizeCanvas(int check) {
        try {
            // The whole resize runs under EntityDef.resizeLock, so two resizes cannot interleave
            // their writes to the shared size fields.
            synchronized (EntityDef.resizeLock) {
                // While ScreenMode.mainFrame is set, this method leaves the canvas alone and
                // returns at once.
                if (null != ScreenMode.mainFrame) {
                    return;
                }

                Container container = ModelFactory.getParentContainer((byte) 10);
                if (null == container) {
                    return;
                }

                Display.canvasWidth = container.getSize().width * -1987094301;
                // ScriptOption.flags carries the available height in this method, alongside
                // Display.canvasWidth for the width.
                ScriptOption.flags = container.getSize().height * -1914494005;
                if (VorbisDecoder2.frame == container) {
                    // Exclude the frame decorations from the usable area.
                    Insets insets = VorbisDecoder2.frame.getInsets();
                    Display.canvasWidth -= -1987094301 * (insets.left + insets.right);
                    ScriptOption.flags -= -1914494005 * (insets.top + insets.bottom);
                }

                // A zero or negative size, such as from a container not yet laid out, is replaced
                // by a fixed minimum so later layout never divides or sizes by zero.
                if (Display.canvasWidth * 884255947 <= 0) {
                    Display.canvasWidth = -1987094301;
                }

                if (-828675613 * ScriptOption.flags <= 0) {
                    ScriptOption.flags = -1914494005;
                }

                // Any display mode other than 1 delegates layout to Opcode.applyScreenLayout; mode
                // 1 keeps the client's own canvas size.
                if (ColourTables.getDisplayMode(1220927330) != 1) {
                    Opcode.applyScreenLayout((byte) -51);
                } else {
                    // Fixed size: centre the canvas horizontally.
                    ModelLoader.loadCount = -864153001 * client.canvasWidth;
                    // Integer division rounds the offset down, for example an available width of
                    // 1000 and a canvas width of 765 give (1000 - 765) / 2 = 117.
                    client.canvasX = -490474037 * ((884255947 * Display.canvasWidth - client.canvasWidth * -2047397293) / 2);
                    SceneMode.counter = 361973913 * client.canvasHeight;
                    client.canvasY = 0;
                }

                if (ModeConstant.LIVE != Category.Zero && -1080559003 * ModelLoader.loadCount < 1024 && SceneMode.counter * 963058943 < 768) {
                    ;
                }

                // The canvas is sized before the renderer is told, so onCanvasResize sees the new
                // dimensions.
                CursorType.canvas.setSize(ModelLoader.loadCount * -1080559003, 963058943 * SceneMode.counter);
                if (null != GameEngine.renderer) {
                    GameEngine.renderer.onCanvasResize(CursorType.canvas, ModelLoader.loadCount * -1080559003, SceneMode.counter * 963058943, -1267275510);
                }

                // Inside the frame the canvas sits below and right of the decorations, so the
                // inset is added back to the offset computed earlier.
                if (VorbisDecoder2.frame == container) {
                    Insets insets = VorbisDecoder2.frame.getInsets();
                    CursorType.canvas.setLocation(client.canvasX * -2063759389 + insets.left, client.canvasY * 303720107 + insets.top);
                } else {
                    CursorType.canvas.setLocation(-2063759389 * client.canvasX, 303720107 * client.canvasY);
                }

                ListHelper.refreshAll((byte) -83);
                // Client state is only sent when a root interface is open, marked by an id other
                // than -1.
                if (1629309841 * client.rootInterfaceId != -1) {
                    AwtCanvasRenderer.sendClientState(true, -1839871006);
                }

                Scheduler.invalidate((byte) -98);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.fd(" + ')');
        }
    }

    // Quicksorts keys in the range [i, j], applying the same swaps to values.
    public static void sortByKey(int[] keys, int[] values, int i, int j, int check) {
        try {
            // Ranges with fewer than two elements are already sorted and end the recursion.
            if (i < j) {
                // The middle element is the pivot and is swapped to position j, with its paired
                // value moved along.
                int store = (i + j) / 2;
                int idx = i;
                int val = keys[store];
                keys[store] = keys[j];
                keys[j] = val;
                int val2 = values[store];
                values[store] = values[j];
                values[j] = val2;
                int bound;
                // When the pivot is Integer.MAX_VALUE, adding 1 would overflow to
                // Integer.MIN_VALUE and no key would compare lower, so the bound drops to 0.
                if (val == Integer.MAX_VALUE) {
                    bound = 0;
                } else {
                    bound = 1;
                }

                for (int r = i; r < j; ++r) {
                    // With bound 1, a key equal to the pivot goes left only at odd r. For pivot 5,
                    // a 5 at r = 3 satisfies 5 < 6 and moves, while a 5 at r = 4 fails 5 < 5 and
                    // stays, which splits runs of equal keys between the two sides.
                    if (keys[r] < (r & bound) + val) {
                        int t1 = keys[r];
                        keys[r] = keys[idx];
                        keys[idx] = t1;
                        int t2v = values[r];
                        values[r] = values[idx];
                        // idx counts how many keys have been placed left of the pivot and is
                        // always the next free slot there.
                        values[idx++] = t2v;
                    }
                }

                // The pivot moves from j to idx, its final sorted position, and only the ranges on
                // either side still need sorting.
                keys[j] = keys[idx];
                keys[idx] = val;
                values[j] = values[idx];
                values[idx] = val2;
                sortByKey(keys, values, i, idx - 1, -574134170);
                sortByKey(keys, values, idx + 1, j, -2107104429);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ud.l(" + ')');
        }
    }
}

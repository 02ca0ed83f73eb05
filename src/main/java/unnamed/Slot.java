/*
 * Defines twenty-six fixed Slot instances, each tied to one Element, with a mutable scaled counter
 * and an owning SlotSource. attach and setOwner accept only a source whose getSlot reports the
 * same Element as this slot, and getOwner and getOwnerDirect return it. The letter aliases at the
 * end name the same instances by the letters their load steps are registered under. The class also
 * holds a routine that sizes the menu popup from its entries and clamps it on screen, plus small
 * int stack helpers for scripts.
 */
package unnamed;

import java.applet.Applet;

public class Slot {

    public static final Slot KIND_24;
    public static final Slot KIND_1;
    public static final Slot KIND_2;
    public static final Slot KIND_3;
    public static final Slot KIND_4;
    public static final Slot KIND_5;
    public static final Slot KIND_6;
    public static final Slot KIND_7;
    public static final Slot KIND_8;
    public static final Slot KIND_9;
    public static final Slot KIND_10;
    public static final Slot KIND_11;
    public static final Slot KIND_17;
    public static final Slot KIND_13;
    public static final Slot KIND_14;
    public static final Slot KIND_15;
    public static final Slot KIND_16;
    /**
     * Written through one constant by setCounter and storeCounter, and read through another by
     * getCounter and readCounter. A new Slot starts with 18880693, the same stored value
     * storeCounter(1) produces.
     */
    int counter;
    public static final Slot KIND_18;
    public static final Slot KIND_19;
    public static final Slot KIND_20;
    public static final Slot KIND_21;
    public static final Slot KIND_22;
    public static final Slot KIND_23;
    public static final Slot KIND_0;
    public static final Slot KIND_25;
    /**
     * The Element a source must report to become owner; fixed at construction.
     */
    final Element kind;
    public static final Slot KIND_12;
    /**
     * Null until attach or setOwner succeeds; later calls replace it.
     */
    SlotSource owner;
    public static Archive2 sharedBuffer;

    static {
        KIND_0 = new Slot(Element.ELEMENT_M);
        KIND_1 = new Slot(Element.ELEMENT_J);
        KIND_2 = new Slot(Element.ELEMENT_J);
        KIND_3 = new Slot(Element.ELEMENT_J);
        KIND_4 = new Slot(Element.ELEMENT_J);
        KIND_5 = new Slot(Element.ELEMENT_J);
        KIND_6 = new Slot(Element.ELEMENT_J);
        KIND_7 = new Slot(Element.ELEMENT_M);
        KIND_8 = new Slot(Element.ELEMENT_M);
        KIND_9 = new Slot(Element.ELEMENT_M);
        KIND_10 = new Slot(Element.ELEMENT_M);
        KIND_11 = new Slot(Element.ELEMENT_M);
        KIND_12 = new Slot(Element.ELEMENT_M);
        KIND_13 = new Slot(Element.ELEMENT_M);
        KIND_14 = new Slot(Element.ELEMENT_M);
        KIND_15 = new Slot(Element.ELEMENT_M);
        KIND_16 = new Slot(Element.ELEMENT_M);
        KIND_17 = new Slot(Element.ELEMENT_M);
        KIND_18 = new Slot(Element.ELEMENT_M);
        KIND_19 = new Slot(Element.ELEMENT_M);
        KIND_20 = new Slot(Element.ELEMENT_M);
        KIND_21 = new Slot(Element.ELEMENT_C);
        KIND_22 = new Slot(Element.ELEMENT_M);
        KIND_23 = new Slot(Element.ELEMENT_M);
        KIND_24 = new Slot(Element.ELEMENT_M);
        KIND_25 = new Slot(Element.ELEMENT_K);
    }

    /**
     * Stores the counter the same way as storeCounter, with failures wrapped.
     */
    public void setCounter(int i, int i1) {
        try {
            counter = 18880693 * i;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.k(" + ')');
        }
    }

    Slot(Element element) {
        try {
            kind = element;
            counter = 18880693;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.<init>(" + ')');
        }
    }

    public int getCounter(int i) {
        try {
            return counter * 1482823069;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.c(" + ')');
        }
    }

    /**
     * Builds a new array in index order 0 to 25 on each call, so changing it does not affect the
     * constants; getAllKindsSafe returns the same contents.
     */
    public static Slot[] getAllKinds() {
        return new Slot[]{KIND_0, KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9, KIND_10, KIND_11, KIND_12, KIND_13, KIND_14, KIND_15, KIND_16, KIND_17, KIND_18, KIND_19, KIND_20, KIND_21, KIND_22, KIND_23, KIND_24, KIND_25};
    }

    public static Slot[] getAllKindsSafe(int i) {
        try {
            return new Slot[]{KIND_0, KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9, KIND_10, KIND_11, KIND_12, KIND_13, Slot.KIND_14, KIND_15, KIND_16, Slot.KIND_17, KIND_18, KIND_19, KIND_20, KIND_21, KIND_22, KIND_23, KIND_24, KIND_25};
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.m(" + ')');
        }
    }

    /**
     * A source reporting a different Element raises IllegalArgumentException. The catch then wraps
     * it, so callers receive whatever wrapException builds rather than the bare exception.
     * setOwner does the same check without wrapping.
     */
    public void attach(SlotSource source, short s) {
        try {
            if (source.getSlot((byte) 2) != kind) {
                throw new IllegalArgumentException();
            }
            owner = source;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.l(" + ')');
        }
    }

    public SlotSource getOwner(byte i) {
        try {
            return owner;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.j(" + ')');
        }
    }

    /**
     * Advances the int stack pointer first, then stores AbstractRenderer.tempFlag in the newly
     * claimed top slot.
     */
    static final void pushSentinel(ScriptState state, int i) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = AbstractRenderer.tempFlag;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.yx(" + ')');
        }
    }

    public int readCounter() {
        return counter * 1482823069;
    }

    public void storeCounter(int i) {
        counter = 18880693 * i;
    }

    public void setOwner(SlotSource source) {
        if (source.getSlot((byte) 2) != kind) {
            throw new IllegalArgumentException();
        } else {
            owner = source;
        }
    }

    /**
     * Works out the popup's width and height from the title and entries, clamps its top-left
     * corner inside the screen, then publishes position, width, a random seed and visibility
     * through static fields. When the shared config flag is off, it returns without changing
     * anything if the popup state is 1, or if the state is 2, the dirty flag is set and the scene
     * root is named LABEL_A.
     */
    static void layoutPopup(int posX, int posY, byte kind) {
        try {
            if (!ColorIds.sharedConfig.enabledFlag) {
                if (1327183635 * BrowserBridge.popupState == 1) {
                    return;
                }
                if (SoundTrigger.dirty && 2 == BrowserBridge.popupState * 1327183635 && SceneUtil.sceneRoot.name.equals(Constants.LABEL_A.get(StringTable.language, (short) 29526))) {
                    return;
                }
            }

            FontMetrics metric = PacketType.resolveSource(2059605889);
            int width = metric.measureText(Constants.menuTitle.get(StringTable.language, (short) 20550), (byte) 20);
            int height;

            // Flat mode: width is the widest of the title and every menu entry. Height adds
            // menuRows per popupState step to a base of 21; with scaled popupState 3 and menuRows
            // 15 it is 21 + 45 = 66.
            if (!BrowserBridge.listMode) {
                for (NameHolder entry = (NameHolder) BrowserBridge.menuEntries.first(16711935); entry != null; entry = (NameHolder) BrowserBridge.menuEntries.next(1088012477)) {
                    int entryWidth = NamedSource.computeIndex(entry, metric, (byte) 68);
                    if (entryWidth > width) {
                        width = entryWidth;
                    }
                }

                width += 8;
                height = 21 + BrowserBridge.popupState * 1327183635 * (1149989507 * BrowserBridge.menuRows);
                // layoutSize covers the same rows as height, over a base of 26 with the wide
                // layout or 22 otherwise instead of 21.
                LayoutTarget.layoutSize = -1996937561 * ((BrowserBridge.useWideLayout ? 26 : 22) + BrowserBridge.popupState * 1327183635 * (BrowserBridge.menuRows * 1149989507));
            } else {
                // List mode: a group with budget 1 is measured by its single first entry, other
                // groups by measureEntry. The row count comes from pendingCount instead of
                // popupState.
                LinkedCache menuList_entry = (LinkedCache) BrowserBridge.menuList.firstOrNull(-1397088259);

                for (; null != menuList_entry; menuList_entry = (LinkedCache) BrowserBridge.menuList.takeNext(((byte) -1))) {
                    int entryWidth;
                    if (1 == 1633676605 * menuList_entry.budget) {
                        entryWidth = NamedSource.computeIndex((NameHolder) ((LinkNode) menuList_entry.list.sentinel).next, metric, ((byte) -61));
                    } else {
                        entryWidth = SceneRenderer.measureEntry(menuList_entry, metric, 1595865908);
                    }

                    if (entryWidth > width) {
                        width = entryWidth;
                    }
                }

                width += 8;
                height = 1149989507 * BrowserBridge.menuRows * (-1887420811 * BrowserBridge.pendingCount) + 21;
                LayoutTarget.layoutSize = (BrowserBridge.pendingCount * -1887420811 * (1149989507 * BrowserBridge.menuRows) + (BrowserBridge.useWideLayout ? 26 : 22)) * -1996937561;
            }

            // Both modes add 8 earlier and 10 here, so a title measuring 100 with no wider entry
            // gives width 118.
            width += 10;
            // Keep the popup inside the visible area
            int left = posX - width / 2;
            // The popup is centred on posX. Right overflow is pulled back first and the left clamp
            // applied after, so a popup wider than the screen starts at 0. Example: width 118 and
            // posX 50 give left -9, clamped to 0.
            if (left + width > -1080559003 * ModelLoader.loadCount) {
                left = ModelLoader.loadCount * -1080559003 - width;
            }

            if (left < 0) {
                left = 0;
            }

            // Vertical placement starts at posY rather than centred, and is clamped the same way,
            // bottom edge first, then top.
            int top = posY;
            if (top + height > SceneMode.counter * 963058943) {
                top = 963058943 * SceneMode.counter - height;
            }

            if (top < 0) {
                top = 0;
            }

            BrowserBridge.originX = left * -1574130117;
            AbstractRenderer.tempCounter = top * 71817495;
            Clock2.apValue = -1038752221 * width;
            // (int)(random·24) gives a whole number from 0 to 23, stored scaled.
            BrowserBridge.popupSeed = (int) (Math.random() * 24.0D) * -276059845;
            BrowserBridge.visible = true;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.x(" + ')');
        }
    }

    /**
     * Records the host applet and its title in LinkedQueue's static fields.
     */
    public static void setAppletContext(Applet applet, String title, int stripChars) {
        try {
            LinkedQueue.hostApplet = applet;
            LinkedQueue.hostTitle = title;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.m(" + ')');
        }
    }

    /**
     * Reads two operands from the int stack after lowering its pointer, then pushes the countItems
     * result for them.
     */
    static final void pushCompareResult(ScriptState state, byte b) {
        try {
            state.intSpCounter -= -821458770;
            int first = state.intValues[state.intSpCounter * 1482319719];
            int second = state.intValues[1482319719 * state.intSpCounter + 1];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = OnComparator.countItems(first, second, true, 699330427);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yv.vv(" + ')');
        }
    }

    /**
     * Returns the same owner as getOwner, without the exception wrapping.
     */
    public SlotSource getOwnerDirect() {
        return owner;
    }

    /*
     * The load steps under the letters that GameLoader registers them by, in registration order:
     * config, the six native libraries (jaclib, jaggl, jagdx, sw3d, hw3d, jagtheora), the archives,
     * huffman, three more archives and the details group.
     */
    public static final Slot KIND_M = KIND_0;
    /**
     * Each alias refers to an existing KIND_n instance rather than a new one. KIND_C and KIND_1
     * are the same object and share one counter and owner.
     */
    public static final Slot KIND_C = KIND_1;
    public static final Slot KIND_K = KIND_2;
    public static final Slot KIND_J = KIND_3;
    public static final Slot KIND_L = KIND_4;
    public static final Slot KIND_B = KIND_5;
    public static final Slot KIND_Q = KIND_6;
    public static final Slot KIND_Y = KIND_7;
    public static final Slot KIND_S = KIND_8;
    public static final Slot KIND_X = KIND_9;
    public static final Slot KIND_N = KIND_10;
    public static final Slot KIND_F = KIND_11;
    public static final Slot KIND_W = KIND_12;
    public static final Slot KIND_O = KIND_13;
    public static final Slot KIND_E = KIND_14;
    public static final Slot KIND_R = KIND_15;
    public static final Slot KIND_A = KIND_16;
    public static final Slot KIND_I = KIND_17;
    public static final Slot KIND_U = KIND_18;
    public static final Slot KIND_Z = KIND_19;
    public static final Slot KIND_G = KIND_20;
    public static final Slot KIND_D = KIND_21;
    public static final Slot KIND_V = KIND_22;
    public static final Slot KIND_P = KIND_23;
    public static final Slot KIND_T = KIND_24;
    public static final Slot KIND_H = KIND_25;
}

/*
 * A widget holding one index read as an unsigned short; update and draw both call reset on that
 * GameLogic.cacheEntries entry. The static helpers queue an ErrorReport event, echo and execute
 * the console input line, and post a component-change event. One more static method, checkState,
 * always throws.
 */
package unnamed;

public class SoundPlayer extends Widget {

    final int index;

    public static int counter;

    /** Opcode of the account-creation handshake that LoginFlowState sends. */
    static LoginProt loginPacket = LoginProt.FORM;

    @Override
    public void update(int deltaTicks) {
        try {
            GameLogic.cacheEntries[index * -1767824849].reset(2141341829);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acc.c(" + ')');
        }
    }

    @Override
    public void draw() {
        GameLogic.cacheEntries[index * -1767824849].reset(1263017110);
    }

    SoundPlayer(ByteBuffer2 buffer) {
        super(buffer);

        try {
            index = buffer.readUnsignedShort(1162222719) * 865428687;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acc.<init>(" + ')');
        }
    }

    public static void dispatchError(Tier tier, String message, int code, Throwable cause, int param) {
        try {
            // The report is queued rather than handled here, so it is processed whenever
            // GameStateKind drains its events.
            GameStateKind.enqueueEvent(new ErrorReport(tier, message, code, cause), -1635658426);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acc.l(" + ')');
        }
    }

    // Not supported: always fails
    static final void checkState(ScriptState state, int slot) {
        try {
            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acc.afg(" + ')');
        }
    }

    static void flushText(boolean forceSend, byte dummy) {
        try {
            // Trimming first means a line of only spaces counts as empty and just resets the
            // cursor.
            Launcher.inputLine = Launcher.inputLine.trim();
            Launcher.scrollOffset = 0;
            if (Launcher.inputLine.length() == 0) {
                Launcher.cursor = 0;
                return;
            }
            // The line is echoed with a "--> " prefix before it runs, so the echo appears ahead of
            // any output the command prints.
            ConsoleLog.printLine("--> " + Launcher.inputLine, (byte) 85);
            CommandHandler.execute(Launcher.inputLine, false, forceSend, 131798161);
            // Without forceSend, the line and cursor are cleared. With forceSend, the text is kept
            // and the cursor is set from its length; for example, "hello" gives length 5.
            if (!forceSend) {
                Launcher.cursor = 0;
                Launcher.inputLine = "";
            } else {
                Launcher.cursor = Launcher.inputLine.length() * 527811085;
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acc.n(" + ')');
        }
    }

    /**
     * Tells the interface that a script set the component's scriptFlag (component-change event
     * kind 22).
     */
    static void play(int componentId, int dummy) {
        ScriptEvent.postKind22A(componentId);
    }
}

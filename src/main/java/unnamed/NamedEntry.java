/*
 * Script exception built from a message; the flag constructor ignores its flag.
 */
package unnamed;

public class NamedEntry extends ScriptException {

    NamedEntry(String message) {
        this(message, false);
    }

    NamedEntry(String message, boolean flag) {
        super(message);
    }
}

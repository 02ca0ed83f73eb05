/*
 * An IOException carrying a message, plus a script helper that pops one int argument, asks an
 * external hook for a boolean and pushes 1 or 0.
 */
package unnamed;

import java.io.IOException;

public class ScriptIoException extends IOException {

  ScriptIoException(String message) {
    super(message);
  }

  static final void pushBooleanHook(ScriptState frame, int i) {
    boolean result = false;
    // The counter is lowered here and raised by the same step below, so the stack depth ends where
    // it started.
    int arg = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
    if (client.externalCallsEnabled) {
      try {
        Object value = Opcode.CODE_3.invoke(
                new Object[]{
                        ViewState.viewValue * 1489471497, ClientGlobals.current.state == 1, arg
                }, -976134809);
        // A null return, a thrown error or a non-Boolean value leaves result false, which is
        // pushed as 0.
        if (value != null) {
          result = (Boolean) value;
        }
      } catch (Throwable ignored) {
      }
    }

    frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = !result ? 0 : 1;
  }
}

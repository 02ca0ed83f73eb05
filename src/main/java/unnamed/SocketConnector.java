/*
 * Describes a way to open a TCP socket to a stored host and port. create returns a SocketImpl with
 * both fields set, and the two concrete helpers open a plain java.net.Socket to them; the abstract
 * methods are left to subclasses. Two static script ops that read the int stack are kept here as
 * well.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class SocketConnector {

   String host;
   int port;

   public abstract Socket openSocket() throws IOException;

   SocketConnector() {
      try {
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xn.<init>(" + ')');
      }
   }

   Socket openDefaultSocket() throws IOException {
      // The Socket constructor connects at once and throws IOException when the host cannot be
      // resolved or reached; openPlainSocket does the same and also wraps any RuntimeException.
      return new Socket(this.host, this.port * -1626481923);
   }

   Socket openPlainSocket(int check) throws IOException {
      try {
         return new Socket(this.host, this.port * -1626481923);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xn.k(" + ')');
      }
   }

   public abstract Socket openConnection() throws IOException;

   public abstract Socket createSocket() throws IOException;

   public abstract Socket connectSocket() throws IOException;

   /**
    * Always returns a SocketImpl and makes no connection itself; a socket is opened only when one
    * of the open methods is called.
    */
   public static SocketConnector create(String host, int port) {
      SocketConnector connector = new SocketImpl();
      connector.host = host;
      connector.port = port * -1943367083;
      return connector;
   }

   public abstract Socket newSocket(int check) throws IOException;

   // pops two ints from the script stack into client state
   static final void setClientStatesOp(ScriptState script, int check) {
      try {
         // Lowers the int stack by two entries; the first value becomes client.fallbackCursorId
         // and the second becomes client.defaultOpParam.
         script.intSpCounter -= -821458770;
         client.fallbackCursorId = -68005775 * script.intValues[1482319719 * script.intSpCounter];
         client.defaultOpParam = script.intValues[1482319719 * script.intSpCounter + 1] * 749685293;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xn.aih(" + ')');
      }
   }

   // pops three ints and pushes the result back
   static final void queryTripleOp(ScriptState script, int check) {
      try {
         // The three arguments are read from the new top upward, so first is the deepest of the
         // three. The result is then written as the new top, in the slot first was read from.
         script.intSpCounter -= 915295493;
         int first = script.intValues[script.intSpCounter * 1482319719];
         int second = script.intValues[1482319719 * script.intSpCounter + 1];
         int third = script.intValues[1482319719 * script.intSpCounter + 2];
         // The result is bits second..third of member first's extra info in the active settings
         // block (ScriptState.activeObject).
         script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = script.activeObject.getMemberBits(first, second, third, 1363837567);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xn.zy(" + ')');
      }
   }

   static Archive2 sharedArchive;
}

package unnamed;

/**
 * One key event of a frame: the game key code, the typed character, the modifier keys held and
 * the time it happened.
 */
public interface StreamReader {

   /**
    * ONE and ONE_B both equal 1, TWO and TWO_B both equal 2, so codes are not unique.
    */
   int CODE_THREE = 3;
   int CODE_ONE = 1;
   int CODE_TWO = 2;
   int CODE_FOUR = 4;
   int CODE_ONE_B = 1;
   int CODE_ZERO = 0;
   int CODE_TWO_B = 2;

   /**
    * The modifier keys held: 1 shift, 2 alt, 4 ctrl.
    */
   int readUnsigned(int dummy);

   /**
    * When the event happened, in monotonic milliseconds.
    */
   long readLongAt(int dummy);

   /**
    * The game key code (see KeyMap), or -1 for a key the game has no code for.
    */
   int readIntAt(int dummy);

   /**
    * The typed character, or 0 when the key types none.
    */
   char readCharAt(short dummy);
}

package unnamed;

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

   int readUnsigned(int dummy);

   int readByte();

   long readLong();

   long readLongAt(int dummy);

   int readIntAt(int dummy);

   int readBits();

   int readTerminal();

   int readSized(int dummy);

   char readChar();

   char readCharAt(short dummy);

   int readCount();

   int readFlag();

   int readWord();

   int readOffset();

   int readRemaining();
}

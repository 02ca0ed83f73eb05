/*
 * Carries a frame and a three-part position from a ByteBuffer2 to Sounds.applyPosition. Also holds
 * two static helpers: one fires an interface reload event and sends it, and one picks a readiness
 * check. The three read methods consume a short, an int and two unsigned bytes in that order. The
 * three apply methods pass all four fields on, each with its own factor.
 */
package unnamed;

/**
 * Frame plus x/y/z position. Each field is kept multiplied by a constant, so the read factor and
 * the apply factor must be changed together.
 * EntryLoader record kind 5; the number is inferred from the tag order.
 */
public class PositionUpdate extends AbstractRecord {
   
   int frame;
   
   int posX;
   
   int posY;
   
   int posZ;
   
   PositionUpdate(final EntryLoader loader) {
      super();
      this.frame = 124612201;
   }
   
   public static void sendPacket(int value, byte unused) {
      try {
         // The event returned by fireInterfaceReloadEvent is sent right away, and nothing is kept.
         InterfaceLoader.fireInterfaceReloadEvent(13, value).send((byte) -2);
         return;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alh.p(" + ')');
      }
   }
   
   static boolean isReady(int unused) {
      try {
         // The first matching branch decides the result. With an active session, loadSettings
         // decides. Otherwise, a scaled login stage other than -1 uses checkClientId. Otherwise,
         // the stored username and password are matched.
         if (null != ClientHelpers.activeSession) {
            return ClientState4.loadSettings((byte) 46);
         } else if (GameState2.loginStage * 1391949991 != -1) {
            return AnimatedFloat.checkClientId(1642286182);
         } else {
            return StateCheck.matches(GameState2.username, GameState2.password, 270315418);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alh.c(" + ')');
      }
   }
   
   @Override
   void writeEntry(final Sounds sender) {
      sender.applyPosition(730398247 * this.frame, this.posX * 853235105, this.posY * -556589877, 1175146791 * this.posZ, -1636894100);
   }
   
   @Override
   void writeFields(final ByteBuffer2 buffer, byte unused) {
      try {
         this.frame = buffer.readShort(1162222719) * -124612201;
         this.posX = buffer.readInt((byte) 123) * 1356713569;
         // posY and posZ each come from one unsigned byte, so before scaling they are 0..255,
         // while posX takes a full signed int.
         this.posY = buffer.readUnsignedByte((byte) -27) * 619800803;
         this.posZ = buffer.readUnsignedByte((byte) -73) * 1608846999;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alh.m(" + ')');
      }
   }
   
   @Override
   void readFields(final ByteBuffer2 buffer) {
      this.frame = buffer.readShort(1162222719) * -124612201;
      this.posX = buffer.readInt((byte) 122) * 1356713569;
      this.posY = buffer.readUnsignedByte((byte) -7) * 619800803;
      this.posZ = buffer.readUnsignedByte((byte) -1) * 1608846999;
   }
   
   @Override
   void readEntry(final ByteBuffer2 buffer) {
      this.frame = buffer.readShort(1162222719) * -124612201;
      this.posX = buffer.readInt((byte) 107) * 1356713569;
      this.posY = buffer.readUnsignedByte((byte) -7) * 619800803;
      this.posZ = buffer.readUnsignedByte((byte) 38) * 1608846999;
   }
   
   @Override
   void writeRecord(final Sounds sender, byte unused) {
      try {
         sender.applyPosition(730398247 * this.frame, this.posX * 853235105, this.posY * -556589877, 1175146791 * this.posZ, -1636894100);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "alh.c(" + ')');
      }
   }
   
   @Override
   void readRecord(final Sounds sender) {
      sender.applyPosition(730398247 * this.frame, this.posX * 853235105, this.posY * -556589877, 1175146791 * this.posZ, -1636894100);
   }
}

package unnamed;

/**
 * Builds the scripted camera's slot entries (Utils) from their mode byte.
 */
public class WorldState2 {

   /**
    * A ParticleEffect for DEFAULT, a FloatSetting for ALTERNATE; null for any other mode. The
    * entry reads its payload from buffer.
    */
   static FloatBase create(int slot, MessageMode mode, ByteBuffer2 buffer, int dummy) {
      // Modes are compared by identity with the two shared instances. Any other mode gives null,
      // which callers must allow for.
      if (mode == MessageMode.DEFAULT) {
         return new ParticleEffect(slot, buffer);
      }
      return mode == MessageMode.ALTERNATE ? new FloatSetting(slot, buffer) : null;
   }

   /**
    * The component that LevelType.prepareLocalState makes the mouse coordinates of a script relative
    * to; while null the scripts get absolute coordinates.
    */
   static Actor origin;

   /** The constant that a script op pushes (read with 1013157163); nothing found writes it yet. */
   static int offsetValue;
}

/*
 * Holds an immutable record of an id, a Location and a Placement picked by byte index from their
 * shared tables, and two unsigned-short values. decodeV1 and decodeV2 read the same byte layout
 * from a ByteBuffer2 and pass it to the constructor. As an OptionProvider it answers
 * LoaderState.STATE_B from pick, primary and secondary alike. Its static methods are script
 * handlers that take arguments off a ScriptState's stacks and either push results or forward to
 * other handlers, without touching any instance.
 */
package unnamed;

public class ActorBase2 implements OptionProvider {
   public final Location typeRef;
   public final Placement styleRef;
   public final int priority;
   public final int variant;

   public final int identifier;

   @Override
   public LoaderState pick(int dummy) {
      try {
         return LoaderState.STATE_B;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kg.c(" + ')');
      }
   }

   @Override
   public LoaderState secondary() {
      return LoaderState.STATE_B;
   }

   static final void enqueueAction(ScriptState state, short dummy) {
      try {
         // The component id is popped first. Its upper 16 bits (componentId >> 16) index
         // scriptTable, while the whole id is resolved by Config2.getActor.
         int componentId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         ValueProvider.handleSlotUpdate(Config2.getActor(componentId, (byte) -31), ScriptOps2.scriptTable[componentId >> 16], state, -324732186);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kg.eh(" + ')');
      }
   }

   /**
    * Reads an int id, then two unsigned bytes used as indexes into the Location and Placement
    * tables, then priority and variant as unsigned shorts (0 to 65535). An index past a table's
    * end throws ArrayIndexOutOfBoundsException.
    */
   public static ActorBase2 decodeV1(ByteBuffer2 buffer) {
      int identifier = buffer.readInt((byte) 42);
      Location typeRef = FontIds.getLocations((byte) -26)[buffer.readUnsignedByte((byte) -49)];
      Placement styleRef = ClientOptions.getPlacements((byte) -14)[buffer.readUnsignedByte((byte) 58)];
      int priority = buffer.readUnsignedShort((byte) 89);
      int variant = buffer.readUnsignedShort((byte) 56);
      return new ActorBase2(identifier, typeRef, styleRef, priority, variant);
   }

   static final void matchesFilter(ScriptState state, int dummy) {
      try {
         // Both pops run before the branch, and each branch pushes exactly one int, so the stacks
         // end balanced whichever path is taken.
         int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         // Only when connectionState is 2 and the isActive check is false is the text shown as
         // the info label (Session.setInfoByIndex, which reports true); otherwise 0.
         if(2 == 1766317249 * client.gameState && !GameConstants.isActive(32507318)) {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Session.setInfoByIndex(value, text)?1:0;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kg.aqr(" + ')');
      }
   }

   /**
    * Same layout and order as decodeV1, so identical bytes give identical records.
    */
   public static ActorBase2 decodeV2(ByteBuffer2 buffer) {
      int identifier = buffer.readInt((byte) 27);
      Location typeRef = FontIds.getLocations((byte) -22)[buffer.readUnsignedByte((byte) -56)];
      Placement styleRef = ClientOptions.getPlacements((byte) -82)[buffer.readUnsignedByte((byte) 106)];
      int priority = buffer.readUnsignedShort((byte) 51);
      int variant = buffer.readUnsignedShort((byte) 96);
      return new ActorBase2(identifier, typeRef, styleRef, priority, variant);
   }

   @Override
   public LoaderState primary() {
      return LoaderState.STATE_B;
   }

   /**
    * The numeric fields are stored multiplied by fixed constants, so reading identifier, priority
    * or variant yields that product rather than the decoded value.
    */
   ActorBase2(int identifier, Location typeRef, Placement styleRef, int priority, int variant) {
      try {
         this.identifier = -91254435 * identifier;
         this.typeRef = typeRef;
         this.styleRef = styleRef;
         this.priority = -1459661933 * priority;
         this.variant = variant * -1701061247;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kg.<init>(" + ')');
      }
   }



}

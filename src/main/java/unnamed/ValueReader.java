package unnamed;

/**
 * A fixed set of readers, each with a category and an index. Some are subclasses that override the
 * read methods.
 */
public class ValueReader implements HasIntId {
   public static final ValueReader READER_7 = new ValueReader(Config2.CONFIG_8, 7, true, false);
   public static final ValueReader READER_1 = new OpcodeHandler(Config2.CONFIG_2, 1, false, true);
   static final ValueReader READER_3;
   static final ValueReader READER_4;
   final int index;
   static final ValueReader READER_10;
   static final ValueReader READER_5;
   public static final ValueReader TYPE_M;
   final ConfigGroup category;
   public static final ValueReader READER_2;
   public static final ValueReader READER_6;
   static final ValueReader READER_8;

   static {
      TYPE_M = new OperandEvaluator(Config2.CONFIG_1, 0, true, true);
      READER_2 = new CachedValueReader(Config2.CONFIG_3, 2, true, true);
      READER_3 = new CoordFactory(Config2.CONFIG_4, 3, false, false);
      READER_4 = new ValueReader(Config2.CONFIG_5, 4, false, false);
      READER_5 = new ValueReader(Config2.CONFIG_6, 5, true, false);
      READER_6 = new ValueReader(Config2.CONFIG_7, 6, true, true);
      READER_8 = new StreamValueReader(Config2.CONFIG_9, 8, false, false);
      READER_10 = new ValueReader(Config2.CONFIG_10, 10, false, false);
   }

   public static ValueReader[] valuesArray(int unused) {
      try {
         // Array order is not index order, and index 9 has no entry. Find a reader by getId, not
         // by position.
         return new ValueReader[]{READER_8, READER_5, READER_2, READER_6, READER_7, READER_1, READER_3, READER_4, READER_10, TYPE_M};
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nv.m(" + ')');
      }
   }

   public static ValueReader[] listValues() {
      return new ValueReader[]{READER_8, READER_5, READER_2, READER_6, READER_7, READER_1, READER_3, READER_4, READER_10, TYPE_M};
   }

   public static ValueReader[] allValues() {
      return new ValueReader[]{READER_8, READER_5, READER_2, READER_6, READER_7, READER_1, READER_3, READER_4, READER_10, TYPE_M};
   }

   Object readRaw(Context context) {
      // Reads straight from the definition; the byte argument differs per method but is the only
      // difference.
      return context.definition.decode((byte)83);
   }

   Object readWrapped(Context context, byte unused) {
      try {
         return context.definition.decode((byte)95);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nv.l(" + ')');
      }
   }

   public ConfigGroup getCategory(int unused) {
      try {
         return this.category;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nv.k(" + ')');
      }
   }

   Object readPlain(Context context) {
      return context.definition.decode((byte)52);
   }

   /**
    * All id getters return the same stored index, multiplied back.
    */
   @Override
   public int getIdNumber() {
      return this.index * 261919557;
   }

   @Override
   public int getIdAlt() {
      return this.index * 261919557;
   }

   @Override
   public int getIdExtra() {
      return this.index * 261919557;
   }

   /**
    * marker is ignored; it only selects this constructor signature.
    */
   ValueReader(ConfigGroup category, int index, boolean flag, boolean otherFlag, OperandEvaluator marker) {
      this(category, index, flag, otherFlag);
   }

   /**
    * Both boolean flags are accepted but never stored.
    */
   ValueReader(ConfigGroup category, int index, boolean flag, boolean otherFlag) {
      try {
         this.category = category;
         this.index = index * 294389645;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nv.<init>(" + ')');
      }
   }

   public Object readVariant(Context context) {
      // When context.enabled, the read goes through readWrapped, which subclasses may override.
      // Otherwise it fetches from the definition directly.
      return context.enabled?this.readWrapped(context, (byte)-123):context.definition.decode((byte)80);
   }

   @Override
   public int getIndex(byte unused) {
      try {
         return this.index * 261919557;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nv.c(" + ')');
      }
   }

   public static void flushQueue(int unused) {
      try {
         // Trims every entry of the shared model cache.
         ModelLoader.modelCache.clearAll(-1091236291);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nv.m(" + ')');
      }
   }

   @Override
   public int getId() {
      return this.index * 261919557;
   }

   public Object readValue(Context context) {
      return context.enabled?this.readWrapped(context, (byte)-30):context.definition.decode((byte)125);
   }

   public Object readChecked(Context context, byte unused) {
      try {
         return context.enabled?this.readWrapped(context, (byte)-69):context.definition.decode((byte)59);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nv.j(" + ')');
      }
   }

   Object readDefault(Context context) {
      return context.definition.decode((byte)50);
   }

   static final void opSendCommand(ScriptState state, short unused) {
      try {
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         LocDefinition.setTextData(Config2.getActor(id, (byte)-14), ScriptOps2.scriptTable[id >> 16], state, -1556698664);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nv.og(" + ')');
      }
   }

   /**
    * The var domains other than the player's (TYPE_M) whose var types SpanTable loads from the
    * config archive. first is the client's own vars (Constants2.cachePool); the others are the
    * remaining readers with their own subclass, in index order.
    */
   static final ValueReader first = READER_2;
   static final ValueReader third = READER_1;
   static final ValueReader fourth = READER_3;
   static final ValueReader fifth = READER_8;

   /** The client's own var domain (Constants2.cachePool), the same reader as first. */
   static final ValueReader CACHE = READER_2;

   /*
    * The other three domains that Mode4.runScript maps to their stores, taken in the order that
    * SpanTable builds their var type stores (third, fourth, fifth).
    */
   /** The domain served by ItemStore.sharedState. */
   static final ValueReader SHARED = READER_1;
   /** The domain of the active object's values (ModelDefinition.createDecoder). */
   static final ValueReader DECODER = READER_3;
   /** The domain of an NPC's own variables (PanelHost.attributes). */
   static final ValueReader NPC = READER_8;

   /**
    * CACHE under the name Mode.executeVarOp uses: a script's write to one of these vars first holds
    * back the var's pending change event (ScriptEvent kinds 1 and 2, which Constants2.cachePool
    * posts) for ScriptEvent.DELAY_MILLIS.
    */
   static final ValueReader Validated = READER_2;
}

/*
 * SpriteLoader builds three shared constants from ids 0, 1 and 2, with getters that all return one
 * product of the stored id. It also adds the aliases OFF, MEDIUM and HIGH. Its static utilities
 * map an int code to one of six ModelSets constants, copy a short array, load FontMetrics from an
 * archive group and file, report a loaded flag, choose an actor's display tag, and reset client
 * state on logout back to game state 0.
 */
package unnamed;

public class SpriteLoader implements EnumCode {

   public static final SpriteLoader THIRD = new SpriteLoader(2);
   /**
    * Assigned in the static block. That block runs after the THIRD and FIRST initializers and
    * before the OFF, MEDIUM and HIGH initializers.
    */
   static final SpriteLoader SECOND;
   static final SpriteLoader FIRST = new SpriteLoader(0);
   /**
    * Stored multiplied by the constructor constant. Each getter multiplies it by the same other
    * constant.
    */
   final int id;


   @Override
   public int getValue() {
      // getValue, getRank, getWeight, getPriority and getLevel all return this same product.
      return -1038753661 * this.id;
   }

   SpriteLoader(int id) {
      try {
         this.id = id * 331968043;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sy.<init>(" + ')');
      }
   }

   @Override
   public int getRank() {
      return -1038753661 * this.id;
   }

   @Override
   public int getWeight() {
      return -1038753661 * this.id;
   }

   static SpriteLoader[] values() {
      // Returns a new array on each call, in the order FIRST, THIRD, SECOND, which is not id
      // order.
      return new SpriteLoader[]{FIRST, THIRD, SECOND};
   }

   @Override
   public int getPriority() {
      return -1038753661 * this.id;
   }

   @Override
   public int getLevel(byte check) {
      try {
         return -1038753661 * this.id;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sy.c(" + ')');
      }
   }

   public static ModelSets lookup(int id, int check) {
      try {
         // Compares the code against each constant's scaled id from FIRST through SIXTH, and the
         // first match wins. A code matching none of them returns null.
         if(id == -1948433703 * ModelSets.FIRST.id) {
            return ModelSets.FIRST;
         } else if(id == -1948433703 * ModelSets.SECOND.id) {
            return ModelSets.SECOND;
         } else if(id == -1948433703 * ModelSets.THIRD.id) {
            return ModelSets.THIRD;
         } else if(id == -1948433703 * ModelSets.FOURTH.id) {
            return ModelSets.FOURTH;
         } else if(id == -1948433703 * ModelSets.FIFTH.id) {
            return ModelSets.FIFTH;
         } else {
            return ModelSets.SIXTH.id * -1948433703 == id?ModelSets.SIXTH:null;
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sy.m(" + ')');
      }
   }

   public static short[] copyShorts(short[] source, int check) {
      try {
         // null maps to null and an empty array to a new empty array. The copy is a separate
         // array, so later writes to either side are not shared.
         if(null == source) {
            return null;
         } else {
            short[] copy = new short[source.length];
            System.arraycopy(source, 0, copy, 0, source.length);
            return copy;
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sy.c(" + ')');
      }
   }

   public static FontMetrics load(Archive2 archive, int group, int file, byte check) {
      try {
         byte[] data = archive.readFile(group, file, 1849801009);
         // A missing file yields null instead of a FontMetrics.
         return null == data?null:new FontMetrics(data);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sy.m(" + ')');
      }
   }

   static boolean isEnabled(int check) {
      try {
         // Reports SceneLoader2.loaded directly.
         return SceneLoader2.loaded;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sy.k(" + ')');
      }
   }

   static String getDisplayTag(Actor actor, byte check) {
      try {
         // A zero mask yields null before tagText is even looked at.
         if(client.getSettings(actor).getMask((short) -18349) == 0) {
            return null;
         }
         // Text made only of spaces counts as blank and falls through. Any other text is returned
         // untrimmed.
         if(null != actor.tagText && actor.tagText.trim().length() != 0) {
            return actor.tagText;
         }
         // Without a tag, the fixed label is returned only when showHiddenOps is set; otherwise
         // the result is null.
         if(client.showHiddenOps) {
            return "Hidden-use";
         }
         return null;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sy.mr(" + ')');
      }
   }

   public static void resetState(int check) {
      try {
         LoadingState.resumePending = true;
         // The status texts are copied before logout runs, and the game state change comes last,
         // after the entries and modelLoader are dropped.
         ConfigLoader.pendingName = GameState2.statusText;
         StatusContext.detailText = GameState2.statusDetail;
         OptionsMenu.logout(false, 1427801706);
         LoadingProgress.clear(620294792);
         LayoutSteps.entries = null;
         Dispatcher2.modelLoader = null;
         GameStateTask.changeGameState(0, (byte)-103);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "sy.m(" + ')');
      }
   }

   static {
      // Must stay above the alias fields, because their initializers read SECOND in textual order.
      SECOND = new SpriteLoader(1);
   }

   @Override
   public int getCode(byte dummy) {
      // Returns the same value as getLevel, and failures carry getLevel's label.
      return getLevel(dummy);
   }

   /** Same as lookup, under the name the script ops use. */
   static ModelSets fromCode(int code, int check) {
      // The check argument is passed through unchanged.
      return lookup(code, check);
   }

   /** The levels by their meaning: id 0 is off, 1 medium and 2 high. */
   static final SpriteLoader OFF = FIRST;
   /**
    * These run after the static block, so MEDIUM gets the assigned SECOND rather than null.
    */
   static final SpriteLoader MEDIUM = SECOND;
   static final SpriteLoader HIGH = THIRD;
}

/*
 * Defines a fixed set of seven OptionMode constants with ids 0 to 6, each carrying an enabled
 * flag. forId, forIdAlt and forIdSafe map an id back to its constant by comparing it against each
 * constant's stored id, and return null otherwise. The static helpers push two global values onto
 * a script stack and hand out pooled ScriptState frames.
 */
package unnamed;

public class OptionMode {
   /**
    * Set only by the constructor; true for DOUBLE, QUAD, PENTA and HEXA.
    */
   final boolean enabled;

   public boolean checkEnabled(byte unused) {
      try {
         return this.enabled;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gy.c(").append(')').toString());
      }
   }

   OptionMode(int id, boolean b) {
      try {
         // The id is stored scaled by one constant, and every lookup rescales it by another before
         // comparing, so the two must stay paired for lookups to match.
         this.id = 1974665695 * id;
         this.enabled = b;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gy.<init>(").append(')').toString());
      }
   }

   /**
    * Checks the constants in id order. Any id that matches none of the seven, such as 7, yields
    * null, so callers must handle a missing mode.
    */
   public static OptionMode forId(int id) {
      if(id == 107084319 * NONE.id) {
         return NONE;
      } else if(107084319 * SINGLE.id == id) {
         return SINGLE;
      } else if(id == DOUBLE.id * 107084319) {
         return DOUBLE;
      } else if(TRIPLE.id * 107084319 == id) {
         return TRIPLE;
      } else if(id == QUAD.id * 107084319) {
         return QUAD;
      } else if(107084319 * PENTA.id == id) {
         return PENTA;
      } else {
         return id == HEXA.id * 107084319?HEXA:null;
      }
   }

   public static OptionMode forIdAlt(int id) {
      if(id == 107084319 * NONE.id) {
         return NONE;
      } else if(107084319 * SINGLE.id == id) {
         return SINGLE;
      } else if(id == DOUBLE.id * 107084319) {
         return DOUBLE;
      } else if(TRIPLE.id * 107084319 == id) {
         return TRIPLE;
      } else if(id == QUAD.id * 107084319) {
         return QUAD;
      } else if(107084319 * PENTA.id == id) {
         return PENTA;
      } else {
         return id == HEXA.id * 107084319?HEXA:null;
      }
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public static OptionMode forIdSafe(int id) {
      if(id == 107084319 * NONE.id) {
         return NONE;
      } else if(107084319 * SINGLE.id == id) {
         return SINGLE;
      } else if(id == DOUBLE.id * 107084319) {
         return DOUBLE;
      } else if(TRIPLE.id * 107084319 == id) {
         return TRIPLE;
      } else if(id == QUAD.id * 107084319) {
         return QUAD;
      } else if(107084319 * PENTA.id == id) {
         return PENTA;
      } else {
         return id == HEXA.id * 107084319?HEXA:null;
      }
   }

   static final void pushConstantPair(ScriptState state, int unused) {
      try {
         // Width is pushed first and height second, so height ends on top.
         int width = ClientState4.frameCounter;
         int height = StreamSource.spanHeight;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1010648373 * width;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -928895085 * height;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gy.agt(").append(')').toString());
      }
   }

   /**
    * Reuses ScriptState objects from Font2.frames and adds a new one only when the counter has
    * reached the list size. A returned frame is not reset here, so it may still hold values from
    * earlier use.
    */
   static final ScriptState acquireFrame(int unused) {
      try {
         if(1203577447 * Font2.frameCount == Font2.frames.size()) {
            Font2.frames.add(new ScriptState());
         }

         ScriptState frame = (ScriptState)Font2.frames.get(Font2.frameCount * 1203577447);
         Font2.frameCount += 351328599;
         return frame;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("gy.m(").append(')').toString());
      }
   }

   /**
    * Ids run 0 to 6 without gaps, matching the comparisons in forId.
    */
   public static final OptionMode NONE = new OptionMode(0, false);
   public static final OptionMode SINGLE = new OptionMode(1, false);
   static final OptionMode DOUBLE = new OptionMode(2, true);
   public static final OptionMode TRIPLE = new OptionMode(3, false);
   static final OptionMode QUAD = new OptionMode(4, true);
   static final OptionMode PENTA = new OptionMode(5, true);
   static final OptionMode HEXA = new OptionMode(6, true);
   public final int id;
}

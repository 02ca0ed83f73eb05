/*
 * Three shared DisplayMode instances built with ids 0, 1 and 2, plus static helpers; the
 * constructor keeps nothing. Most helpers are script opcodes that take an int operand off a
 * ScriptState stack and push back a component field, a random number or a palette entry.
 * refreshDisplay decides whether a display change must be forced before passing it to
 * Actor.applyDisplay. loadMinimapSettings copies ten named archive settings into static fields.
 */
package unnamed;

public class DisplayMode {
   public static final DisplayMode MODE_NONE = new DisplayMode(0);
   public static final DisplayMode MODE_FIRST;
   public static final DisplayMode MODE_SECOND;

   static {
      MODE_FIRST = new DisplayMode(1);
      MODE_SECOND = new DisplayMode(2);
   }

   /**
    * The id is not stored, so the three constants differ only by identity.
    */
   DisplayMode(int id) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sb.<init>(").append(')').toString());
      }
   }

   static final void pushComponentId(ScriptState state, byte dummy) {
      try {
         // The popped id is replaced on the stack by the component's y field, so the stack depth
         // is unchanged.
         Actor component = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)-10);
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -145726829 * component.y;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sb.rn(").append(')').toString());
      }
   }

   static final void pushComponentText(ScriptState state, int dummy) {
      try {
         Actor component = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)-8);
         // A null text is pushed as an empty string, so this opcode never puts null on the object
         // stack.
         if(null == component.text) {
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
         } else {
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = component.text;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sb.se(").append(')').toString());
      }
   }

   /**
    * Does nothing and touches neither stack.
    */
   static final void noOpOpcode(ScriptState state, byte dummy) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sb.aqs(").append(')').toString());
      }
   }

   public static void refreshDisplay(int mode, int width, int height, boolean force, int dummy) {
      try {
         // pendingTime is reset before the mode is read, and stays reset even if applyDisplay
         // later throws.
         client.pendingTime = 0L;
         int currentMode = ColourTables.getDisplayMode(25801054);
         // Mode 3 on either side, or a toolkit that does not follow its canvas, always forces the change.
         if(3 == mode || 3 == currentMode) {
            force = true;
         }

         if(!GameEngine.renderer.followsCanvas()) {
            force = true;
         }

         // Receives both the current and the requested mode. force is the caller's flag unless one
         // of the rules above set it.
         Actor.applyDisplay(currentMode, mode, width, height, force, -1328356096);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sb.fr(").append(')').toString());
      }
   }

   static final void pushRandomValue(ScriptState state, byte dummy) {
      try {
         int bound = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // Math.random lies in [0, 1), so truncation gives 0 to bound - 1 for a positive bound.
         // Bound 6 gives 0 to 5, bound 0 gives 0, and a negative bound gives values from bound + 1
         // up to 0.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int)(Math.random() * bound);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sb.aal(").append(')').toString());
      }
   }

   static final void pushCharLookup(ScriptState state, byte dummy) {
      try {
         int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // Masking keeps the low 16 bits, so -1 reads index 65535. huePalette must be long enough
         // for the masked index or the access throws.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ColourTables.huePalette[index & '\uffff'];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sb.abd(").append(')').toString());
      }
   }

   public static void loadMinimapSettings(Archive2 archive, int dummy) {
      try {
         // The ten names are read from the same archive in turn. If one read throws, the fields
         // set before it keep their new values.
         GameStateTask.workerCount = archive.readSetting("hint_headicons", -187631888) * 1420643083;
         SceneLoader.mapMarkersSetting = archive.readSetting("hint_mapmarkers", -187631888) * -1805723449;
         SceneLoader.mapFlagSetting = archive.readSetting("mapflag", -187631888) * 1284150699;
         SceneLoader.crossSetting = archive.readSetting("cross", -187631888) * -922269423;
         MapDotConfig.mapDotsGroup = archive.readSetting("mapdots", -187631888) * -1482566701;
         SceneLoader.nameIconsSetting = archive.readSetting("name_icons", -187631888) * -2095330129;
         FloorShadowConfig.floorShadowsGroup = archive.readSetting("floorshadows", -187631888) * 284288791;
         CompassConfig.compassGroup = archive.readSetting("compass", -187631888) * -765952811;
         SceneLoader.otherLevelSetting = archive.readSetting("otherlevel", -187631888) * 962340297;
         SceneLoader.mapEdgeSetting = archive.readSetting("hint_mapedge", -187631888) * -524840195;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sb.c(").append(')').toString());
      }
   }
}

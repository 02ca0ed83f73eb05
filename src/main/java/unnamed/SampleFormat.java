/*
 * Defines five shared SampleFormat instances whose size is stored multiplied by a constant.
 * Alongside them are static helpers: script handlers, a widget opener, a hitmark drawer and a
 * message dispatcher. MEDIUM, SMALL and HUGE are built in field order, then LARGE and TINY in the
 * static block at the end.
 */
package unnamed;

public class SampleFormat {

   /**
    * MEDIUM and LARGE both get 16, and SMALL and TINY both get 8, so only identity tells those
    * pairs apart.
    */
   public static final SampleFormat MEDIUM = new SampleFormat(16);
   public static final SampleFormat TINY;
   public static final SampleFormat SMALL = new SampleFormat(8);
   public static final SampleFormat LARGE;
   public final int size;
   static final SampleFormat HUGE = new SampleFormat(32);
   public static String defaultLabel;

   SampleFormat(int size) {
      try {
         this.size = size * 1040107129;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kf.<init>(" + ')');
      }
   }

   /**
    * Builds a new array on each call in the order ONE, ZERO, TWO, so index 0 is ONE.
    */
   public static ModeFlag[] getAllVariants(short dummy) {
      try {
         return new ModeFlag[]{ModeFlag.ONE, ModeFlag.ZERO, ModeFlag.TWO};
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kf.m(" + ')');
      }
   }

   static final void pushInterface(ScriptState state, int dummy) {
      try {
         int componentId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         PooledDateFormats.readVectorFromBuffer(Config2.getActor(componentId, (byte) -89), ScriptOps2.scriptTable[componentId >> 16], state, -1856761181);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kf.en(" + ')');
      }
   }

   static final void isOpenState(ScriptState state, int dummy) {
      try {
         // Pops a slot index and pushes 1 when that model slot's type argument is 5, else 0. An
         // index outside modelSlots throws.
         int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         int slotState = client.modelSlots[index].getTypeArg((byte) 0);
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = slotState == 5?1:0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kf.aai(" + ')');
      }
   }

   static final void openWidget(ViewportInfo viewport, int interfaceId, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, short dummy) {
      try {
         // Order matters: a failed prepare stops everything, and a non-null viewport that isn't
         // visible is closed instead of opening. A null viewport skips the visibility check.
         if(!ByteReader.prepare(interfaceId, null, (byte) -78)) {
            return;
         }

         if(viewport != null && !viewport.isVisible((byte) 4)) {
            GraphicsFactory.closeViewport(viewport, true, false, -1965799105);
            return;
         }

         ActorFlags actorFlags = ScriptOps2.scriptTable[interfaceId];
         client.openInterface(actorFlags, actorFlags.getKey(-273381241), -1, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kf.lt(" + ')');
      }
   }

   static void drawHitmark(Actor actor, int x, int y, short dummy) {
      try {
         SpanTable spans = actor.getSpanTable(GameEngine.renderer, -1057219818);
         // With no span table nothing is drawn and the clip is left untouched.
         if (null == spans) {
            return;
         }

         GameEngine.renderer.setClip(x, y, x + 439139681 * actor.sizeX, y + 1463495207 * actor.sizeY);
         // Graphics modes below 3 draw the sprite rotated about the actor's centre; other modes
         // use drawMask.
         if (630280401 * RandomUtil.graphicsMode < 3) {
            int yaw;
            if (4 == 115241065 * EnumKind.switchDepth) {
               yaw = (int) -(IntLookup.camera.getYaw((byte) 25) * 2607.5945876176133);
            } else {
               yaw = (int) -client.cameraYaw;
            }

            // The map rotation plus yaw is wrapped to 0..16383 and then shifted left by 2, so a
            // sum of 16385 wraps to 1 and becomes 4.
            int angle = (781361970 * client.mapRotation + yaw & 16383) << 2;
            PacketSenders.spriteRenderer.drawRotated((float) x + 439139681 * actor.sizeX / 2.0F, (float) y + 1463495207 * actor.sizeY / 2.0F, 4426, angle, spans.source, x, y);
         } else {
            GameEngine.renderer.drawMask(-16777216, spans.source, x, y);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kf.ly(" + ')');
      }
   }

   static final void getStatBoostDelta(ScriptState state, int dummy) {
      try {
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = CachedFile.getDefault(-2005994539).getState((byte) 0);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kf.alr(" + ')');
      }
   }

   public static void queueMessage(int low, int high, int dummy) {
      try {
         // (long)low sign-extends, so a negative low fills the upper 32 bits. High 2 with low 5
         // gives 0x200000005, but low -1 gives -1 whatever high is.
         long key = (long)high << 32 | (long)low;
         ScriptEvent message = NpcInfo.get(20, key);
         message.dispatch((byte) -79);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kf.an(" + ')');
      }
   }

   static {
      // LARGE and TINY are blank finals, so they're assigned here, after the earlier field
      // initialisers have run.
      LARGE = new SampleFormat(16);
      TINY = new SampleFormat(8);
   }
}

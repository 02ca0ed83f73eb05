/*
 * Drives a staged start-up that callers poll: loadProgress and its three copies share the static
 * loadState, loaders and baseline, so repeated calls to any of them advance the same state
 * machine. The first stage waits for the jaclib source and starts the native helpers. The second
 * attaches a source to every Slot kind and records a baseline. Later calls turn each slot's
 * weighted percent into one progress figure until all are done. reset sends the loader back to the
 * first stage. The other static helpers serve a script int stack or forward to rendering and
 * button handlers, and rethrow runtime errors through ColourTables.wrapException with a method
 * tag.
 */
package unnamed;

import jaclib.ping.Ping;

import java.awt.Canvas;

public class GameLoader {
   /**
    * Weighted progress already present when the slots were attached, kept in scaled form: it is
    * written multiplied by one constant and read back multiplied by another, so it should only be
    * set and read through those same expressions.
    */
   static int baseline;
   /**
    * Stage counter shared by all four load methods; it is only ever tested after multiplication by
    * a constant, and its stored values are likewise scaled.
    */
   static int loadState = 0;
   /**
    * Snapshot of every Slot kind, taken in the second stage; the progress code returns 100
    * whenever it is null, and it is cleared again once every slot reports 100 percent.
    */
   static Slot[] loaders;

   /**
    * Sends the load sequence back to its first stage and clears the baseline; loaders is left as
    * it is.
    */
   public static void reset() {
      loadState = 0;
      baseline = 0;
   }

   // Registers the native libraries and archives, then reports the overall progress in percent
   public static int loadProgress() {
      // The multiplier is odd, so the product is zero only when loadState itself is zero, which
      // means this stage runs only at start or after reset.
      if (loadState * -990824133 == 0) {
         // A fresh jaclib source is attached on each call while this stage lasts, and the method
         // keeps returning 1 until that owner reports a count of 100, so callers must keep
         // polling.
         Slot.KIND_C.attach(new NamedSource("jaclib"), (short)-26522);
         if (Slot.KIND_C.getOwner((byte)-112).getCount((byte)1) != 100) {
            return 1;
         }

         // Native setup is skipped when the jaclib source reports failure or the MovementSolver
         // flag is set.
         if (!((NamedSource)Slot.KIND_C.getOwner((byte)-107)).isFailedShort((short)-984) && !MovementSolver.isEnabledFlag(-386628729)) {
            try {
               EntityDef.nativeLoader.initNatives(-926408310);
               ClientConfig2.prepareNatives(1536949878);
               Ping.init();
            } catch (CodedException error) {
               // A CodedException is reported at HIGH tier with its message, scaled code and
               // cause; any other Throwable is dropped, and in both cases the stage still advances
               // below.
               SoundPlayer.dispatchError(Tier.HIGH, error.message, error.code * 993691393, error.getCause(), -331519470);
            } catch (Throwable ignored) {
            }
         }

         // Reached even when native setup failed or was skipped, so a broken native library does
         // not stop the archives from loading.
         loadState = -545179661;
      }

      // Second stage, entered when the scaled state equals one; it moves the state on at its end,
      // so the attachments below happen once.
      if (1 == loadState * -990824133) {
         // The kinds are captured before the attach calls so the check below can confirm each of
         // them received an owner.
         loaders = Slot.getAllKindsSafe(-1535420051);
         Slot.KIND_M.attach(new Archive(ConfigLoader.configStore), (short)3025);
         Slot.KIND_K.attach(new NamedSource("jaggl"), (short)-4490);
         NamedSource library = new NamedSource("jagdx");
         // jagdx is marked failed unless bannerText starts with "win"; it is attached either way,
         // so its slot still has an owner for the check below.
         if (!ClientState3.bannerText.startsWith("win")) {
            library.markFailedY(-1606363445);
         }

         Slot.KIND_J.attach(library, (short)-29975);
         Slot.KIND_L.attach(new NamedSource("sw3d"), (short)-3921);
         Slot.KIND_B.attach(new NamedSource("hw3d"), (short)15300);
         library = new NamedSource("jagtheora");
         // jagtheora is marked failed before it is attached, whatever the platform.
         library.markFailedY(-1606363445);
         Slot.KIND_Q.attach(library, (short)-8298);
         Slot.KIND_Y.attach(new Archive(FontIds.fontArchive), (short)6321);
         Slot.KIND_S.attach(new Archive(ResourceCache.optionalArchive), (short)3661);
         Slot.KIND_X.attach(new Archive(IndexHandles.archive), (short)-1664);
         Slot.KIND_N.attach(new Archive(GameStateTask.pendingRequest), (short)399);
         Slot.KIND_F.attach(new Archive(CoordinateTracker.sharedQueue), (short)-20612);
         Slot.KIND_W.attach(new Archive(ArchiveId.sharedArchive), (short)-21593);
         Slot.KIND_O.attach(new Archive(Tier.sharedArchive), (short)-13405);
         Slot.KIND_E.attach(new Archive(ItemSpriteDef.spriteArchive), (short)3655);
         Slot.KIND_R.attach(new Archive(NameCodec.clientLinker), (short)9522);
         Slot.KIND_A.attach(new Archive(ObjectDef.textureStore), (short)-10478);
         Slot.KIND_I.attach(new Archive(Slot.sharedBuffer), (short)-21139);
         Slot.KIND_U.attach(new Archive(ToggleState.defaultStyle), (short)11420);
         Slot.KIND_Z.attach(new Archive(NpcAvatar.avatarArchive), (short)-20581);
         Slot.KIND_G.attach(new Archive(ArchiveCache.sharedStore), (short)1686);
         Slot.KIND_D.attach(new ScriptOps7(SceneRenderer.sharedHandler, "huffman"), (short)24937);
         Slot.KIND_V.attach(new Archive(ScriptOps4.sharedCache), (short)22420);
         Slot.KIND_P.attach(new Archive(ResourceStore.resourceArchive), (short)18912);
         Slot.KIND_T.attach(new Archive(ArchiveSet.setArchive), (short)-11889);
         Slot.KIND_H.attach(new Renderer(LoaderRegistry.sharedProfile, "details"), (short)-17320);

         int n;
         // Every captured kind must now have an owner; a kind left out of the attach list above
         // makes this throw, so any new Slot kind needs its own attach call here.
         for (n = 0; n < loaders.length; n++) {
            if (loaders[n].getOwner((byte)-1) == null) {
               throw new RuntimeException();
            }
         }

         n = 0;

         // Uses the same weighting as the progress loop below, counter times percent over 100 per
         // slot, so work already done before attachment can be subtracted and does not count
         // toward the shown percent.
         for (Slot slot : loaders) {
            int counter = slot.getCounter(1918673690);
            int loaded = slot.getOwner((byte)-113).getCount((byte)1) * counter / 100;
            n += loaded;
         }

         // Stores the sum in baseline's scaled form and moves the state on to the polling stage.
         baseline = n * -686233391;
         loadState = -1090359322;
      }

      // Once loaders has been cleared, every later call returns 100 without touching the slots.
      if (null == loaders) {
         return 100;
      } else {
         int total = 0;
         int done = 0;
         boolean complete = true;

         // Each slot's percent is weighted by its counter and floored per slot: counter 30 at 50
         // percent adds 15 to done and 30 to total.
         for (Slot slot : loaders) {
            int counter = slot.getCounter(319436846);
            int percent = slot.getOwner((byte)-116).getCount((byte)1);
            // A single slot under 100 percent keeps complete false for the whole pass.
            if (percent < 100) {
               complete = false;
            }

            total += counter;
            done += counter * percent / 100;
         }

         if (complete) {
            // When every slot is done, Theora setup runs only if the jagtheora source is not
            // reported failed, and any CodedException it throws is ignored.
            if (!((NamedSource)Slot.KIND_Q.getOwner((byte)-12)).isFailedShort((short)12015)) {
               try {
                  EntityDef.nativeLoader.initTheora(1134296066);
               } catch (CodedException ignored) {
               }
            }

            // Clearing loaders ends polling, so the next call returns 100 straight away.
            loaders = null;
         }

         // Subtracting the baseline from both sums measures progress from the attach stage: with
         // baseline 10, done 25 and total 40, progress is 100 * 15 / 30 = 50.
         int doneSinceBaseline = done - baseline * -1604292559;
         int totalSinceBaseline = total - baseline * -1604292559;
         int progress;
         // A total that is not above the baseline would divide by zero or give a negative figure,
         // so it counts as finished.
         if (totalSinceBaseline > 0) {
            progress = 100 * doneSinceBaseline / totalSinceBaseline;
         } else {
            progress = 100;
         }

         // Flooring and the baseline can push the figure to 100 before every slot is done; capping
         // it at 99 keeps 100 for the call that actually completes loading.
         if (!complete && progress > 99) {
            progress = 99;
         }

         return progress;
      }
   }

   // Registers the native libraries and archives, then reports the overall progress in percent
   public static int loadProgressRetry() {
      // Same staged logic as loadProgress, working on the same static state; only the byte, short
      // and int arguments passed to the slot and native calls differ.
      if (loadState * -990824133 == 0) {
         Slot.KIND_C.attach(new NamedSource("jaclib"), (short)-752);
         if (Slot.KIND_C.getOwner((byte)-40).getCount((byte)1) != 100) {
            // Returns 1 on each call until the jaclib source reports 100.
            return 1;
         }

         if (!((NamedSource)Slot.KIND_C.getOwner((byte)-98)).isFailedShort((short)2910) && !MovementSolver.isEnabledFlag(-386628729)) {
            try {
               EntityDef.nativeLoader.initNatives(-176892243);
               ClientConfig2.prepareNatives(200144126);
               Ping.init();
            } catch (CodedException error) {
               // A CodedException is reported at HIGH tier and other Throwables are dropped; the
               // state advances either way.
               SoundPlayer.dispatchError(Tier.HIGH, error.message, error.code * 993691393, error.getCause(), -1876235234);
            } catch (Throwable ignored) {
            }
         }

         loadState = -545179661;
      }

      if (1 == loadState * -990824133) {
         loaders = Slot.getAllKindsSafe(-112799216);
         Slot.KIND_M.attach(new Archive(ConfigLoader.configStore), (short)14175);
         Slot.KIND_K.attach(new NamedSource("jaggl"), (short)12484);
         NamedSource library = new NamedSource("jagdx");
         if (!ClientState3.bannerText.startsWith("win")) {
            library.markFailedY(-1606363445);
         }

         Slot.KIND_J.attach(library, (short)-8765);
         Slot.KIND_L.attach(new NamedSource("sw3d"), (short)-3250);
         Slot.KIND_B.attach(new NamedSource("hw3d"), (short)-3957);
         library = new NamedSource("jagtheora");
         library.markFailedY(-1606363445);
         Slot.KIND_Q.attach(library, (short)-2492);
         Slot.KIND_Y.attach(new Archive(FontIds.fontArchive), (short)365);
         Slot.KIND_S.attach(new Archive(ResourceCache.optionalArchive), (short)-6917);
         Slot.KIND_X.attach(new Archive(IndexHandles.archive), (short)-14378);
         Slot.KIND_N.attach(new Archive(GameStateTask.pendingRequest), (short)8636);
         Slot.KIND_F.attach(new Archive(CoordinateTracker.sharedQueue), (short)-28782);
         Slot.KIND_W.attach(new Archive(ArchiveId.sharedArchive), (short)-4236);
         Slot.KIND_O.attach(new Archive(Tier.sharedArchive), (short)-7655);
         Slot.KIND_E.attach(new Archive(ItemSpriteDef.spriteArchive), (short)-12011);
         Slot.KIND_R.attach(new Archive(NameCodec.clientLinker), (short)7429);
         Slot.KIND_A.attach(new Archive(ObjectDef.textureStore), (short)-3311);
         Slot.KIND_I.attach(new Archive(Slot.sharedBuffer), (short)3792);
         Slot.KIND_U.attach(new Archive(ToggleState.defaultStyle), (short)7165);
         Slot.KIND_Z.attach(new Archive(NpcAvatar.avatarArchive), (short)-28984);
         Slot.KIND_G.attach(new Archive(ArchiveCache.sharedStore), (short)-17953);
         Slot.KIND_D.attach(new ScriptOps7(SceneRenderer.sharedHandler, "huffman"), (short)3523);
         Slot.KIND_V.attach(new Archive(ScriptOps4.sharedCache), (short)2417);
         Slot.KIND_P.attach(new Archive(ResourceStore.resourceArchive), (short)-25339);
         Slot.KIND_T.attach(new Archive(ArchiveSet.setArchive), (short)-456);
         Slot.KIND_H.attach(new Renderer(LoaderRegistry.sharedProfile, "details"), (short)14154);

         int n;
         // Throws if any captured kind was left without an owner by the attach calls above.
         for (n = 0; n < loaders.length; n++) {
            if (loaders[n].getOwner((byte)-75) == null) {
               throw new RuntimeException();
            }
         }

         n = 0;

         for (Slot slot : loaders) {
            int counter = slot.getCounter(-1134299627);
            int loaded = slot.getOwner((byte)-81).getCount((byte)1) * counter / 100;
            n += loaded;
         }

         baseline = n * -686233391;
         loadState = -1090359322;
      }

      // A null loaders means finished, so the call returns 100.
      if (null == loaders) {
         return 100;
      } else {
         int total = 0;
         int done = 0;
         boolean complete = true;

         for (Slot slot : loaders) {
            int counter = slot.getCounter(-819380646);
            int percent = slot.getOwner((byte)-107).getCount((byte)1);
            if (percent < 100) {
               complete = false;
            }

            total += counter;
            done += counter * percent / 100;
         }

         if (complete) {
            if (!((NamedSource)Slot.KIND_Q.getOwner((byte)-121)).isFailedShort((short)-12412)) {
               try {
                  EntityDef.nativeLoader.initTheora(1134296066);
               } catch (CodedException ignored) {
               }
            }

            loaders = null;
         }

         // Progress counts only work done since the baseline, e.g. done 25, total 40 and baseline
         // 10 give 50.
         int doneSinceBaseline = done - baseline * -1604292559;
         int totalSinceBaseline = total - baseline * -1604292559;
         int progress;
         if (totalSinceBaseline > 0) {
            progress = 100 * doneSinceBaseline / totalSinceBaseline;
         } else {
            progress = 100;
         }

         // Holds the figure at 99 until every slot reports 100.
         if (!complete && progress > 99) {
            progress = 99;
         }

         return progress;
      }
   }

   // Registers the native libraries and archives, then reports the overall progress in percent
   public static int loadProgressSecond() {
      // Same staged logic as loadProgress on the same shared state; only the constant arguments
      // passed to the slot calls differ.
      if (loadState * -990824133 == 0) {
         Slot.KIND_C.attach(new NamedSource("jaclib"), (short)2187);
         if (Slot.KIND_C.getOwner((byte)-4).getCount((byte)1) != 100) {
            return 1;
         }

         if (!((NamedSource)Slot.KIND_C.getOwner((byte)-108)).isFailedShort((short)15007) && !MovementSolver.isEnabledFlag(-386628729)) {
            try {
               EntityDef.nativeLoader.initNatives(146031424);
               ClientConfig2.prepareNatives(-74119391);
               Ping.init();
            } catch (CodedException error) {
               SoundPlayer.dispatchError(Tier.HIGH, error.message, error.code * 993691393, error.getCause(), -1771597869);
            } catch (Throwable ignored) {
            }
         }

         // Advances even if native setup failed, so loading continues without it.
         loadState = -545179661;
      }

      if (1 == loadState * -990824133) {
         loaders = Slot.getAllKindsSafe(-1737823645);
         Slot.KIND_M.attach(new Archive(ConfigLoader.configStore), (short)15179);
         Slot.KIND_K.attach(new NamedSource("jaggl"), (short)-25896);
         NamedSource library = new NamedSource("jagdx");
         if (!ClientState3.bannerText.startsWith("win")) {
            library.markFailedY(-1606363445);
         }

         Slot.KIND_J.attach(library, (short)-7121);
         Slot.KIND_L.attach(new NamedSource("sw3d"), (short)-11295);
         Slot.KIND_B.attach(new NamedSource("hw3d"), (short)-3202);
         library = new NamedSource("jagtheora");
         library.markFailedY(-1606363445);
         Slot.KIND_Q.attach(library, (short)1910);
         Slot.KIND_Y.attach(new Archive(FontIds.fontArchive), (short)-1909);
         Slot.KIND_S.attach(new Archive(ResourceCache.optionalArchive), (short)-14262);
         Slot.KIND_X.attach(new Archive(IndexHandles.archive), (short)-1553);
         Slot.KIND_N.attach(new Archive(GameStateTask.pendingRequest), (short)-12705);
         Slot.KIND_F.attach(new Archive(CoordinateTracker.sharedQueue), (short)12884);
         Slot.KIND_W.attach(new Archive(ArchiveId.sharedArchive), (short)-24057);
         Slot.KIND_O.attach(new Archive(Tier.sharedArchive), (short)22269);
         Slot.KIND_E.attach(new Archive(ItemSpriteDef.spriteArchive), (short)16200);
         Slot.KIND_R.attach(new Archive(NameCodec.clientLinker), (short)16814);
         Slot.KIND_A.attach(new Archive(ObjectDef.textureStore), (short)17527);
         Slot.KIND_I.attach(new Archive(Slot.sharedBuffer), (short)9801);
         Slot.KIND_U.attach(new Archive(ToggleState.defaultStyle), (short)-12494);
         Slot.KIND_Z.attach(new Archive(NpcAvatar.avatarArchive), (short)2628);
         Slot.KIND_G.attach(new Archive(ArchiveCache.sharedStore), (short)-4853);
         Slot.KIND_D.attach(new ScriptOps7(SceneRenderer.sharedHandler, "huffman"), (short)-5427);
         Slot.KIND_V.attach(new Archive(ScriptOps4.sharedCache), (short)2673);
         Slot.KIND_P.attach(new Archive(ResourceStore.resourceArchive), (short)-10484);
         Slot.KIND_T.attach(new Archive(ArchiveSet.setArchive), (short)-19432);
         Slot.KIND_H.attach(new Renderer(LoaderRegistry.sharedProfile, "details"), (short)17953);

         int n;
         // Each captured kind must have an owner or this throws.
         for (n = 0; n < loaders.length; n++) {
            if (loaders[n].getOwner((byte)-86) == null) {
               throw new RuntimeException();
            }
         }

         n = 0;

         for (Slot slot : loaders) {
            int counter = slot.getCounter(-961105780);
            int loaded = slot.getOwner((byte)-119).getCount((byte)1) * counter / 100;
            n += loaded;
         }

         baseline = n * -686233391;
         loadState = -1090359322;
      }

      if (null == loaders) {
         return 100;
      } else {
         int total = 0;
         int done = 0;
         boolean complete = true;

         for (Slot slot : loaders) {
            int counter = slot.getCounter(1227102920);
            int percent = slot.getOwner((byte)-6).getCount((byte)1);
            if (percent < 100) {
               complete = false;
            }

            total += counter;
            done += counter * percent / 100;
         }

         // On completion Theora setup runs only if jagtheora is not reported failed, and loaders
         // is then cleared.
         if (complete) {
            if (!((NamedSource)Slot.KIND_Q.getOwner((byte)-18)).isFailedShort((short)-15318)) {
               try {
                  EntityDef.nativeLoader.initTheora(1134296066);
               } catch (CodedException ignored) {
               }
            }

            loaders = null;
         }

         int doneSinceBaseline = done - baseline * -1604292559;
         int totalSinceBaseline = total - baseline * -1604292559;
         int progress;
         if (totalSinceBaseline > 0) {
            progress = 100 * doneSinceBaseline / totalSinceBaseline;
         } else {
            progress = 100;
         }

         // 100 is returned only on the call where every slot is done.
         if (!complete && progress > 99) {
            progress = 99;
         }

         return progress;
      }
   }

   // Registers the native libraries and archives, then reports the overall progress in percent
   public static int loadProgressThird() {
      // Same staged logic as loadProgress on the same shared state; only the constant arguments
      // differ.
      if (loadState * -990824133 == 0) {
         Slot.KIND_C.attach(new NamedSource("jaclib"), (short)-771);
         if (Slot.KIND_C.getOwner((byte)-89).getCount((byte)1) != 100) {
            // Keeps returning 1 until the jaclib source is fully loaded.
            return 1;
         }

         if (!((NamedSource)Slot.KIND_C.getOwner((byte)-25)).isFailedShort((short)-5546) && !MovementSolver.isEnabledFlag(-386628729)) {
            try {
               EntityDef.nativeLoader.initNatives(218486743);
               ClientConfig2.prepareNatives(560223201);
               Ping.init();
            } catch (CodedException error) {
               SoundPlayer.dispatchError(Tier.HIGH, error.message, error.code * 993691393, error.getCause(), -675445990);
            } catch (Throwable ignored) {
            }
         }

         loadState = -545179661;
      }

      if (1 == loadState * -990824133) {
         loaders = Slot.getAllKindsSafe(-101222846);
         Slot.KIND_M.attach(new Archive(ConfigLoader.configStore), (short)-24477);
         Slot.KIND_K.attach(new NamedSource("jaggl"), (short)14661);
         NamedSource library = new NamedSource("jagdx");
         if (!ClientState3.bannerText.startsWith("win")) {
            library.markFailedY(-1606363445);
         }

         Slot.KIND_J.attach(library, (short)26680);
         Slot.KIND_L.attach(new NamedSource("sw3d"), (short)14345);
         Slot.KIND_B.attach(new NamedSource("hw3d"), (short)4748);
         library = new NamedSource("jagtheora");
         library.markFailedY(-1606363445);
         Slot.KIND_Q.attach(library, (short)-11781);
         Slot.KIND_Y.attach(new Archive(FontIds.fontArchive), (short)11116);
         Slot.KIND_S.attach(new Archive(ResourceCache.optionalArchive), (short)-13162);
         Slot.KIND_X.attach(new Archive(IndexHandles.archive), (short)-11011);
         Slot.KIND_N.attach(new Archive(GameStateTask.pendingRequest), (short)-27018);
         Slot.KIND_F.attach(new Archive(CoordinateTracker.sharedQueue), (short)-11254);
         Slot.KIND_W.attach(new Archive(ArchiveId.sharedArchive), (short)16219);
         Slot.KIND_O.attach(new Archive(Tier.sharedArchive), (short)6468);
         Slot.KIND_E.attach(new Archive(ItemSpriteDef.spriteArchive), (short)-9609);
         Slot.KIND_R.attach(new Archive(NameCodec.clientLinker), (short)5251);
         Slot.KIND_A.attach(new Archive(ObjectDef.textureStore), (short)6423);
         Slot.KIND_I.attach(new Archive(Slot.sharedBuffer), (short)12154);
         Slot.KIND_U.attach(new Archive(ToggleState.defaultStyle), (short)9926);
         Slot.KIND_Z.attach(new Archive(NpcAvatar.avatarArchive), (short)5965);
         Slot.KIND_G.attach(new Archive(ArchiveCache.sharedStore), (short)18108);
         Slot.KIND_D.attach(new ScriptOps7(SceneRenderer.sharedHandler, "huffman"), (short)2123);
         Slot.KIND_V.attach(new Archive(ScriptOps4.sharedCache), (short)5708);
         Slot.KIND_P.attach(new Archive(ResourceStore.resourceArchive), (short)-18573);
         Slot.KIND_T.attach(new Archive(ArchiveSet.setArchive), (short)-5542);
         Slot.KIND_H.attach(new Renderer(LoaderRegistry.sharedProfile, "details"), (short)-7865);

         int n;
         // Throws RuntimeException if any captured kind still has no owner.
         for (n = 0; n < loaders.length; n++) {
            if (loaders[n].getOwner((byte)-41) == null) {
               throw new RuntimeException();
            }
         }

         n = 0;

         for (Slot slot : loaders) {
            int counter = slot.getCounter(1616375578);
            int loaded = slot.getOwner((byte)-1).getCount((byte)1) * counter / 100;
            n += loaded;
         }

         baseline = n * -686233391;
         loadState = -1090359322;
      }

      if (null == loaders) {
         return 100;
      } else {
         int total = 0;
         int done = 0;
         boolean complete = true;

         for (Slot slot : loaders) {
            int counter = slot.getCounter(-856739339);
            int percent = slot.getOwner((byte)-99).getCount((byte)1);
            if (percent < 100) {
               complete = false;
            }

            total += counter;
            done += counter * percent / 100;
         }

         if (complete) {
            if (!((NamedSource)Slot.KIND_Q.getOwner((byte)-118)).isFailedShort((short)-14170)) {
               try {
                  EntityDef.nativeLoader.initTheora(1134296066);
               } catch (CodedException ignored) {
               }
            }

            loaders = null;
         }

         // Both sums have the baseline taken off, so work done before attachment is not counted.
         int doneSinceBaseline = done - baseline * -1604292559;
         int totalSinceBaseline = total - baseline * -1604292559;
         int progress;
         if (totalSinceBaseline > 0) {
            progress = 100 * doneSinceBaseline / totalSinceBaseline;
         } else {
            progress = 100;
         }

         // Not yet complete, so the figure is held at 99.
         if (!complete && progress > 99) {
            progress = 99;
         }

         return progress;
      }
   }

   /**
    * Pushes -1 when the scaled client.listState is zero, and otherwise the scaled client.listSize;
    * the int argument is not used.
    */
   static final void pushClientValue(ScriptState state, int unused) {
      try {
         if (client.listState * -2020075851 == 0) {
            // The counter is advanced first and the slot one below its new scaled value is
            // written, so the value lands on the new top of the int stack.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -750736473 * client.listSize;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mh.yq(" + ')');
      }
   }

   static final void applyTransform(ScriptState state, byte unused) throws ScriptException {
      try {
         // Moves the int stack counter back, then reads three consecutive ints from the new scaled
         // position as the Position coordinates.
         state.intSpCounter -= -1642917540;
         Position position = Position.obtain(state.intValues[state.intSpCounter * 1482319719], state.intValues[state.intSpCounter * 1482319719 + 1], state.intValues[state.intSpCounter * 1482319719 + 2]);
         IntLookup.camera.submit(position, (byte)4);
         // The obtained Position is released right after submit, so this method holds it only for
         // the length of the call.
         position.release();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mh.akg(" + ')');
      }
   }

   static final void pushStackResult(ScriptState state, int unused) {
      try {
         // piStack must be an ObjectSlot; a failed cast is a RuntimeException and so comes out
         // wrapped with this method's tag.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ((ObjectSlot)state.piStack).getInverseCount(1360041306);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mh.avs(" + ')');
      }
   }

   /**
    * Sets client.readyFlag; the byte argument is not used.
    */
   public static final void markReady(byte unused) {
      try {
         client.readyFlag = true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mh.lr(" + ')');
      }
   }

   static void dispatchButtonEvent(int buttonId, int x, int y, int unused) {
      try {
         // Ids 1008 to 1012 map in order to OpcodeGroup ZERO through FOUR with the same x and y;
         // any other id does nothing.
         if (1008 == buttonId) {
            ButtonDispatcher.dispatch(OpcodeGroup.ZERO, x, y, 1091072350);
         } else if (1009 == buttonId) {
            ButtonDispatcher.dispatch(OpcodeGroup.ONE, x, y, 189044032);
         } else if (buttonId == 1010) {
            ButtonDispatcher.dispatch(OpcodeGroup.TWO, x, y, 97762340);
         } else if (buttonId == 1011) {
            ButtonDispatcher.dispatch(OpcodeGroup.THREE, x, y, -67801540);
         } else if (buttonId == 1012) {
            ButtonDispatcher.dispatch(OpcodeGroup.FOUR, x, y, 2056339296);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mh.dl(" + ')');
      }
   }

   public static Camera createCanvasRenderer(Canvas canvas, RenderTarget target, ClientSettings settings, int width, int height, byte unused) {
      try {
         // Hands back the new CanvasRenderer through the Camera type, passing width and height
         // straight to its constructor.
         return new CanvasRenderer(canvas, target, settings, width, height);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mh.m(" + ')');
      }
   }

   GameLoader() throws Throwable {
      try {
         // Construction always fails: Error is not a RuntimeException, so it skips the catch and
         // reaches the caller unwrapped.
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mh.<init>(" + ')');
      }
   }
}

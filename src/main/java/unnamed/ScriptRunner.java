/*
 * Keeps a static registry of entries grouped by type. addEntry lazily makes a MessageChannel per
 * type in entries and has it create a WorldEntry. It indexes that entry in cache under its id and
 * appends it to the sentinel list, whose next links the id lookups follow. Count getters read
 * per-type channel stats, one counter is shared by three next methods, and clearAll or reset empty
 * all of this state together. Alongside, the class draws the console panel, runs several script
 * stack ops, and benchmarks graphics toolkits to build a performance report.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class ScriptRunner {
    static final NodeHashTable2 cache = new NodeHashTable2(1024);
    static final Map entries = new HashMap();
    /**
     * Entries are appended here in the order addEntry sees them; the list's sentinel node marks
     * the end that the id lookups test for.
     */
    static final LinkedNodeList sentinel = new LinkedNodeList();
    static int counter = 0;

   public static WorldEntry getEntry(int type, int index) {
      // Unlike the count getters, this assumes a channel already exists for the type, meaning at
      // least one entry of that type was added.
      MessageChannel factory = (MessageChannel)entries.get(type);
      return factory.getAt(index, -1682575931);
   }

    public static int getParentId(int id) {
        WorldEntry entry = (WorldEntry) cache.takeNode(id);
        if (entry == null) {
            return -1;
        } else {
            // Returns -1 when the id is not cached, or when the entry is last in the list because
            // its next is then the sentinel; otherwise returns the following entry's id, computed
            // the same way addEntry keys the cache.
            return entry.next == sentinel.sentinel ? -1 : 608603855 * ((WorldEntry) entry.next).flags;
        }
    }

    static int nextUid() {
        // nextUid, nextSerial and nextCounter all advance this one counter, so a call to any of
        // them moves the others' sequence too; clearAll and reset restart it from 0.
        return (counter += 2009106375) * 1909524983 - 1;
    }

    static int nextSerial() {
        return (counter += 2009106375) * 1909524983 - 1;
    }

   public static void showMessage(String text) {
      // Logged as type 0 with empty name, display name and source fields.
      DiagnosticLog.addEntry(0, 0, "", "", "", text, -2056949895);
   }

   public static void showMessageWithType(int type, String text) {
      DiagnosticLog.addEntry(type, 0, "", "", "", text, -1965425447);
   }

   public static void addInfoMessage(int type, int data, String name, String displayName, String source, String text) {
      // The info, warning and error variants pass identical arguments, so their entries differ
      // only by the type given, each with no extra text and -1 as the extra value.
      ParamDef.registerEntry(type, data, name, displayName, source, text, null, -1, (byte)1);
   }

   public static void addWarningMessage(int type, int data, String name, String displayName, String source, String text) {
      ParamDef.registerEntry(type, data, name, displayName, source, text, null, -1, (byte)1);
   }

   public static void addErrorMessage(int type, int data, String name, String displayName, String source, String text) {
      ParamDef.registerEntry(type, data, name, displayName, source, text, null, -1, (byte)1);
   }

    public static void addEntry(int type, int data, String name, String displayName, String source, String text, String extra, int extraValue) {
        MessageChannel factory = (MessageChannel) entries.get(type);
        // A channel is made the first time a type is seen, so the count getters report 0 for that
        // type until then.
        if (null == factory) {
            factory = new MessageChannel();
            entries.put(type, factory);
        }

        WorldEntry entry = factory.create(type, data, name, displayName, source, text, extra, extraValue, (byte) 122);
        // The entry is cached under the same id that the next-id lookups return, then appended so
        // later entries follow it.
        cache.putNode(entry, entry.flags * 608603855);
        sentinel.pushBack(entry, (byte) -106);
        // Records the current tick as the last refresh, only after the entry is fully registered.
        client.lastRefreshTick = client.tickCount * -531694491;
    }

   public static void clearAll() {
      // Empties the channel map, cache, list and counter together, so lookups and counts cannot
      // disagree about which entries exist.
      entries.clear();
      cache.clearBuckets(398099221);
      sentinel.clear(-704688817);
      counter = 0;
   }

    public static WorldEntry findById(int id) {
        return (WorldEntry) cache.takeNode(id);
    }

    public static WorldEntry findEntry(int id) {
        return (WorldEntry) cache.takeNode(id);
    }

    public static int getChildCount(int type) {
        MessageChannel factory = (MessageChannel) entries.get(type);
        // Each count getter returns 0 for a type with no channel; otherwise it returns the
        // channel's stat for the selector passed.
        return factory == null ? 0 : factory.getStat(1654538594);
    }

    public static int getItemCount(int type) {
        MessageChannel factory = (MessageChannel) entries.get(type);
        return factory == null ? 0 : factory.getStat(1627732123);
    }

    public static int getTickCount(int type) {
        MessageChannel factory = (MessageChannel) entries.get(type);
        return factory == null ? 0 : factory.getStat(1917745088);
    }

    public static int getLinkedId(int id) {
        WorldEntry entry = (WorldEntry) cache.takeNode(id);
        if (entry == null) {
            return -1;
        } else {
            // Same rule as getParentId: -1 for an unknown or last entry, else the next entry's id.
            return entry.next == sentinel.sentinel ? -1 : 608603855 * ((WorldEntry) entry.next).flags;
        }
    }

    ScriptRunner() throws Throwable {
        try {
            // Always throws Error, which the RuntimeException catch does not intercept.
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "gb.<init>(" + ')');
        }
    }

   public static void reset() {
      // Does the same as clearAll.
      entries.clear();
      cache.clearBuckets(-1287286682);
      sentinel.clear(-1479482664);
      counter = 0;
   }

    static int nextCounter() {
        return (counter += 2009106375) * 1909524983 - 1;
    }

    public static int getChainId(int id) {
        WorldEntry entry = (WorldEntry) cache.takeNode(id);
        if (entry == null) {
            return -1;
        } else {
            // Same next-entry rule as getParentId.
            return entry.next == sentinel.sentinel ? -1 : 608603855 * ((WorldEntry) entry.next).flags;
        }
    }

    public static int getQueuedCount(int type) {
        MessageChannel factory = (MessageChannel) entries.get(type);
        return factory == null ? 0 : factory.getStat(2006576229);
    }

    public static int getRootId(int id) {
        WorldEntry entry = (WorldEntry) cache.takeNode(id);
        if (entry == null) {
            return -1;
        } else {
            // Same next-entry rule as getParentId.
            return entry.next == sentinel.sentinel ? -1 : 608603855 * ((WorldEntry) entry.next).flags;
        }
    }

  static void drawChatPanel(Camera graphics, int dummy) {
      try {
         // The panel spans the full width taken from ModelLoader.loadCount by 350 pixels; the fill
         // puts chatAlpha in the top byte as the background's alpha.
         graphics.setClip(0, 0, -1080559003 * ModelLoader.loadCount, 350);
         graphics.fillRect(0, 0, -1080559003 * ModelLoader.loadCount, 350, -1737125585 * Launcher.chatAlpha << 24 | 3351159, 1);
         // With a line height of 14 this gives 350 / 14 = 25 visible lines.
         int visibleLines = 350 / (1090468407 * Launcher.lineHeight);
         if (Launcher.lineCount * 310017649 > 0) {
            int trackHeight = 346 - 1090468407 * Launcher.lineHeight - 4;
            // With line height 14 the track is 328 pixels; 100 lines give a thumb of 328 * 25 /
            // 124 = 66 pixels, and a single line gives 328 * 25 / 25, the whole track.
            int thumbHeight = trackHeight * visibleLines / (310017649 * Launcher.lineCount + visibleLines - 1);
            int thumbY = 4;
            if (310017649 * Launcher.lineCount > 1) {
               // Offset 0 puts the thumb at the bottom, 4 + 262 * 99 / 99 = 266, and offset 99 at
               // the top, 4. With one line the thumb stays at 4, which also avoids dividing by
               // zero.
               thumbY += (trackHeight - thumbHeight) * (Launcher.lineCount * 310017649 - 1 - -1770035745 * Launcher.scrollOffset) / (310017649 * Launcher.lineCount - 1);
            }

            graphics.fillRect(ModelLoader.loadCount * -1080559003 - 16, thumbY, 12, thumbHeight, Launcher.chatAlpha * -1737125585 << 24 | 3351159, 2);

           // Draws from scrollOffset for at most visibleLines lines, stopping at lineCount.
           for(int line = Launcher.scrollOffset * -1770035745; line < Launcher.scrollOffset * -1770035745 + visibleLines && line < 310017649 * Launcher.lineCount; ++line) {
               // Each line is split into tab-separated columns
               String[] columns = Sounds.split(ConsoleLog.outputLines[line], '\b', 374665614);
               // The separator passed is '\b'; columns share the width left after 24 pixels of
               // margin equally, and column i starts at 8 + i * columnWidth.
               int columnWidth = (ModelLoader.loadCount * -1080559003 - 8 - 16) / columns.length;

               for(int column = 0; column < columns.length; ++column) {
                  int columnX = columnWidth * column + 8;
                  graphics.setClip(columnX, 0, columnX + columnWidth - 8, 350);
                  // Each later line is drawn one line height higher, so the line at scrollOffset
                  // sits lowest, just above the input rows.
                  SceneLoader.spriteCache.drawString(FontMetrics.maskDirectLogin(columns[column], -715151247), columnX, 350 - 131516167 * Launcher.inputRows - 2 - 326424439 * SceneLoader.modelArchive.baseOffset - (line - -1770035745 * Launcher.scrollOffset) * (1090468407 * Launcher.lineHeight), -1, -16777216, 1841717961);
               }
            }
         }

        ClientState.store.drawString("803 1", ModelLoader.loadCount * -1080559003 - 25, 330, -1, -16777216, -1622755670);
        graphics.setClip(0, 0, -1080559003 * ModelLoader.loadCount, 350);
        // Separates the output area from the input rows at the bottom.
        graphics.drawHLine(0, 350 - 131516167 * Launcher.inputRows, -1080559003 * ModelLoader.loadCount, -1, -299627872);
        // The input is passed through maskDirectLogin before drawing, the same as the output
        // columns.
        TertiaryFont.entry.drawString("--> " + FontMetrics.maskDirectLogin(Launcher.inputLine, -1742279191), 10, 350 - 326424439 * SceneLoader.mapArchive.baseOffset - 1, -1, -16777216, 1841717961);
        if (TextureIds.enabled) {
           // Blinking cursor
           int cursorColour = -1;
           // When frameCounter % 30 is 16 to 29 the cursor is drawn in 16777215; for 0 to 15 it
           // passes -1.
           if (client.frameCounter % 30 > 15) {
              cursorColour = 16777215;
           }

          // The cursor's x is 10 plus the width of the prompt and the first cursor characters of
          // the masked input.
          graphics.drawVLine(10 + SceneLoader.mapArchive.measureText("--> " + FontMetrics.maskDirectLogin(Launcher.inputLine, -657228699).substring(0, Launcher.cursor * 586767557), (byte) 53), 350 - SceneLoader.mapArchive.baseOffset * 326424439 - 11, 12, cursorColour, -517857856);
        }

         graphics.finishFrame();
         ConfigCache.placeholder(1134879147);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "gb.w(" + ')');
      }
   }

   static final void executeScriptFrame(ScriptState state, byte dummy) {
      try {
         // Uses the same choice as the stack ops in FrameBuffer: vtB while running, vtA otherwise.
         Component component = state.running ? state.vtB : state.vtA;
         NativeCall.execute(component.actor, component.flags, state, 1863429513);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "gb.ft(" + ')');
      }
   }

   static final void invokeByteOperands(Actor component, ActorFlags actorFlags, ScriptState state, int dummy) {
      try {
         state.intSpCounter -= -821458770;
         // Each operand is narrowed to a byte and wrapped in a one-element array, so 300 arrives
         // as 44 and 200 as -56.
         SlotTask.setAnimFrames(component, 10, new byte[]{(byte)state.intValues[state.intSpCounter * 1482319719]}, new byte[]{(byte)state.intValues[state.intSpCounter * 1482319719 + 1]}, state, 1731851693);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "gb.kt(" + ')');
      }
   }

   static final void popAndRun(ScriptState state, byte dummy) {
      try {
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // Pops an actor id, resolves it through Config2.getActor and hands that actor to
         // storeShortAt with the state.
         ClientState3.storeShortAt(Config2.getActor(id, (byte)-51), state, (byte)17);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "gb.rc(" + ')');
      }
   }

   static WidgetStateSender buildPerformanceFlags(int dummy) {
      try {
         WidgetStateSender report = new WidgetStateSender();
         // Toolkit 3 is tried only when bannerText starts with "win"; toolkits 1 and 5 are tried
         // in both cases unless a preset flag below drops them.
         boolean tryMode3 = false;
         boolean tryMode1;
         boolean tryMode5;
         if (ClientState3.bannerText.startsWith("win")) {
            tryMode3 = true;
            tryMode1 = true;
            tryMode5 = true;
         } else {
            tryMode1 = true;
            tryMode5 = true;
         }

         // Each preset flag records its own report bit (16, 32 or 16384) and drops that toolkit
         // from the trials.
         if (FontIds.modeOneSet) {
            report.orFlagsIndexed(16, (byte)11);
            tryMode1 = false;
         }

         if (FontIds.modeThreeSet) {
            report.orFlagsIndexed(32, (byte)-25);
            tryMode3 = false;
         }

         if (FontIds.modeFiveSet) {
            report.orFlagsIndexed(16384, (byte)-21);
            tryMode5 = false;
         }

         // With neither toolkit 1 nor 3 left to try, the report is handled as it stands and
         // returned unmeasured, so toolkit 5 is never benchmarked alone.
         if (!tryMode1 && !tryMode3) {
            ScriptOps10.handle(report, (byte)-46);
            return report;
         } else {
            int mode1Fps = -1;
            int mode3Fps = -1;
            int mode5Fps = -1;
            if (tryMode3) {
               // Toolkit 3 is measured first because its timer check can still rule out the
               // toolkit 1 trial.
               try {
                  ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.toolkit, 3, (byte) 2);
                  ClientSettings.apply((short) 5622);
                  mode3Fps = HashCache.measureFrameRate(3, 1000, 35761331);
                  // Bit 4 is set only when the toolkit channel reads back 3; the measured rate is
                  // kept either way.
                  if (ToggleMessage.sharedSettings.toolkit.getChannel((byte)-6) == 3) {
                     report.orFlagsIndexed(4, (byte)15);
                     TimingSample sample = GameEngine.timer.sample();
                     long cycles = 3790016697209787005L * sample.cycles & 281474976710655L;
                     // For sample kinds 4098 and 4318, a cycle count below that kind's threshold
                     // cancels the toolkit 1 trial and sets bit 512 or 256; other kinds change
                     // nothing.
                     switch (sample.kind * 824514313) {
                        case 4098: {
                           boolean fastEnough = cycles >= 60129613779L;
                           tryMode1 &= fastEnough;
                           if (!fastEnough) {
                              report.orFlagsIndexed(512, (byte)52);
                           }
                           break;
                        }
                        case 4318: {
                           boolean fastEnough = cycles >= 64425238954L;
                           tryMode1 &= fastEnough;
                           if (!fastEnough) {
                              report.orFlagsIndexed(256, (byte)61);
                           }
                           break;
                        }
                        default:
                           break;
                     }
                  }
               } catch (Exception e) {
                  // Any failure in this trial sets bit 4096, and mode3Fps stays -1 if the
                  // measurement had not returned yet.
                  report.orFlagsIndexed(4096, (byte)-16);
               }
            }

            // The toolkit 5 and toolkit 1 trials follow the same pattern, with success bits 8192
            // and 2 and failure bits 32768 and 2048.
            if (tryMode5) {
               try {
                  ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.toolkit, 5, (byte) 2);
                  ClientSettings.apply((short) 6694);
                  mode5Fps = HashCache.measureFrameRate(5, 1000, -131069130);
                  if (ToggleMessage.sharedSettings.toolkit.getChannel((byte)76) == 5) {
                     report.orFlagsIndexed(8192, (byte)117);
                  }
               } catch (Exception e) {
                  report.orFlagsIndexed(32768, (byte)-54);
               }
            }

            if (tryMode1) {
               try {
                  ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.toolkit, 1, (byte) 2);
                  ClientSettings.apply((short) -3927);
                  mode1Fps = HashCache.measureFrameRate(1, 1000, 953270839);
                  if (ToggleMessage.sharedSettings.toolkit.getChannel((byte)-2) == 1) {
                     report.orFlagsIndexed(2, (byte)107);
                  }
               } catch (Exception e) {
                  report.orFlagsIndexed(2048, (byte)37);
               }
            }

           // Puts the stored toolkit option back to 0 once all trials are over.
           ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.toolkit, 0, (byte) 2);
            // When neither toolkit 1 nor 3 produced a rate, the report is handled without tier
            // data, even if toolkit 5 was measured.
            if (-1 == mode1Fps && -1 == mode3Fps) {
               ScriptOps10.handle(report, (byte)-120);
               return report;
            } else {
               report.setSlotValueWithFlag(3, mode3Fps, 1043406246);
               report.setSlotValueWithFlag(1, mode1Fps, 622081821);
               report.setSlotValueWithFlag(5, mode5Fps, 620804509);
               // Toolkit 3's rate is weighted by 1.3 before comparison; -1 stays -1 because the
               // cast truncates -1.3 toward zero.
               int scaledMode3Fps = (int)((float)mode3Fps * 1.3F);
               // Example: rates 500 (toolkit 3) and 700 (toolkit 1) give 650 <= 700, so code 1
               // with 650; 600 and 700 give 780, so code 3 with 700. When toolkit 1 is -1, or both
               // rates exceed 100000, the else path is taken.
               if ((scaledMode3Fps <= 100000 || mode1Fps <= 100000) && scaledMode3Fps <= mode1Fps) {
                  ComponentDef.updateLevelTier(report, 1, -1 == scaledMode3Fps ? mode1Fps : scaledMode3Fps, -1540857739);
               } else {
                  ComponentDef.updateLevelTier(report, 3, mode1Fps == -1 ? scaledMode3Fps : mode1Fps, 150958569);
               }

               return report;
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "gb.j(" + ')');
      }
   }

   static final void pushSelectedIndex(ScriptState state, int dummy) {
      try {
         // Pushes -1 when there is no active target, else a value derived from its id.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.activeTarget == null ? -1 : 445907013 * client.activeTarget.id;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "gb.aue(" + ')');
      }
   }

   static boolean isSpecialKey(int key, byte dummy) {
      try {
         // True only for key codes 3, 8, 10, 11, 12 and 17; 9, for example, returns false.
         return key == 17 || 11 == key || 12 == key || 8 == key || 10 == key || 3 == key;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "gb.eu(" + ')');
      }
   }

   static final void setSecondaryText(Actor component, ActorFlags actorFlags, ScriptState state, int dummy) {
      try {
         String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         // Same suffix rule as ScriptOption.setTextOperand, but it writes secondaryText instead of
         // primaryText.
         if (OperandParser.resolveSuffix(text, state, (byte)-111) == null) {
            component.secondaryText = StringLoader.loadString(text, state, -129270230);
            component.textChanged = true;
         } else {
            text = text.substring(0, text.length() - 1);
            component.secondaryText = StringLoader.loadString(text, state, -129270230);
            component.textChanged = true;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "gb.on(" + ')');
      }
   }

   static final void pushInputState(ScriptState state, byte dummy) {
      try {
         // Pushes whatever the settings' inputState reads, without popping anything.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.inputState.read(-1546554467);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "gb.aoy(" + ')');
      }
   }

   /** Runs the group's script for a target on the given frame; the same entry as LevelType.prepareLocalState. */
   static void run(OpcodeGroup group, int targetId, int variant, ScriptState state, int dummy) {
      LevelType.prepareLocalState(group, targetId, variant, state, dummy);
   }

   /** Starts one pass of the update worker, before it ticks the scheduled entries. */
   abstract void beginCycle(int dummy);

   /** Ends the update worker's pass, after the scheduled entries were ticked. */
   abstract void endCycle(int dummy);

   /**
    * The graphics auto-setup: benchmarks the toolkits (buildPerformanceFlags, which applies the
    * quality preset and toolkit it picks) and returns the tier picked, 1 to 4, or 0 when no
    * toolkit could be measured. A measured report is sent here; the unmeasured one is sent by
    * buildPerformanceFlags itself.
    */
   static int runAutoSetup(int dummy) {
      WidgetStateSender report = buildPerformanceFlags(dummy);
      int tier = report.level * 19694859;
      if (tier != 0) {
         ScriptOps10.handle(report, 0);
      }
      return tier;
   }

   /**
    * The popped-component form of the op whose current-component form is
    * ExperienceTracker.executeUpdateState.
    */
   static void execute(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
      ExperienceTracker.executeUpdateState(actor, flags, state, (byte) dummy);
   }
}

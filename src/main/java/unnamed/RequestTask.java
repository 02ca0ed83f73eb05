/*
 * Pairs a ByteBuffer2 with a ready flag under its TaskQueue. release closes the buffer only when
 * it is not ready, and puts stateKey and stateSalt back to the values the constructor gives.
 * processQueue runs every task in MessageBus.queue, which GameStateKind.enqueueEvent fills, but
 * only in game state 19 or 9 and only with a session. The remaining statics are script ops and
 * initCacheArrays, which must run before any code reads the three per-group arrays it creates.
 */
package unnamed;

public class RequestTask {
   ByteBuffer2 buffer;
   boolean ready;
   int stateKey;
   int stateSalt;
   static short defaultShort;
   final TaskQueue outer;
   public static String defaultName;
   static int activeCount;

   RequestTask(TaskQueue outer, ByteBuffer2 buffer, boolean ready) {
      try {
         this.outer = outer;
         this.buffer = buffer;
         this.ready = ready;
         this.stateKey = -1170883249;
         this.stateSalt = -453817619;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oa.<init>(" + ')');
      }
   }

   void release(int dummy) {
      try {
         // A buffer marked ready is left open.
         if (this.buffer != null && false == this.ready) {
            this.buffer.close(-174251917);
         }

         // The same pair the constructor sets, so a released task reads like a fresh one.
         this.stateKey = -1170883249;
         this.stateSalt = -453817619;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oa.m(" + ')');
      }
   }

   public static void processQueue(byte dummy) {
      try {
         // In any other state, or with no session, tasks stay queued for a later call.
         if ((1766317249 * client.gameState == 19 || 9 == client.gameState * 1766317249) && client.session != null) {
            while (true) {
               // Runs until poll returns null, so tasks added while draining also run in this
               // call.
               Task task = (Task)MessageBus.queue.poll();
               if (null == task) {
                  return;
               }

               task.execute(-1987007789);
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oa.q(" + ')');
      }
   }

   /**
    * Pops three ints, the expected type, a definition id and a key, and pushes the length of that
    * definition's indicesOf(key), or 0 when it returns null.
    */
   static final void pushArrayLength(ScriptState frame, int dummy) {
      try {
         frame.intSpCounter -= 915295493;
         int expectedType = frame.intValues[1482319719 * frame.intSpCounter];
         int definitionId = frame.intValues[1482319719 * frame.intSpCounter + 1];
         int key = frame.intValues[frame.intSpCounter * 1482319719 + 2];
         // An id of -1, or a definition whose delimiterChar differs from the expected type,
         // throws, and the handler wraps that exception.
         if (definitionId == -1) {
            throw new RuntimeException();
         } else {
            Definition2 definition = Pool.definitions.lookup(definitionId, (byte)-26);
            if (expectedType != definition.delimiterChar) {
               throw new RuntimeException();
            } else {
               int[] values = definition.indicesOf(key, 2129690414);
               int length = 0;
               if (values != null) {
                  length = values.length;
               }

               frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = length;
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oa.xj(" + ')');
      }
   }

   static final void executeIntOp(ScriptState frame, int dummy) {
      try {
         frame.intSpCounter -= 1736754263;
         int value = frame.intValues[frame.intSpCounter * 1482319719];
         frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = SceneHelper.normalizeShapeType(value, -1018087850);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oa.aej(" + ')');
      }
   }

   /**
    * Pops six ints and assigns them, in stack order, to posX, posY, colorA, colorB, posZ and
    * scaleValue, then marks the actor dirty.
    */
   static final void applyObjectState(Actor actor, ActorFlags flags, ScriptState frame, int dummy) {
      try {
         frame.intSpCounter -= 1830590986;
         actor.posX = frame.intValues[frame.intSpCounter * 1482319719] * 432904049;
         actor.posY = frame.intValues[frame.intSpCounter * 1482319719 + 1] * -1502095023;
         actor.colorA = frame.intValues[frame.intSpCounter * 1482319719 + 2] * -1842792671;
         actor.colorB = frame.intValues[frame.intSpCounter * 1482319719 + 3] * -1656663299;
         actor.posZ = frame.intValues[frame.intSpCounter * 1482319719 + 4] * -190736269;
         actor.scaleValue = frame.intValues[frame.intSpCounter * 1482319719 + 5] * -1219737013;
         Mode.markDirty(actor, -607623356);
         // Only a top-level actor, whose childIndex reads -1, with disabled flags opens its
         // interface and posts a kind-10 event for its id.
         if (-389932081 * actor.childIndex == -1 && !flags.enabled) {
            ScriptOpcodes2.openInterface(actor.id * 445907013, (byte)52);
            ScriptEvent.postKind10A(445907013 * actor.id);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oa.dp(" + ')');
      }
   }

   static boolean isCompareOpcode(int opcode, int dummy) {
      try {
         // True only for 14 and 16.
         return opcode == 16 || opcode == 14;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oa.eo(" + ')');
      }
   }

   public static int getFixedSize(int dummy) {
      try {
         return 10;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oa.b(" + ')');
      }
   }

   public static void initCacheArrays(Archive2 widgetArchive, Archive2 archive, Archive2 auxiliaryArchive, Archive2 unusedArchive, int dummy) {
      try {
         WidgetArchives.widgetArchive = widgetArchive;
         Actor.archive = archive;
         ArchiveRefs.auxiliaryArchive = auxiliaryArchive;
         // The three arrays are each sized to the widget archive's group count, so widgetArchive
         // has to be assigned first, as it is above.
         ScriptOps2.scriptTable = new ActorFlags[WidgetArchives.widgetArchive.groupCount((byte)67)];
         LoadState.loadedFlags = new boolean[WidgetArchives.widgetArchive.groupCount((byte)-35)];
         Constants2.pinned = new boolean[WidgetArchives.widgetArchive.groupCount((byte)0)];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oa.m(" + ')');
      }
   }
}

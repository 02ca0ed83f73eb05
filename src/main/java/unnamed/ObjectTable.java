/*
 * ObjectTable adapts a per-slot ExperienceTracker array and one VarTable to the lookup interfaces
 * the scripts query. Slot getters index trackers and forward to the base level, bonus value,
 * experience, capped experience or adjusted level. The capped and adjusted reads pick
 * Mode.SECONDARY when client.altMode is set and Mode.PRIMARY otherwise, checked on every call. Var
 * queries go to the table. Node and component lookups return something only for the TYPE_M domain
 * and null for any other. The constructor sizes trackers but leaves the entries null, so they must
 * be filled before any slot getter runs.
 */
package unnamed;

public class ObjectTable implements ValueQuery, SceneContext, StatProvider {

   /**
    * Supplies the holders that resolveNode, getNodeAt and getNodeById filter by domain.
    */
   final StateSnapshot holders;
   /**
    * The length is fixed to the constructor's size. A slot outside it throws
    * ArrayIndexOutOfBoundsException, which the wrapped getters rethrow with their label.
    */
   final ExperienceTracker[] trackers;
   /**
    * Maps a TYPE_M index to the Context that the var queries take.
    */
   final ResourceCache2 cache;
   /**
    * One instance, also stored in font and reader, so all three fields see the same var values.
    */
   public final VarTable table;


   @Override
   public ValueHolder2 resolveNode(int index, int check) {
      try {
         // A null result from lookup would throw on the dereference below rather than return null.
         ValueHolder2 holder = this.holders.lookup(index, (byte) -27);
         // Returns null for holders whose target belongs to another domain; only TYPE_M holders
         // are handed out.
         return holder.target.host != ValueReader.TYPE_M?null:holder;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.q(" + ')');
      }
   }

   public int getSlotValue(int slot, byte check) {
      try {
         // Returns the base level. getSlotU reads the same value without the exception wrapping.
         return this.trackers[slot].getBaseLevel((byte) -8);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.l(" + ')');
      }
   }

   /** The skill's current (boosted) level; the script op Category.opApply pushes it. */
   public int getSlotLimit(int slot, int check) {
      try {
         // getSlotH and getSlotD return the same bonus value, without wrapping.
         return this.trackers[slot].getBonusValue(-1321162838);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.c(" + ')');
      }
   }

   @Override
   public int queryHeight(Context context) {
      // queryHeight, queryDepth, queryWidth, queryFlags and queryIndexed all forward the context
      // to table.lookup unchanged, so they return the same var value.
      return this.table.lookup(context, -1641627572);
   }

   /** The skill's experience; the script op Widget.convertStackValue pushes it. */
   public int getSlotFlags(int slot, int check) {
      try {
         // getSlotY and getSlotW read the same experience value without wrapping.
         return this.trackers[slot].getExperience((byte) 31);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.j(" + ')');
      }
   }

   @Override
   public int getSlotLevel(int slot, int check) {
      try {
         // getSlotR is the unwrapped twin of this read. Toggling client.altMode changes the result
         // with no rebuild.
         return this.trackers[slot].getAdjustedLevelChecked(client.altMode?Mode.SECONDARY:Mode.PRIMARY, (byte) 107);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.k(" + ')');
      }
   }

   @Override
   public Context loadComponent(ValueReader reader, int index, byte check) {
      try {
         // Only TYPE_M indices reach the cache; any other reader yields null.
         return reader != ValueReader.TYPE_M?null:this.cache.getSlotFor(index, -1520797714);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.b(" + ')');
      }
   }

   @Override
   public int queryKeyedAlt(ValueHolder2 holder) {
      // queryKeyedAlt, queryShort and queryKeyed all forward the holder to table.lookupHolder.
      return this.table.lookupHolder(holder, (short) 9502);
   }

   @Override
   public int queryIndexed(Context context, int check) {
      try {
         return this.table.lookup(context, -2135975441);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.y(" + ')');
      }
   }

   @Override
   public int queryShort(ValueHolder2 holder, short check) {
      try {
         return this.table.lookupHolder(holder, (short) 20748);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.s(" + ')');
      }
   }

   public int getSlotX(int slot) {
      // getSlotZ, getSlotN, getSlotV and getSlotTotal make the same capped-experience read with
      // the same mode choice.
      return this.trackers[slot].getCappedExperience(client.altMode?Mode.SECONDARY:Mode.PRIMARY, -1785241109);
   }

   public int getSlotY(int slot) {
      return this.trackers[slot].getExperience((byte) -107);
   }

   public int getSlotZ(int slot) {
      return this.trackers[slot].getCappedExperience(client.altMode?Mode.SECONDARY:Mode.PRIMARY, -825280029);
   }

   public int getSlotW(int slot) {
      return this.trackers[slot].getExperience((byte) -34);
   }

   public int getSlotH(int slot) {
      return this.trackers[slot].getBonusValue(195002575);
   }

   public int getSlotD(int slot) {
      return this.trackers[slot].getBonusValue(-1290225051);
   }

   @Override
   public int getSlotR(int slot) {
      return this.trackers[slot].getAdjustedLevelChecked(client.altMode?Mode.SECONDARY:Mode.PRIMARY, (byte) 31);
   }

   public int getSlotN(int slot) {
      return this.trackers[slot].getCappedExperience(client.altMode?Mode.SECONDARY:Mode.PRIMARY, -575295225);
   }

   @Override
   public int queryDepth(Context context) {
      return this.table.lookup(context, -840297652);
   }

   public int getSlotU(int slot) {
      return this.trackers[slot].getBaseLevel((byte) -124);
   }

   @Override
   public Context getComponent(ValueReader reader, int index) {
      return reader != ValueReader.TYPE_M?null:this.cache.getSlotFor(index, -1717736755);
   }

   @Override
   public ValueHolder2 getNodeAt(int index) {
      ValueHolder2 holder = this.holders.lookup(index, (byte) -78);
      return holder.target.host != ValueReader.TYPE_M?null:holder;
   }

   public int getSlotV(int slot) {
      return this.trackers[slot].getCappedExperience(client.altMode?Mode.SECONDARY:Mode.PRIMARY, -1833503057);
   }

   public ObjectTable(ResourceCache2 cache, StateSnapshot holders, int size) {
      try {
         // Every entry starts null, so the owner must fill each slot before the getters are used.
         this.trackers = new ExperienceTracker[size];
         this.table = new VarTable();
         // font and reader alias table, so a value set through one is read back through the
         // others.
         this.font = this.table;
         this.reader = this.table;
         this.cache = cache;
         this.holders = holders;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.<init>(" + ')');
      }
   }

   @Override
   public ValueHolder2 getNodeById(int index) {
      ValueHolder2 holder = this.holders.lookup(index, (byte) -93);
      return holder.target.host != ValueReader.TYPE_M?null:holder;
   }

   @Override
   public int queryWidth(Context context) {
      return this.table.lookup(context, -1361788379);
   }

   @Override
   public int queryFlags(Context context) {
      return this.table.lookup(context, -1114479578);
   }

   @Override
   public int queryKeyed(ValueHolder2 holder) {
      return this.table.lookupHolder(holder, (short) 22979);
   }

   public int getSlotTotal(int slot, int check) {
      try {
         return this.trackers[slot].getCappedExperience(client.altMode?Mode.SECONDARY:Mode.PRIMARY, -1821005354);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.m(" + ')');
      }
   }

   public static void releaseNode(int id, short check) {
      try {
         // An id with no pending request does nothing.
         PacketSender sender = (PacketSender)LocalCalendar.requests.get(id);
         if(null != sender) {
            // The decoder is released first. The id and skipped data then go to
            // ResourceLoader.load, and the sender is unlinked last.
            sender.decoder.release(-1594642095);
            ResourceLoader.load(1570057341 * sender.id, sender.skipped, (byte) -39);
            sender.unlink((byte) 36);
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.k(" + ')');
      }
   }

   public static void clearAllLinks(boolean includeAll, int check) {
      try {
         // Static entries are always cleared. Their loop sound is detached and their random sound
         // stopped, and each sound is removed from the handler and nulled before its node is
         // unlinked.
         for(AmbientSound node = (AmbientSound)AmbientSound.staticEntries.first(16711935); node != null; node = (AmbientSound)AmbientSound.staticEntries.next(1072618368)) {
            if(null != node.loopSound) {
               node.loopSound.detach(150, -769295114);
               NanoClock.sharedHandler.remove(node.loopSound, (byte) -69);
               node.loopSound = null;
            }

            if(null != node.randomSound) {
               node.randomSound.stop(150, -1149657721);
               NanoClock.sharedHandler.remove(node.randomSound, (byte) -105);
               node.randomSound = null;
            }

            node.unlink((byte) 36);
         }

         // The npc and player lists are only cleared when includeAll is true. There only the loop
         // sound is stopped, and the random sounds are left alone.
         if(includeAll) {
            for(AmbientSound node = (AmbientSound)AmbientSound.npcEntries.first(16711935); node != null; node = (AmbientSound)AmbientSound.npcEntries.next(218402202)) {
               if(node.loopSound != null) {
                  node.loopSound.stop(150, -772731967);
                  NanoClock.sharedHandler.remove(node.loopSound, (byte) -78);
                  node.loopSound = null;
               }

               node.unlink((byte) 36);
            }

            // This list steps with advance() where the other two use next().
            for(AmbientSound node = (AmbientSound)AmbientSound.playerEntries.first(2090894173); node != null; node = (AmbientSound)AmbientSound.playerEntries.advance(-206595303)) {
               if(node.loopSound != null) {
                  node.loopSound.stop(150, -912084326);
                  NanoClock.sharedHandler.remove(node.loopSound, (byte) -36);
                  node.loopSound = null;
               }

               node.unlink((byte) 36);
            }
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "t.m(" + ')');
      }
   }

   /** The var table as the scripts' TYPE_M domain (ScriptState.mapA). */
   final ValueAccessorSource font;

   /** Hands out the ids of the vars written since the last pass. */
   final OptionReader reader;

   /** The value of the player var (varp) with this id, as the var queries read it. */
   public int get(int id, int dummy) {
      // Fixes the domain to TYPE_M, so loadComponent goes straight to the cache and the resulting
      // Context is read through queryIndexed.
      return this.queryIndexed(this.loadComponent(ValueReader.TYPE_M, id, (byte) 0), 0);
   }

   /** The value with its sign turned (a script op's unary minus). */
   static int negate(int value, int dummy) {
      // Overflow leaves Integer.MIN_VALUE unchanged: negating -2147483648 gives -2147483648.
      return -value;
   }
}

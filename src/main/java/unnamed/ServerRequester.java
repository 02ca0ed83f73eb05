/*
 * Sends archive and group requests to a configurable HTTP host. A submit method builds a /ms query
 * URL, wraps it in a ConnectTask and runs it on a fixed pool of two threads, returning a
 * RequestHandle bound to the task's Future. Three gates can refuse a request with null:
 * pendingCount at the limit, the enabled flag being off (requests to 255/255 pass this one), and a
 * recent connect failure stored in lastErrorTime. pendingCount rises on each submit and falls only
 * through the release methods, so a request that never releases keeps holding a slot. The static
 * methods are script operations on a ScriptState.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ServerRequester {
   String host;
   int port;
   final int memberId;
   /**
    * Uses two threads, matching threadCount. Further tasks wait in the executor's queue.
    */
   ExecutorService executor = Executors.newFixedThreadPool(2);
   long lastErrorTime;
   boolean enabled = false;
   /**
    * Counted in scaled steps: each submit adds 2107409841 and each release method subtracts it.
    * The isSaturated family compares the scaled value against 10.
    */
   volatile int pendingCount = 0;
   static final int threadCount = 2;
   static final int connectTimeoutMs = 10000;
   static final int readTimeoutMs = 60000;
   static final int failThreshold = 10;
   static final int pingTimeoutMs = 10000;

   public ServerRequester(String host, int port, int memberId) {
      try {
         this.host = host;
         this.port = port * -785195645;
         this.memberId = memberId * -1272673757;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.<init>(" + ')');
      }
   }

   void setEnabledFlag(boolean enabled, short unused) {
      try {
         this.enabled = enabled;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.q(" + ')');
      }
   }

   /**
    * Same logic as submitRequest, without its exception wrapper.
    */
   RequestHandle submitRequestAlt(int archive, int group, byte priority, boolean urgent, int crc, int version) {
      if(archive >= 0 && group >= 0) {
         if(this.isSaturated(-1159725682)) {
            return null;
         } else {
            // 255/255 is a ping: allowed while disabled and sent with a timestamp
            boolean isPing = archive == 255 && group == 255;
            if(!this.enabled && !isPing) {
               return null;
            } else if(this.lastErrorTime * 4371093245140365107L + 10000L >= MonotonicClock.monotonicMillisChecked((byte)1)) {
               return null;
            } else {
               String query = null;
               if(isPing) {
                  query = "&cb=" + MonotonicClock.monotonicMillisChecked((byte)1);
               } else {
                  query = "&c=" + crc + "&v=" + version;
               }

               URL url;
               try {
                  url = new URL("http", this.host, this.port * 175184171, "/ms?m=" + this.memberId * 365786507 + "&a=" + archive + "&g=" + group + query);
               } catch (MalformedURLException e) {
                  return null;
               }

               RequestHandle handle = new RequestHandle(priority);
               handle.urgent = urgent;
               this.pendingCount += 2107409841;
               ConnectTask task = new ConnectTask(this, url, handle);
               Future future = this.executor.submit(task);
               handle.attach(future, -1984184494);
               return handle;
            }
         }
      } else {
         throw new RuntimeException(archive + "," + group);
      }
   }

   public void setHostAndPort(String host, int port) {
      this.host = host;
      this.port = -785195645 * port;
   }

   boolean isBusy() {
      // isBusy, isFull, isOverloaded and isSaturated all compute this same test.
      return -2105892015 * this.pendingCount >= 10;
   }

   boolean isFull() {
      return -2105892015 * this.pendingCount >= 10;
   }

   RequestHandle requestHeartbeat() {
      // Each 255/255 helper sends priority 0 and urgent true with zero crc and version. The ping
      // path ignores crc and version and sends a timestamp instead.
      return this.submitRequest(255, 255, (byte)0, true, 0, 0, (byte)122);
   }

   RequestHandle requestKeepAlive() {
      return this.submitRequest(255, 255, (byte)0, true, 0, 0, (byte)38);
   }

   void releasePendingSlot(int unused) {
      try {
         this.pendingCount -= 2107409841;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.l(" + ')');
      }
   }

   boolean isOverloaded() {
      return -2105892015 * this.pendingCount >= 10;
   }

   RequestHandle requestStatus() {
      return this.submitRequest(255, 255, (byte)0, true, 0, 0, (byte)28);
   }

   void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   void setPaused(boolean enabled) {
      this.enabled = enabled;
   }

   void releaseSlot() {
      this.pendingCount -= 2107409841;
   }

   void releaseConnection() {
      this.pendingCount -= 2107409841;
   }

   void releasePending() {
      this.pendingCount -= 2107409841;
   }

   public void stop() {
      // shutdown lets queued tasks finish but rejects new ones, so a later submit throws
      // RejectedExecutionException.
      this.executor.shutdown();
   }

   public void shutdownExecutor(int unused) {
      try {
         this.executor.shutdown();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.b(" + ')');
      }
   }

   public void close() {
      this.executor.shutdown();
   }

   RequestHandle requestSimple(int unused) {
      try {
         return this.submitRequest(255, 255, (byte)0, true, 0, 0, (byte)14);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.k(" + ')');
      }
   }

   void setActive(boolean enabled) {
      this.enabled = enabled;
   }

   static final void opGetDefinitionValue(ScriptState state, byte unused) {
      try {
         // Lowers the counter past both operands, reads id and then the index stored above it, and
         // pushes values[index] of the holder for id. An index outside values throws, and the
         // catch wraps it.
         state.intSpCounter -= -821458770;
         int id = state.intValues[state.intSpCounter * 1482319719];
         int index = state.intValues[1482319719 * state.intSpCounter + 1];
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Runtime.holders.get(id, (byte)56).values[index];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.aep(" + ')');
      }
   }

   static final void opLoadInterface(ScriptState state, int unused) {
      try {
         int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.pendingSetting, value, (byte)2);
         // Applies the option without calling save, unlike opCloseDialog.
         ClientSettings.apply((short)5756);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.anz(" + ')');
      }
   }

   static void opArrayLength(ScriptState state, byte unused) {
      try {
         ArrayHolder holder = Runtime.holders.get(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (short)-23498);
         // A holder with no data array reports length 0 rather than failing.
         if(null == holder.data) {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = holder.data.length;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.q(" + ')');
      }
   }

   static final void opSetComponentValue(Actor actor, ActorFlags flags, ScriptState state, int unused) {
      try {
         actor.scaleValue = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * -1219737013;
         Mode.markDirty(actor, 579548252);
         // After the scale change, the interface is opened by the actor's id only when the scaled
         // childIndex is -1 and flags.enabled is false.
         if(actor.childIndex * -389932081 == -1 && !flags.enabled) {
            ScriptOpcodes2.openInterface(445907013 * actor.id, (byte)11);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.fz(" + ')');
      }
   }

   void releaseRequest() {
      this.pendingCount -= 2107409841;
   }

   static final void opSendMessage(ScriptState state, int unused) {
      try {
         state.intSpCounter -= 915295493;
         // Takes three operands. The first two form one int as first << 16 | second, so 2 and 5
         // give 131077. The third is passed on with action 9 and an empty string.
         ResourceCache5.handleObjectAction(9, state.intValues[1482319719 * state.intSpCounter] << 16 | state.intValues[state.intSpCounter * 1482319719 + 1], state.intValues[2 + 1482319719 * state.intSpCounter], "", -499072277);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.ari(" + ')');
      }
   }

   static final void opRunString(ScriptState state, byte unused) {
      try {
         String name = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         // Passes the popped string to addFriendOrIgnore with false.
         FriendActions.addFriendOrIgnore(name, false, (short)256);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.xb(" + ')');
      }
   }

   RequestHandle submitRequest(int archive, int group, byte priority, boolean urgent, int crc, int version, byte unused) {
      try {
         // A negative archive or group is a caller error. The exception message is
         // "archive,group", and the outer catch wraps it.
         if(archive >= 0 && group >= 0) {
            if(this.isSaturated(-485951522)) {
               return null;
            } else {
               // 255/255 is a ping: allowed while disabled and sent with a timestamp
               boolean isPing = archive == 255 && group == 255;
               if(!this.enabled && !isPing) {
                  return null;
               } else if(this.lastErrorTime * 4371093245140365107L + 10000L >= MonotonicClock.monotonicMillisChecked((byte)1)) {
                  return null;
               } else {
                  String query = null;
                  if(isPing) {
                     // The timestamp makes each ping URL distinct. Other requests carry crc and
                     // version instead: archive 3, group 7, crc 0 and version 1 give a path ending
                     // in a=3&g=7&c=0&v=1.
                     query = "&cb=" + MonotonicClock.monotonicMillisChecked((byte)1);
                  } else {
                     query = "&c=" + crc + "&v=" + version;
                  }

                  URL url;
                  try {
                     url = new URL("http", this.host, this.port * 175184171, "/ms?m=" + this.memberId * 365786507 + "&a=" + archive + "&g=" + group + query);
                  } catch (MalformedURLException e) {
                     // A bad URL returns null before pendingCount is raised, so no slot is held.
                     return null;
                  }

                  RequestHandle handle = new RequestHandle(priority);
                  handle.urgent = urgent;
                  // The slot is counted before submit so isSaturated sees it at once. attach runs
                  // after submit because it needs the Future.
                  this.pendingCount += 2107409841;
                  ConnectTask task = new ConnectTask(this, url, handle);
                  Future future = this.executor.submit(task);
                  handle.attach(future, -1990477973);
                  return handle;
               }
            }
         } else {
            throw new RuntimeException(archive + "," + group);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.j(" + ')');
      }
   }

   public void configureHost(String host, int port, int unused) {
      try {
         this.host = host;
         this.port = -785195645 * port;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.m(" + ')');
      }
   }

   boolean isSaturated(int unused) {
      try {
         return -2105892015 * this.pendingCount >= 10;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.c(" + ')');
      }
   }

   static final void opGetPlayerName(ScriptState state, int unused) {
      try {
         int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // Names are pushed only when the list state is 2 and the index is below friendCount. A
         // negative index still reaches the array, throws, and is wrapped.
         if(2 == client.listState * -2020075851 && index < 1557840217 * client.friendCount) {
            ClientBuffer player = client.friends[index];
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = player.name;
            if(player.previousName != null) {
               state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = player.previousName;
            } else {
               state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
            }
         } else {
            // Both branches push two strings, the name and then the previous name or an empty
            // string, so a script can pop a fixed pair.
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nt.xm(" + ')');
      }
   }
}

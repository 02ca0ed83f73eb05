/*
 * Holds the fields of one world list entry and stamps each write with the time from
 * EmptyElements.currentTime and the current client.currentWorldId. The constructor, assign, reset
 * and update all make the same assignments, scaling the int fields by fixed multipliers; of these
 * four, only the constructor and assign wrap RuntimeExceptions. wrapBytes is a separate helper
 * that returns either a byte array or a direct ByteBuffer, depending on size.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class WorldEntry extends LinkNode {
   public int worldId;
   public int index;
   public String hostName;
   public String location;
   public String region;
   public String activity;
   public String notes;
   public int ping;
   public int population;
   public int flags;

   /**
    * flags and worldId come from global state at the time of the call, not from the arguments.
    */
   void assign(int index, int population, String hostName, String region, String location, String activity, int ping, String notes, int guard) {
      try {
         flags = EmptyElements.currentTime((byte)-120) * 2062137391;
         worldId = client.currentWorldId * 1428919781;
         this.index = index * 287613289;
         this.population = population * 680359851;
         this.hostName = hostName;
         this.region = region;
         this.location = location;
         this.activity = activity;
         this.ping = ping * -221168477;
         this.notes = notes;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amv.m(" + ')');
      }
   }

   void reset(int index, int population, String hostName, String region, String location, String activity, int ping, String notes) {
      flags = EmptyElements.currentTime((byte)-111) * 2062137391;
      worldId = client.currentWorldId * 1428919781;
      this.index = index * 287613289;
      this.population = population * 680359851;
      this.hostName = hostName;
      this.region = region;
      this.location = location;
      this.activity = activity;
      this.ping = ping * -221168477;
      this.notes = notes;
   }

   WorldEntry(int index, int population, String hostName, String region, String location, String activity, int ping, String notes) {
      super();
      try {
         flags = EmptyElements.currentTime((byte)-29) * 2062137391;
         worldId = client.currentWorldId * 1428919781;
         this.index = index * 287613289;
         this.population = 680359851 * population;
         this.hostName = hostName;
         this.region = region;
         this.location = location;
         this.activity = activity;
         this.ping = ping * -221168477;
         this.notes = notes;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amv.<init>(" + ')');
      }
   }

   void update(int index, int population, String hostName, String region, String location, String activity, int ping, String notes) {
      flags = EmptyElements.currentTime((byte)-5) * 2062137391;
      worldId = client.currentWorldId * 1428919781;
      this.index = index * 287613289;
      this.population = population * 680359851;
      this.hostName = hostName;
      this.region = region;
      this.location = location;
      this.activity = activity;
      this.ping = ping * -221168477;
      this.notes = notes;
   }

   /**
    * Returns null for null input, a direct ByteBuffer for arrays longer than 136 bytes, and
    * otherwise the array itself or a copy; callers have to test which type came back.
    */
   public static Object wrapBytes(byte[] bytes, boolean copy, int guard) {
      try {
         if (null == bytes) {
            return null;
         } else if (bytes.length > 136) {
            // Larger arrays are moved into a direct buffer.
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.position(0);
            // The direct buffer always holds its own copy whatever copy says; put leaves its
            // position at the length, for example 200 for a 200-byte array.
            buffer.put(bytes);
            return buffer;
         } else {
            // Up to 136 bytes, copy decides whether the caller's array is shared; an array of
            // exactly 136 bytes stays an array.
            if (copy) {
               bytes = Arrays.copyOf(bytes, bytes.length);
            }

            return bytes;
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "amv.m(" + ')');
      }
   }
}

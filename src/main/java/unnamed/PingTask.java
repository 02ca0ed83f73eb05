/*
 * Measures round-trip time to one host on a background loop: while running is set, each pass pings
 * the resolved address and then sleeps one second. setHost swaps the target and resets the stored
 * time to its initial value. stop or halt clears the flag, and the loop exits only after its
 * current pass, sleep included. The volatile fields let the ping thread and callers on other
 * threads see each other's writes. The static methods are separate script helpers that pop
 * operands from a ScriptState and push results to it, plus one that detaches a NameHolder from
 * BrowserBridge's lists.
 */
package unnamed;

import jaclib.ping.Ping;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class PingTask implements Runnable {

  // stored multiplied by a constant; the getters decode it
  volatile long pingTimeScaled;

  InetAddress	address;

  volatile boolean running;

  String	 host;

  long getPingTime(byte dummy) {
    try {
      return this.pingTimeScaled * -4797581434802022869L;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.c(" + ')');
    }
  }

  void setHost(String newHost, int dummy) {
    try {
      this.host = newHost;
      this.address = null;
      // Resets to the same value the constructor sets, so the getters report the initial figure
      // until a ping succeeds against the new host.
      this.pingTimeScaled = -6868182564157667459L;
      if (this.host != null) {
        try {
          // A null host skips resolution; an unresolved host leaves the address null too. Either
          // way pingOnce then only sleeps.
          this.address = InetAddress.getByName(this.host);
        } catch (UnknownHostException exception) {
          // unresolved hosts leave the address unset
        }
      }
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.m(" + ')');
    }
  }

  long getPingTimeCopy() {
    return this.pingTimeScaled * -4797581434802022869L;
  }

  void stop(int dummy) {
    try {
      this.running = false;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.k(" + ')');
    }
  }

  @Override
  public void run() {
    try {
      // The flag is checked before every pass, so a stop() from another thread takes effect at the
      // start of the next pass.
      while (this.running) {
        this.pingOnce((byte) 74);
      }
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.run(" + ')');
    }
  }

  void pingOnce(byte dummy) {
    try {
      if (this.address != null) {
        try {
          byte[] bytes = this.address.getAddress();
          // Only the first four address bytes are passed. Any Throwable leaves the previous time
          // in place.
          this.pingTimeScaled = Ping.m(bytes[0], bytes[1], bytes[2], bytes[3], 10000L) * 6868182564157667459L;
        } catch (Throwable ignored) {
          ;
        }
      }

      // The sleep runs whether or not a ping happened, so a null address does not make the loop
      // spin.
      ThreadUtil.sleep(1000L);
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.j(" + ')');
    }
  }

  long getPingTimeAlt() {
    return this.pingTimeScaled * -4797581434802022869L;
  }

  long getPingTimeRaw() {
    return this.pingTimeScaled * -4797581434802022869L;
  }

  void halt() {
    this.running = false;
  }

  public void pingLoopA() {
    while (this.running) {
      this.pingOnce((byte) 100);
    }

  }

  public void pingLoopB() {
    while (this.running) {
      this.pingOnce((byte) 24);
    }

  }

  public void pingLoopC() {
    while (this.running) {
      this.pingOnce((byte) 20);
    }

  }

  public void pingLoopD() {
    while (this.running) {
      this.pingOnce((byte) 20);
    }

  }

  PingTask() {
    try {
      this.pingTimeScaled = -6868182564157667459L;
      // Running starts true, so run() keeps looping until stop or halt is called.
      this.running = true;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.<init>(" + ')');
    }
  }

  void pingDirect() {
    if (this.address != null) {
      try {
        byte[] bytes = this.address.getAddress();
        this.pingTimeScaled = Ping.m(bytes[0], bytes[1], bytes[2], bytes[3], 10000L) * 6868182564157667459L;
      } catch (Throwable ignored) {
        ;
      }
    }

    ThreadUtil.sleep(1000L);
  }

  void pingDirectAlt() {
    if (this.address != null) {
      try {
        byte[] bytes = this.address.getAddress();
        this.pingTimeScaled = Ping.m(bytes[0], bytes[1], bytes[2], bytes[3], 10000L) * 6868182564157667459L;
      } catch (Throwable ignored) {
        ;
      }
    }

    ThreadUtil.sleep(1000L);
  }

  static void removeFromList(NameHolder holder, int dummy) {
    try {
      // When disabled, the method returns before unlinking, so the holder stays where it was.
      if (BrowserBridge.disabled) {
        return;
      }

      holder.unlink((byte) 36);
      BrowserBridge.popupState -= 431696667;
      LinkedCache entry;
      if (!holder.hidden) {
        // Walks the table entries stored under the timestamp-derived key until one's name equals
        // the holder's title; if none matches, entry ends null and nothing more happens.
        for (entry = (LinkedCache) BrowserBridge.activeTable.get(544876251290631095L * holder.timestamp); null != entry && !entry.name.equals(holder.title); entry = (LinkedCache) BrowserBridge.activeTable.takeNextNode((byte) -13)) {
          ;
        }

        // The list is refreshed only when removeNode reports that it removed something.
        if (null != entry && entry.removeNode(holder, 830096014)) {
          ListHelper.refresh(entry, (byte) 22);
        }
      } else {
        // Hidden holders are found by scanning every menu entry with a matching name, then
        // searching that entry's list by identity. An entry with the right name that lacks the
        // holder is skipped, and the search goes on.
        for (entry = (LinkedCache) BrowserBridge.menuList.firstOrNull(-1397088259); entry != null; entry = (LinkedCache) BrowserBridge.menuList.takeNext((byte) -1)) {
          if (entry.name.equals(holder.title)) {
            boolean found = false;

            for (NameHolder member = (NameHolder) entry.list.firstOrNull(-1397088259); null != member; member = (NameHolder) entry.list.takeNext((byte) -1)) {
              if (member == holder) {
                if (entry.removeNode(holder, 1700246656)) {
                  ListHelper.refresh(entry, (byte) -96);
                }

                found = true;
                break;
              }
            }

            // Stops at the first entry that held the holder, so later same-named entries are not
            // touched.
            if (found) {
              break;
            }
          }
        }
      }
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.v(" + ')');
    }
  }

  static final void pushItemCount(ScriptState state, byte dummy) {
    try {
      // Pops one int and looks it up in the node table chosen by the current flag slot. A match
      // advances frameId by the stored value; a miss leaves it unchanged.
      IntWrapper wrapper = (IntWrapper) state.script.nodes[state.flagStack[state.frameId * 1938982693]].get(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]);
      if (wrapper != null) {
        state.frameId += wrapper.value * 1064777685;
      }
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.ai(" + ')');
    }
  }

  static final void invokeCallback(ScriptState state, int dummy) {
    try {
      // Both ints are read before the null check, so they are consumed even when no callback is
      // set.
      state.intSpCounter -= -821458770;
      int first = state.intValues[state.intSpCounter * 1482319719];
      int second = state.intValues[1 + state.intSpCounter * 1482319719];
      if (ClientGlobals.current.callback == null) {
        return;
      }

      ClientGlobals.current.callback.invoke(first, second, (byte) 1);
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.bp(" + ')');
    }
  }

  static final void pushLastValue(ScriptState state, int dummy) {
    try {
      // Stores agvStack's name in the object stack slot that this index arithmetic selects.
      state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = state.agvStack.name;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.zu(" + ')');
    }
  }

  static final void pushWorldSize(ScriptState state, byte dummy) {
    try {
      // Pops a display-mode index. Both branches push exactly two ints, so callers always get the
      // same stack depth.
      int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
      if (WorldFlags.enabled) {
        ClientBootstrap[] entries = ValueHolder2.getValidDisplayModes(-2135419018);
        // An index outside the returned array throws, and the exception is wrapped below.
        state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -954685139 * entries[index].mainCount;
        state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = entries[index].totalCount * -1042155793;
      } else {
        state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
        state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
      }
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "m.ahr(" + ')');
    }
  }

  /** The direction towards the sun, of length 1, as the hardware toolkit's setSunLight last set it. */
  static float[] sunDirection = { 0.0F, -1.0F, 0.0F };

  /** The sun's colour times its intensity (red, green, blue), as the hardware toolkit's setSunLight last set it. */
  static float windX = 1.0F;
  static float windY = 1.0F;
  static float windZ = 1.0F;

  /** How fast the water effect's waves run; the water renderer stretches it while the sun is low. */
  static float timeScale = 1.0F;

  /** Keeps the sun that a hardware toolkit's setSunLight was given, for the water effect. */
  static void setSun(int rgb, float intensity, float x, float y, float z) {
    // Dividing by the length makes the vector unit length, so (0, 3, 4) becomes (0, 0.6, 0.8); a
    // zero vector gives NaN components.
    float length = (float) Math.sqrt(x * x + y * y + z * z);
    sunDirection = new float[] { x / length, y / length, z / length };
    // Each colour byte is scaled to 0..1 and then multiplied by intensity: rgb 0xFF8000 at
    // intensity 2 gives 2.0, about 1.0 and 0.0.
    windX = (rgb >> 16 & 0xff) / 255.0F * intensity;
    windY = (rgb >> 8 & 0xff) / 255.0F * intensity;
    windZ = (rgb & 0xff) / 255.0F * intensity;
  }

  /** The scripted camera's eye point, as its position mode has it now: x, y and z. */
  static double[] getCameraCoords(int dummy) {
    return IntLookup.camera.auxBlock.getMatrix((short) 0);
  }

  /** The environment map that the water effect reflects; the hardware toolkit sets it with the scene's sky. */
  static Renderable environmentMap;

  /** The environment map for the water effect's EnvMapSampler (unit 1). */
  static Renderable getFogTexture() {
    return environmentMap;
  }
}

/*
 * Defines three fixed instances, each holding one scaled int. fromValue and findByValue look up an
 * instance by that value in the array that ModelBuffer.dispatcherValues returns. The static
 * handlers pop their arguments from a ScriptState int stack and push results back onto it.
 * processLocations walks a list of scene tiles and draws each one whose entity passes the
 * placement and visibility checks.
 */
package unnamed;

public class ScriptDispatcher2 {

  final int value;
  static final ScriptDispatcher2 ZERO = new ScriptDispatcher2(0);
  static final ScriptDispatcher2 ONE = new ScriptDispatcher2(1);
  static final ScriptDispatcher2 TWO = new ScriptDispatcher2(2);

  static ScriptDispatcher2 fromValue(int i) {
    ScriptDispatcher2[] all = ModelBuffer.dispatcherValues(-1695436984);
    for (int index = 0; index < all.length; ++index) {
      ScriptDispatcher2 entry = all[index];
      // Linear scan that returns the first instance whose read value equals i, or null when none
      // does.
      if (entry.value * 287537157 == i) return entry;
    }
    return null;
  }

  static ScriptDispatcher2[] valuesCopy() {
    return new ScriptDispatcher2[] {ZERO, ONE, TWO};
  }

  static ScriptDispatcher2[] values() {
    return new ScriptDispatcher2[] {ZERO, ONE, TWO};
  }

  ScriptDispatcher2(int i) {
    try {
      // Lookups read this field multiplied by 287537157, so a new instance must be stored with the
      // matching factor.
      this.value = i * 608081101;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sm.<init>(" + ')');
    }
  }

  static ScriptDispatcher2 findByValue(int i) {
    ScriptDispatcher2[] all = ModelBuffer.dispatcherValues(-1984971152);
    for (int index = 0; index < all.length; ++index) {
      ScriptDispatcher2 entry = all[index];
      if (287537157 * entry.value == i) return entry;
    }
    return null;
  }

  static final void dispatchWidgetOp(
      Actor definition, ScriptState frame, int unused) {
    try {
      // 915295493 equals 3 × 1736754263 wrapped to 32 bits, so this pops three slots at once. The
      // three arguments are read from base, base + 1 and base + 2.
      frame.intSpCounter -= 915295493;
      int slot =
          frame.intValues[frame.intSpCounter * 1482319719] - 1;
      int first =
          frame.intValues[frame.intSpCounter * 1482319719 + 1];
      int second =
          frame.intValues[2 + 1482319719 * frame.intSpCounter];
      if (slot >= 0 && slot <= 9)
        Connection.setArrayEntry(definition, slot, first, second, frame, -92065542);
      else throw new RuntimeException();
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sm.kg(" + ')');
    }
  }

  static final void pushIsAvailable(ScriptState frame, int unused) {
    try {
      int id =
          frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
      // The pop and the push cancel out, so the answer replaces the id in the same slot: 1 when
      // the definition's type is 1, otherwise 0.
      frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] =
          Archive2.definitions.loadDefinition(id, (short) 44).type * -942978965 == 1 ? 1 : 0;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sm.aca(" + ')');
    }
  }

  static void processLocations(
      Camera reader,
      NodeList nodes,
      int x,
      int y,
      int unused) {
    try {
      // Last frame's drawn bounds are dropped even when the disabled flag returns right after.
      CameraHost.visibleEntries.reset((byte) 115);
      if (GameState.disabled) return;
      for (SceneTile node =
              (SceneTile) nodes.first(16711935);
          null != node;
          node = (SceneTile) nodes.next(53829012)) {
        Entity entity =
            LinkedQueue2.sharedData.get(
                node.id * -1454932011, -771121109);
        // Drawing needs two checks to pass in turn: valid placement first, then renderIfVisible
        // for the given reader and x, y.
        if (WorldTile.isPlacementValid(entity, -1503563297)) {
          if (SceneCache.renderIfVisible(
              reader, node, entity, x, y, (byte) 0))
            LocationRenderer.draw(reader, node, entity, (short) -11808);
        }
      }
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sm.da(" + ')');
    }
  }

  static final void pushIsLoggedIn(ScriptState frame, int unused) {
    try {
      // Pushes 1 only when a connection exists and its stream 0 is non-null; otherwise it pushes
      // 0.
      frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] =
          null != client.connection && null != client.connection.getStream(0) ? 1 : 0;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sm.vh(" + ')');
    }
  }
}

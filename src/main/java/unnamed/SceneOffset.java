/*
 * Holds a tile position as three scaled ints: plane, x and y. It converts to and from one packed
 * int, with the plane at bit 28, x at bit 14 and y in the low 14 bits. equals and hashCode build
 * on sameCoordinates and pack, so the two agree. The string forms split x and y into a high part
 * (value >> 6) and a low part (value & 63). The setters from WorldTile shift its coordinates right
 * by 9 bits. The static helpers drive script handlers, camera easing from arrow keys, and a
 * free-slot count.
 */
package unnamed;

public class SceneOffset {

  /**
   * All three fields hold scaled numbers. Code in this class reads them as x × 127679513, plane ×
   * 635486009 and y × 468558693.
   */
  public int x;
  public int plane;
  public int y;

  public void setFromPosition(WorldTile model) {
    // The shift by 9 floors the read coordinate divided by 512, so 2560 becomes 5 and 2600 also
    // becomes 5. The level is carried over as is.
    this.plane = model.level * -913495057;
    this.x =
        ((model.coordX * 576500115) >> 9) * 1259954217;
    this.y =
        ((-989675525 * model.coordZ) >> 9) * 1008719469;
  }

  public SceneOffset(int plane, int x, int y) {
    try {
      this.plane = plane * 1377599241;
      this.x = x * 1259954217;
      this.y = y * 1008719469;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.<init>(" + ')');
    }
  }

  public SceneOffset(int i) {
    try {
      // A packed -1 sets the same raw plane as the no-argument constructor and leaves x and y at
      // 0, so both forms produce the same empty marker.
      if (-1 == i) this.plane = -1377599241;
      else {
        // Plane is bits 28–29 (0–3), x is bits 14–27 and y is bits 0–13 (0–16383 each). For
        // example, (1 << 28) | (100 << 14) | 50 gives plane 1, x 100, y 50.
        this.plane = ((i >> 28) & 0x3) * 1377599241;
        this.x = 1259954217 * ((i >> 14) & 0x3fff);
        this.y = 1008719469 * (i & 0x3fff);
      }
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.<init>(" + ')');
    }
  }

  public SceneOffset() {
    try {
      this.plane = -1377599241;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.<init>(" + ')');
    }
  }

  public int pack(byte unused) {
    try {
      // Nothing is masked here, so a value round-trips through the int constructor only when plane
      // is 0–3 and x and y are 0–16383. Anything larger or negative spills into the neighbouring
      // bits.
      return (this.plane * 635486009) << 28
          | (this.x * 127679513) << 14
          | this.y * 468558693;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.c(" + ')');
    }
  }

  @Override
  public boolean equals(Object object) {
    try {
      // Identity first, then a type check so null or a foreign class gives false, then a
      // field-by-field comparison.
      if (object == this) return true;
      if (!(object instanceof SceneOffset)) return false;
      SceneOffset other = (SceneOffset) object;
      return this.sameCoordinates(other, -2126209686);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.equals(" + ')');
    }
  }

  public boolean matchesTile(Object object) {
    if (object == this) return true;
    if (!(object instanceof SceneOffset)) return false;
    SceneOffset other = (SceneOffset) object;
    return this.sameCoordinates(other, -1909813327);
  }

  @Override
  public int hashCode() {
    try {
      // The packed int serves as the hash, so two offsets that sameCoordinates calls equal also
      // hash alike.
      return this.pack((byte) -90);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.hashCode(" + ')');
    }
  }

  @Override
  public String toString() {
    try {
      // For plane 0, x 200 and y 70 this gives "0,3,1,8,6": 200 >> 6 is 3, 70 >> 6 is 1, 200 & 63
      // is 8 and 70 & 63 is 6.
      return (this.plane * 635486009) + ","
          + ((this.x * 127679513) >> 6)
          + ","
          + ((this.y * 468558693) >> 6)
          + ","
          + ((this.x * 127679513) & 0x3f)
          + ","
          + ((this.y * 468558693) & 0x3f);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.toString(" + ')');
    }
  }

  public boolean sameTile(Object object) {
    if (object == this) return true;
    if (!(object instanceof SceneOffset)) return false;
    SceneOffset other = (SceneOffset) object;
    return this.sameCoordinates(other, -1943804035);
  }

  public int toPacked() {
    return (this.plane * 635486009) << 28
        | (this.x * 127679513) << 14
        | this.y * 468558693;
  }

  boolean sameCoordinates(SceneOffset other, int unused) {
    try {
      // Each field is compared after its read multiplier is applied, and the first mismatch
      // returns false.
      if (this.plane * 635486009 != other.plane * 635486009)
        return false;
      if (this.x * 127679513 != other.x * 127679513) return false;
      if (this.y * 468558693 != other.y * 468558693) return false;
      return true;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.k(" + ')');
    }
  }

  public String describe() {
    return (this.plane * 635486009) + ","
        + ((this.x * 127679513) >> 6)
        + ","
        + ((this.y * 468558693) >> 6)
        + ","
        + ((this.x * 127679513) & 0x3f)
        + ","
        + ((this.y * 468558693) & 0x3f);
  }

  public String toLabel() {
    return (this.plane * 635486009) + ","
        + ((this.x * 127679513) >> 6)
        + ","
        + ((this.y * 468558693) >> 6)
        + ","
        + ((this.x * 127679513) & 0x3f)
        + ","
        + ((this.y * 468558693) & 0x3f);
  }

  public int toPackedValue() {
    return (this.plane * 635486009) << 28
        | (this.x * 127679513) << 14
        | this.y * 468558693;
  }

  public int packDefault() {
    return this.pack((byte) 14);
  }

  public String toKey() {
    return (this.plane * 635486009) + ","
        + ((this.x * 127679513) >> 6)
        + ","
        + ((this.y * 468558693) >> 6)
        + ","
        + ((this.x * 127679513) & 0x3f)
        + ","
        + ((this.y * 468558693) & 0x3f);
  }

  public void copyFromFull(WorldTile model, byte unused) {
    try {
      this.plane = model.level * -913495057;
      this.x =
          ((model.coordX * 576500115) >> 9) * 1259954217;
      this.y =
          ((-989675525 * model.coordZ) >> 9) * 1008719469;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.m(" + ')');
    }
  }

  public int packBase() {
    return this.pack((byte) -62);
  }

  public void setFromRegion(WorldTile model) {
    this.plane = model.level * -913495057;
    this.x =
        ((model.coordX * 576500115) >> 9) * 1259954217;
    this.y =
        ((-989675525 * model.coordZ) >> 9) * 1008719469;
  }

  public boolean isSameTile(Object object) {
    if (object == this) return true;
    if (!(object instanceof SceneOffset)) return false;
    SceneOffset other = (SceneOffset) object;
    return this.sameCoordinates(other, -1534190354);
  }

  public void setFromLocation(WorldTile model) {
    this.plane = model.level * -913495057;
    this.x =
        ((model.coordX * 576500115) >> 9) * 1259954217;
    this.y =
        ((-989675525 * model.coordZ) >> 9) * 1008719469;
  }

  boolean equalsFast(SceneOffset other) {
    if (this.plane * 635486009 != other.plane * 635486009)
      return false;
    if (this.x * 127679513 != other.x * 127679513) return false;
    if (this.y * 468558693 != other.y * 468558693) return false;
    return true;
  }

  boolean isEqualTo(SceneOffset other) {
    if (this.plane * 635486009 != other.plane * 635486009)
      return false;
    if (this.x * 127679513 != other.x * 127679513) return false;
    if (this.y * 468558693 != other.y * 468558693) return false;
    return true;
  }

  public static int readCounter(int unused) {
    try {
      int val;
      synchronized (RenderQueue.eventQueue) {
        // The size is read while holding the queue's own lock, so it never reflects a
        // half-finished add or remove made under that lock.
        val = RenderQueue.eventQueue.size();
      }
      return val;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.x(" + ')');
    }
  }

  static final void setFieldState(
      Actor definition, ActorFlags flags, ScriptState frame, int unused) {
    try {
      // Pops the new state id. The renderer and the stored id change only when the state differs
      // from the actor's current one.
      int state =
          frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
      if (state != -812116149 * definition.stateId) {
        if (-1 != state) {
          // A state of -1 drops the renderer. Any other state reuses the existing renderer,
          // creating one first if needed, and applies the state to it.
          if (null == definition.renderer) definition.renderer = new WidgetRenderer();
          definition.renderer.apply(state, 416740293);
        } else definition.renderer = null;
        definition.stateId = 1874344547 * state;
        EntityUpdater.markDirty(definition, -1395727300);
      }
      // This check runs whether or not the state changed, so an actor with childIndex -1 and
      // disabled flags posts the event on every call.
      if (-389932081 * definition.childIndex == -1 && !flags.enabled)
        ScriptEvent.postKind5A(445907013 * definition.id);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.dq(" + ')');
    }
  }

  static final void pushSkillLevel(ScriptState frame, int unused) {
    try {
      frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] =
          ToggleMessage.sharedSettings.skillSetting.getValue((byte) 17);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.apb(" + ')');
    }
  }

  /** The yaw speed that a held Left or Right key gives: a quarter turn in about a second. */
  static final float YAW_SPEED = 24.0F;

  /** The pitch speed that a held Up or Down key gives: from one limit to the other in about a second. */
  static final float PITCH_SPEED = 12.0F;

  /**
   * The arrow keys (KeyMap's 96 Left, 97 Right, 98 Up, 99 Down) set the speeds that
   * updateCameraPosition turns the camera by: Left turns the view to the left around the player
   * (the yaw grows), Right to the right, Up raises the camera (the pitch grows), Down lowers it; a
   * released key stops its turn.
   */
  static void readCameraKeys(int dummy) {
    SharedState keys = PooledDateFormats.sharedState;
    // Holding Left and Right together cancels to zero, since 24 − 24 = 0; the same holds for Up
    // and Down.
    client.yawSpeed = (keys.isKeyDown(96, dummy) ? YAW_SPEED : 0.0F) - (keys.isKeyDown(97, dummy) ? YAW_SPEED : 0.0F);
    client.pitchSpeed = (keys.isKeyDown(98, dummy) ? PITCH_SPEED : 0.0F) - (keys.isKeyDown(99, dummy) ? PITCH_SPEED : 0.0F);
  }

  static final void updateCameraPosition(long l) {
    try {
      Position position = ClientGlobals.localPlayer.getLocation().position;
      // The target is the base offset plus the player's position, each coordinate truncated to an
      // int.
      int targetX = (client.baseX * 1643420029
          + (int) position.x);
      int targetY = (-1397076359 * client.baseY + (int) position.z);
      // Snap the camera when it is too far from the target, else ease towards it
      if (97141979 * GameConfig.cameraX - targetX < -2000
          || 97141979 * GameConfig.cameraX - targetX > 2000
          || 970310639 * GameConfig.cameraY - targetY < -2000
          || GameConfig.cameraY * 970310639 - targetY > 2000) {
        // For example, a camera at 5000 with a target at 2500 is 2500 away, more than 2000, so it
        // jumps straight to the target and the easing below has nothing left to do.
        GameConfig.cameraX = 1081349971 * targetX;
        GameConfig.cameraY = -258618609 * targetY;
      }
      if (targetX != 97141979 * GameConfig.cameraX) {
        int deltaX = targetX - 97141979 * GameConfig.cameraX;
        // The step is l × delta / 320 in long arithmetic, truncated toward zero. It is then forced
        // to be at least 1 in the direction of delta and at most delta, so the camera never stalls
        // or overshoots. With l 20 and delta 100 the step is 6; with delta 10 it is 0, raised to
        // 1; with l 640 and delta 100 it is 200, cut to 100.
        int stepX = (int) (l * deltaX / 320L);
        if (deltaX > 0) {
          if (0 == stepX) stepX = 1;
          else if (stepX > deltaX) stepX = deltaX;
        } else if (0 == stepX) stepX = -1;
        else if (stepX < deltaX) stepX = deltaX;
        GameConfig.cameraX += stepX * 1081349971;
      }
      if (970310639 * GameConfig.cameraY != targetY) {
        int deltaY = targetY - 970310639 * GameConfig.cameraY;
        int stepY = (int) (l * deltaY / 320L);
        if (deltaY > 0) {
          if (stepY == 0) stepY = 1;
          else if (stepY > deltaY) stepY = deltaY;
        } else if (stepY == 0) stepY = -1;
        else if (stepY < deltaY) stepY = deltaY;
        GameConfig.cameraY += -258618609 * stepY;
      }
      // Yaw and pitch grow by speed × l / 6 with no clamp here, so a held key keeps turning them
      // for as long as it is down.
      client.cameraYaw += client.yawSpeed * l / 6.0F;
      client.cameraPitch += client.pitchSpeed * l / 6.0F;
      StringTable.refresh(-2119322777);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.ga(" + ')');
    }
  }

  public static int countMissingItems(
      int id, boolean flag, int unused) {
    try {
      // A true flag returns 0 before any lookup, so the lookup below always receives false.
      if (flag) return 0;
      IntTable table =
          ScriptOps10.lookupByFlags(id, flag, 576176484);
      if (table == null) {
        // With no table, the whole offset from the definition counts as missing.
        return Animator.definitions.get(id, (byte) 47).offset * 295370337;
      }
      int freeCount = 0;
      // Free slots are the keys equal to -1, plus whatever the definition's offset exceeds the
      // table length by. With an offset of 28, 10 keys and 3 of them -1, the result is 3 + 18 =
      // 21.
      for (int index = 0; index < table.keys.length; ++index)
        if (-1 == table.keys[index]) ++freeCount;
      freeCount += Animator.definitions.get(id, (byte) 116).offset * 295370337 - table.keys.length;
      return freeCount;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sl.b(" + ')');
    }
  }
}

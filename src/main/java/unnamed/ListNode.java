/*
 * Node of a doubly linked list with two unlink forms, followed by static helpers. These are
 * int-stack script ops, a region collision flag setter, a camera focus setter that can turn the
 * camera at once, a locale-aware number formatter and two decrementing key generators. unlink
 * assumes that a node with a previous link also has a next link, as in a circular list with a
 * sentinel.
 */
package unnamed;

public class ListNode {

    public ListNode previous;

    public ListNode next;

    /**
     * A node whose previous is null counts as detached and is left alone; clearing both links
     * afterwards makes a second call a no-op. unlink(int) does the same inside the wrapper.
     */
    public void unlink() {
        if(this.previous != null) {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.next = null;
            this.previous = null;
        }

    }

    public void unlink(int dummy) {
        try {
            if(this.previous != null) {
                this.previous.next = this.next;
                this.next.previous = this.previous;
                this.next = null;
                this.previous = null;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pl.m(" + ')');
        }
    }

    // Decrements the shared counter and places it in the high word; the low word is all ones.
    static final long nextUniqueKey(byte dummy) {
        try {
            return (long) ((UniqueIds.counter -= 1373652189) * 1423789195 - 1) << 32 | 0xffffffffL;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pl.rb(" + ')');
        }
    }

    /**
     * Moves the counter down, reads the two adjacent ints at the new position and pushes their
     * MathUtil.combine result.
     */
    static final void pushCombined(ScriptState state, int dummy) {
        try {
            state.intSpCounter -= -821458770;
            int first = state.intValues[1482319719 * state.intSpCounter];
            int second = state.intValues[1 + 1482319719 * state.intSpCounter];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = MathUtil.combine(first, second, true, 796537677);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pl.vc(" + ')');
        }
    }

    /**
     * Pushes the local player's decoded combatLevel; a null localPlayer throws and is wrapped.
     */
    static final void pushSessionValue(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1617461639 * ClientGlobals.localPlayer.combatLevel;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pl.vn(" + ')');
        }
    }

    /**
     * Pushes two values, revision then subRevision, so subRevision ends up on top.
     */
    static final void pushCanvasSize(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.revision * -359762931;
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -2013609075 * client.subRevision;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pl.amq(" + ')');
        }
    }

    /**
     * row selects the outer array of regionFlags and column the inner one.
     */
    static void setFlag(int row, int column, boolean value, byte dummy) {
        try {
            CollisionMap.regionFlags[row][column] = value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pl.v(" + ')');
        }
    }

    /**
     * Stores the focus tile, look height, speed and acceleration in encoded globals, and updates
     * the camera position first only when switchDepth decodes to 4.
     */
    public static final void setCameraFocus(int tileX, int tileY, int height, int speed, int acceleration, byte dummy) {
        try {
            LinkedQueue.tickCounter = tileX * 1596135215;
            ItemDefinition.focusY = tileY * 1825904949;
            ClientOptions.lookHeight = 1659058105 * height;
            TurnSpeed.baseStep = -363536155 * speed;
            CommandDispatch.tickCounter = acceleration * 458918151;
            if(115241065 * EnumKind.switchDepth == 4) {
                LocationTable.updateCameraPosition(-921995345);
            }

            // A high acceleration turns the camera to the focus point at once.
            if(CommandDispatch.tickCounter * -1737452361 >= 100) {
                // The focus position adds 256 to the scaled tile value, and its height is the
                // ground height on the current plane minus lookHeight.
                int focusX = LinkedQueue.tickCounter * -954229248 + 256;
                int focusY = ItemDefinition.focusY * 174209536 + 256;
                int focusZ = MapUtil.getGroundHeight(focusX, focusY, 993680393 * PlaneState.plane, 342997902) - ClientOptions.lookHeight * 1939578505;
                // Differences are taken from the camera's current position. Pitch uses the
                // vertical difference against the horizontal distance, and yaw uses the x
                // difference against the y difference, negated.
                int deltaX = focusX - 133333741 * ScrollState.cameraX;
                int deltaZ = focusZ - -781800491 * Console.pendingCount;
                int deltaY = focusY - -271636831 * PitchState.cameraY;
                // Radians are converted to a 16384-step angle.
                int pitch = (int)(Math.atan2((double)deltaZ, (double)(int)Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY))) * 2607.5945876176133D) & 16383;
                GameStateTask.sessionCounter = pitch * 709117373;
                int yaw = (int)(Math.atan2((double)deltaX, (double)deltaY) * -2607.5945876176133D) & 16383;
                AnimatedFloat.instanceCount = yaw * 2118136689;
                SoundTrigger.pendingCount = 0;
                // Pitch is clamped: a result below 1024 or above 3072 is replaced by a fixed
                // stored value.
                if(GameStateTask.sessionCounter * -1323229803 < 1024) {
                    GameStateTask.sessionCounter = 286716928;
                }

                if(-1323229803 * GameStateTask.sessionCounter > 3072) {
                    GameStateTask.sessionCounter = 860150784;
                }
            }

            // These three globals are set to fixed values whether or not the camera was turned.
            EnumKind.switchDepth = 1415978969;
            CameraState.focusY = -162819257;
            ViewState.focusX = -1540801703;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pl.hi(" + ')');
        }
    }

    /**
     * Moves the counter down and reads three adjacent ints; the first two go to ComponentOps.apply
     * and the third is the id used to find the actor.
     */
    static final void applyToComponent(ScriptState state, int dummy) {
        try {
            state.intSpCounter -= 915295493;
            int first = state.intValues[state.intSpCounter * 1482319719];
            int second = state.intValues[state.intSpCounter * 1482319719 + 1];
            ComponentOps.apply(Config2.getActor(state.intValues[2 + state.intSpCounter * 1482319719], (byte) -120), first, second, 16711935);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pl.tj(" + ')');
        }
    }

   /**
    * Default separators are ',' for decimals and '.' for groups; English swaps them and French
    * groups with the no-break space 160. Exactly decimals low digits go right of the decimal
    * separator, so 1234567 with 2 decimals reads 12345.67.
    */
   public static String formatNumber(long value, int decimals, boolean grouping, ClientConfig2 style, int dummy) {
      try {
         char decimalSeparator = 44;
         char groupSeparator = 46;
         if(style == ClientConfig2.English) {
            decimalSeparator = 46;
            groupSeparator = 44;
         }

         if(ClientConfig2.French == style) {
            groupSeparator = 160;
         }

         boolean negative = false;
         if(value < 0L) {
            negative = true;
            value = -value;
         }

         // Digits are appended in reverse and the result is reversed at the end.
         StringBuilder builder = new StringBuilder(26);
         int previous;
         if(decimals > 0) {
            for(int index = 0; index < decimals; ++index) {
               previous = (int)value;
               value /= 10L;
               builder.append((char)(previous + 48 - (int)value * 10));
            }

            builder.append(decimalSeparator);
         }

         // Trace for 1234567, 2 decimals, grouping on, English: 7 and 6 first, then '.', then 5,
         // 4, 3, ',', 2, 1, and reversal gives 12,345.67. The zero check comes before grouping, so
         // no separator precedes the leading digit, and 0 still gives one '0'.
         int digits = 0;

         while(true) {
            previous = (int)value;
            value /= 10L;
            builder.append((char)(48 + previous - (int)value * 10));
            if(0L == value) {
               if(negative) {
                  builder.append('-');
               }

               return builder.reverse().toString();
            }

            if(grouping) {
               ++digits;
               if(digits % 3 == 0) {
                  builder.append(groupSeparator);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "pl.l(" + ')');
      }
   }

   /**
    * The next uid of the NPC body counter, as PlayerSync takes it for a custom NPC body.
    */
   static long nextSeedBits(int dummy) {
      return (NpcInfo.nextUidB -= 1265497825) * 1455305439 - 1;
   }
}

/*
 * Steps a position toward a target by one time slice, steering velocity per axis. It snaps to the
 * target when close and slow, when the target is too far, or when given unusable input.
 * moveWithCollision and moveWithCollisionAlt run the same algorithm, mutating the caller's
 * position and velocity in place and copying acceleration before scaling it. The other static
 * methods are script-opcode and UI helpers. They push values onto a ScriptState's int stack,
 * rescale and clear a shared cache under its lock, and size and clamp a popup against screen
 * bounds before storing it in BrowserBridge fields.
 */
package unnamed;

public class CollisionMover {
   static int counter;

   public static void moveWithCollision(
      float dt,
      Position position,
      Position target,
      Position velocity,
      Position acceleration,
      Position maxSpeed,
      float accelDistance,
      float accelScale,
      float maxDistance,
      float snapDistance
   ) {
      // Nothing moves when the target already equals the position, and velocity is left as it was.
      if (!target.isSame(position)) {
         Position offset = Position.subtract(target, position);
         float distance = offset.length();
         if (accelDistance > 0.0F) {
            // Copied first so the scaling never alters the caller's acceleration object. Example:
            // distance 5, accelDistance 10 and accelScale 2 give a factor of 5 / 10 * 2 = 1,
            // leaving it unchanged; at distance 20 it doubles.
            acceleration = Position.copy(acceleration);
            acceleration.scale(distance / accelDistance * accelScale);
         }

         // Infinite x acceleration, a NaN position or a target beyond maxDistance skips all
         // steering. The else branch then jumps straight to the target with zero velocity.
         if (acceleration.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x) && !(distance > maxDistance)) {
            // direction is the unit vector of the current velocity. stopping averages it with its
            // component-wise product with acceleration, and each axis compares that against the
            // unit vector toward the target.
            Position direction = Position.copy(velocity);
            direction.normalize();
            Position stopping = Position.add(direction, Position.multiply(direction, acceleration));
            stopping.scale(0.5F);
            Position newVelocity = Position.copy(velocity);
            Position targetDirection = Position.copy(offset);
            targetDirection.normalize();
            // Where stopping exceeds the target direction, the axis brakes: velocity moves toward
            // zero by acceleration * dt and is clamped at zero so it never reverses. Example: with
            // offset.x negative, newVelocity.x -0.5, acceleration.x 10 and dt 0.1, the result is
            // +0.5, which is clamped to 0.
            if (stopping.x > targetDirection.x) {
               if (offset.x < 0.0F) {
                  newVelocity.x += dt * acceleration.x;
                  if (newVelocity.x > 0.0F) {
                     newVelocity.x = 0.0F;
                  }
               } else {
                  newVelocity.x -= acceleration.x * dt;
                  if (newVelocity.x < 0.0F) {
                     newVelocity.x = 0.0F;
                  }
               }
            } else if (direction.x < maxSpeed.x) {
               if (offset.x < 0.0F) {
                  newVelocity.x -= dt * acceleration.x;
                  if (newVelocity.x < -maxSpeed.x) {
                     newVelocity.x = -maxSpeed.x;
                  }
               } else {
                  newVelocity.x += acceleration.x * dt;
                  if (newVelocity.x > maxSpeed.x) {
                     newVelocity.x = maxSpeed.x;
                  }
               }
            }

            // The z and y axes repeat the x logic independently. Because each axis is clamped only
            // on its own, the combined speed can exceed any single maxSpeed component.
            if (stopping.z > targetDirection.z) {
               if (offset.z < 0.0F) {
                  newVelocity.z += acceleration.z * dt;
                  if (newVelocity.z > 0.0F) {
                     newVelocity.z = 0.0F;
                  }
               } else {
                  newVelocity.z -= dt * acceleration.z;
                  if (newVelocity.z < 0.0F) {
                     newVelocity.z = 0.0F;
                  }
               }
            } else if (direction.z < maxSpeed.z) {
               if (offset.z < 0.0F) {
                  newVelocity.z -= acceleration.z * dt;
                  if (newVelocity.z < -maxSpeed.z) {
                     newVelocity.z = -maxSpeed.z;
                  }
               } else {
                  newVelocity.z += dt * acceleration.z;
                  if (newVelocity.z > maxSpeed.z) {
                     newVelocity.z = maxSpeed.z;
                  }
               }
            }

            if (stopping.y > targetDirection.y) {
               if (offset.y < 0.0F) {
                  newVelocity.y += acceleration.y * dt;
                  if (newVelocity.y > 0.0F) {
                     newVelocity.y = 0.0F;
                  }
               } else {
                  newVelocity.y -= dt * acceleration.y;
                  if (newVelocity.y < 0.0F) {
                     newVelocity.y = 0.0F;
                  }
               }
            } else if (direction.y < maxSpeed.y) {
               if (offset.y < 0.0F) {
                  newVelocity.y -= acceleration.y * dt;
                  if (newVelocity.y < -maxSpeed.y) {
                     newVelocity.y = -maxSpeed.y;
                  }
               } else {
                  newVelocity.y += dt * acceleration.y;
                  if (newVelocity.y > maxSpeed.y) {
                     newVelocity.y = maxSpeed.y;
                  }
               }
            }

            // Blends the current velocity toward the steered one through Position.lerp with factor
            // 0.8, rather than replacing it.
            velocity.lerp(newVelocity, 0.8F);
            // Snaps only when both the remaining distance and the blended speed are below
            // snapDistance; otherwise the position advances by velocity * dt. distance was
            // measured before this step's move.
            if (!(distance < snapDistance) || !(velocity.length() < snapDistance)) {
               position.accumulate(Position.scaled(velocity, dt));
            } else {
               position.set(target);
               velocity.zero();
            }

            // Releases the temporaries through Position.recycle once their values have been
            // consumed.
            direction.recycle();
            newVelocity.recycle();
            targetDirection.recycle();
         } else {
            position.set(target);
            velocity.zero();
         }
      }
   }

   // Not meant to be instantiated.
   CollisionMover() throws Throwable {
      try {
         // Error is not a RuntimeException, so it passes the catch and reaches the caller
         // unwrapped.
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("ry.<init>(").append(')').toString());
      }
   }

    /**
     * Runs the same steps as moveWithCollision, so a change to either needs mirroring in the other
     * for the two to behave alike.
     */
    public static void moveWithCollisionAlt(float dt,
            Position position, Position target,
            Position velocity, Position acceleration,
            Position maxSpeed, float accelDistance,
            float accelScale, float maxDistance,
            float snapDistance) {
        if (!target.isSame(position)) {
            Position offset = Position.subtract(target, position);
            float distance = offset.length();
            if (accelDistance > 0.0F) {
                acceleration = Position.copy(acceleration);
                acceleration.scale(distance / accelDistance * accelScale);
            }

            if (acceleration.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x) && !(distance > maxDistance)) {
                Position direction = Position.copy(velocity);
                direction.normalize();
                Position stopping = Position.add(direction, Position.multiply(direction, acceleration));
                stopping.scale(0.5F);
                Position newVelocity = Position.copy(velocity);
                Position targetDirection = Position.copy(offset);
                targetDirection.normalize();
                if (stopping.x > targetDirection.x) {
                    if (offset.x < 0.0F) {
                        newVelocity.x += dt * acceleration.x;
                        if (newVelocity.x > 0.0F) {
                            newVelocity.x = 0.0F;
                        }
                    } else {
                        newVelocity.x -= acceleration.x * dt;
                        if (newVelocity.x < 0.0F) {
                            newVelocity.x = 0.0F;
                        }
                    }
                } else if (direction.x < maxSpeed.x) {
                    if (offset.x < 0.0F) {
                        newVelocity.x -= dt * acceleration.x;
                        if (newVelocity.x < -maxSpeed.x) {
                            newVelocity.x = -maxSpeed.x;
                        }
                    } else {
                        newVelocity.x += acceleration.x * dt;
                        if (newVelocity.x > maxSpeed.x) {
                            newVelocity.x = maxSpeed.x;
                        }
                    }
                }

                if (stopping.z > targetDirection.z) {
                    if (offset.z < 0.0F) {
                        newVelocity.z += acceleration.z * dt;
                        if (newVelocity.z > 0.0F) {
                            newVelocity.z = 0.0F;
                        }
                    } else {
                        newVelocity.z -= dt * acceleration.z;
                        if (newVelocity.z < 0.0F) {
                            newVelocity.z = 0.0F;
                        }
                    }
                } else if (direction.z < maxSpeed.z) {
                    if (offset.z < 0.0F) {
                        newVelocity.z -= acceleration.z * dt;
                        if (newVelocity.z < -maxSpeed.z) {
                            newVelocity.z = -maxSpeed.z;
                        }
                    } else {
                        newVelocity.z += dt * acceleration.z;
                        if (newVelocity.z > maxSpeed.z) {
                            newVelocity.z = maxSpeed.z;
                        }
                    }
                }

                if (stopping.y > targetDirection.y) {
                    if (offset.y < 0.0F) {
                        newVelocity.y += acceleration.y * dt;
                        if (newVelocity.y > 0.0F) {
                            newVelocity.y = 0.0F;
                        }
                    } else {
                        newVelocity.y -= dt * acceleration.y;
                        if (newVelocity.y < 0.0F) {
                            newVelocity.y = 0.0F;
                        }
                    }
                } else if (direction.y < maxSpeed.y) {
                    if (offset.y < 0.0F) {
                        newVelocity.y -= acceleration.y * dt;
                        if (newVelocity.y < -maxSpeed.y) {
                            newVelocity.y = -maxSpeed.y;
                        }
                    } else {
                        newVelocity.y += dt * acceleration.y;
                        if (newVelocity.y > maxSpeed.y) {
                            newVelocity.y = maxSpeed.y;
                        }
                    }
                }

                velocity.lerp(newVelocity, 0.8F);
                if (!(distance < snapDistance) || !(velocity.length() < snapDistance)) {
                    position.accumulate(Position.scaled(velocity, dt));
                } else {
                    position.set(target);
                    velocity.zero();
                }

                direction.recycle();
                newVelocity.recycle();
                targetDirection.recycle();
            } else {
                position.set(target);
                velocity.zero();
            }
        }
    }

    static final void pushTextureIndex(ScriptState state, int dummy) {
        try {
            // Pushes the next entry from ItemSearch.results, masked to an unsigned 16-bit
            // value, while entries remain; otherwise pushes -1 and leaves the cursor unchanged.
            if (null != ItemSearch.results && -908664087 * TypeRegistry.cursor < 678860917 * SoundPlayer.counter) {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ItemSearch.results[(TypeRegistry.cursor += 1031673177) * -908664087 - 1] & '\uffff';
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ry.afp(").append(')').toString());
        }
    }

    static final void pushSpriteIndex(ScriptState state, byte dummy) {
        try {
            // Pushes the value the current ClientActions state reports for argument 0, growing the
            // int stack by one.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ClientActions.getState()
                    .getValue((byte)0);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ry.alk(").append(')').toString());
        }
    }

    static void setLoopTime(int loopTime, int dummy) {
        try {
            // The scale is stored first. The clear then runs while holding Monitors.cache's lock,
            // so it cannot interleave with other code that locks the same object.
            Monitors.modelScale = loopTime * 1277831871;
            synchronized (Monitors.cache) {
                Monitors.cache.clearAndReset(-1527840019);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ry.k(").append(')').toString());
        }
    }

    static void layoutPopupBounds(LinkedCache entry, int y, byte dummy) {
        try {
            if (BrowserBridge.ready) {
                // The width is the widest entry measured with this font, plus 8, so an empty list
                // gives 8.
                FontMetrics font = PacketType.resolveSource(2130328330);

                int width = 0;
                // Walks entry.list from firstOrNull through takeNext until null. Each node must be
                // a NameHolder or the cast throws.
                for (NameHolder node = (NameHolder) entry.list.firstOrNull(-1397088259); node != null; node = (NameHolder) entry.list.takeNext((byte) -1)) {
                    int nodeWidth = NamedSource.computeIndex(node, font, (byte) -67);
                    if (nodeWidth > width) {
                        width = nodeWidth;
                    }
                }

                width += 8;
                // Height grows with menuRows times budget over a base of 21. Session.counter gets
                // the same product over a base of 26 in the wide layout, or 22 otherwise.
                int height = 21 + BrowserBridge.menuRows * 1149989507 * (entry.budget * 1633676605);
                Session.counter = 1287538017 * ((BrowserBridge.useWideLayout ? 26 : 22) + 1149989507 * BrowserBridge.menuRows * (1633676605 * entry.budget));
                int popupX = BrowserBridge.originX * 1011088115 + Clock2.apValue * 1139603851;
                // If the popup would run past the right bound, it is flipped to end at originX
                // instead. Example: originX 500, apValue 10, width 100 and bound 560 give 610 >
                // 560, so popupX becomes 400.
                if (popupX + width > ModelLoader.loadCount * -1080559003) {
                    popupX = BrowserBridge.originX * 1011088115 - width;
                }

                // The left clamp comes last, so a popup wider than the bound is pinned at 0 and
                // extends past the right bound.
                if (popupX < 0) {
                    popupX = 0;
                }

                // Header height is the font line height plus 21 in the wide layout, else a fixed
                // 31. The popup top sits 1 below y minus the header plus one line height.
                int headerHeight = BrowserBridge.useWideLayout ? -351886683 * font.lineHeight + 20 + 1 : 31;
                int popupY = 1 + (font.lineHeight * -351886683 + (y - headerHeight));
                // Bottom overflow moves the popup up so it ends at the bound, then the top is
                // clamped at 0, mirroring the horizontal rule.
                if (height + popupY > SceneMode.counter * 963058943) {
                    popupY = 963058943 * SceneMode.counter - height;
                }

                if (popupY < 0) {
                    popupY = 0;
                }

                // Results are published only when BrowserBridge.ready is set; otherwise no field
                // changes.
                ClientHelpers.pendingCount = -985825747 * popupX;
                BrowserBridge.anchorY = popupY * -219396349;
                BrowserBridge.viewWidth = 838688821 * width;
                BrowserBridge.popupEntry = entry;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ry.n(").append(')').toString());
        }
    }
}

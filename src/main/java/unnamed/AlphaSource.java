/*
 * Holds an audio level provider together with static handlers that operate on client state.
 * AlphaSource answers FloatProvider queries by turning a shared settings byte into a 0..1 float.
 * The static methods each do one of three things: read and write a ScriptState's int and object
 * stacks, step a PanelHost's animations, or configure a ScriptEvent. Each of them wraps any
 * RuntimeException through ColourTables.wrapException with a label.
 */
package unnamed;

class AlphaSource implements FloatProvider {
	final Audio audio;

	@Override
	public float getBase() {
		// Divides the shared group level by 255, so a stored 255 yields 1.0 and 0 yields 0.0.
		return ToggleMessage.sharedSettings.groupLevel.getValue(1970192021) / 255.0F;
	}

	@Override
	public float getScaled(int unused) {
		try {
			// Uses the same scaling as getBase; the int argument plays no part in the result.
			return ToggleMessage.sharedSettings.groupLevel.getValue(1937959520)
					/ 255.0F;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "eg.m(" + ')');
		}
	}

	AlphaSource(Audio audio) {
		this.audio = audio;
	}

	static final void pushVector(ScriptState state, int unused) throws Settings {
		try {
			// The int-stack counter is moved before any read, so the three reads below start at
			// the adjusted position and take consecutive slots.
			state.intSpCounter -= -1642917540;
			Position position = Position.create(
					state.intValues[state.intSpCounter * 1482319719],
					state.intValues[state.intSpCounter * 1482319719 + 1],
					state.intValues[2 + state.intSpCounter * 1482319719]);
			// The camera transforms the position first and normalization follows, so the unit
			// vector reflects the camera-adjusted coordinates.
			IntLookup.camera.applyPosition(position, (byte) 87);
			position.normalize();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "eg.aks(" + ')');
		}
	}

	/**
	 * Steps one host's animation state in four stages, in this order: the toggle widget, each
	 * effect slot, the main animation, then each source handle.
	 */
	static final void updateActorAnimations(PanelHost host, byte unused) {
		try {
			ToggleWidget toggle = host.toggle;
			// All three checks must pass before the toggle is touched. When it is enabled, its
			// state is set from the host appearance's animation and enabled is re-read from
			// isReady.
			if (toggle.isReady(2002137465) && toggle.isPending(1, (byte) 1)
					&& toggle.isExpired((byte) 58)) {
				if (toggle.enabled) {
					toggle.setState(
							host.getAppearance(2090977411).getAnim(847630822),
							false, true, -1492506501);
					toggle.enabled = toggle.isReady(1691447);
				}

				toggle.markClean(736693346);
			}

			int index;
			for (index = 0; index < host.animSlots.length; ++index) {
				if (host.animSlots[index].animId * 1967872619 != -1) {
					Animator effect = host.animSlots[index].target;
					if (effect.isActive(-517859480)) {
						EffectDefinition definition = ConfigRegistry.effects
								.get(host.animSlots[index].animId * 1967872619,
										1232200923);
						LoadOptions options = effect.getOptions((byte) -86);
						// For looped definitions, mode 3 stops the effect and resets the slot id
						// when hoverTicks is positive, moveStartCycle is at or before maxTick and
						// moveEndCycle is before it. Mode 1 under the same condition skips
						// playback for this pass, holding the effect where it is.
						if (definition.looped) {
							if (3 == 2119332939 * options.mode) {
								if (host.hoverTicks * -928701413 > 0
										&& 1663546767 * host.moveStartCycle <= client.maxTick
										&& host.moveEndCycle * -1825056437 < client.maxTick) {
									effect.apply(-1, -1502666586);
									host.animSlots[index].animId = 1386773949;
									continue;
								}
							} else if (1 == options.mode * 2119332939
									&& host.hoverTicks * -928701413 > 0
									&& host.moveStartCycle * 1663546767 <= client.maxTick
									&& host.moveEndCycle * -1825056437 < client.maxTick) {
								continue;
							}
						}
					}

					// Any slot not held or stopped above advances one step. Once done, it is
					// stopped and its id is reset.
					if (effect.play(1, (byte) 1)
							&& effect.isDone((byte) 22)) {
						effect.apply(-1, 484606429);
						host.animSlots[index].animId = 1386773949;
					}
				}
			}

			Animator mainAnim = host.animation;
			boolean handled = false;
			// handled keeps the generic play-and-finish step below from running after mode 3 or
			// mode 1 has already acted. Mode 1 outside the window sets phase 0 and still falls
			// through to play.
			if (mainAnim.isActive(-1798935554)) {
				LoadOptions options = mainAnim.getOptions((byte) 38);
				if (2119332939 * options.mode == 3) {
					if (host.hoverTicks * -928701413 > 0
							&& host.moveStartCycle * 1663546767 <= client.maxTick
							&& host.moveEndCycle * -1825056437 < client.maxTick) {
						host.activeEffect = null;
						mainAnim.apply(-1, 1461033109);
						handled = true;
					}
				} else if (2119332939 * options.mode == 1) {
					if (host.hoverTicks * -928701413 > 0
							&& host.moveStartCycle * 1663546767 <= client.maxTick
							&& host.moveEndCycle * -1825056437 < client.maxTick) {
						mainAnim.setPhase(1, 478343361);
						handled = true;
					} else {
						mainAnim.setPhase(0, 298041402);
					}
				}

				if (!handled && mainAnim.play(1, (byte) 1)
						&& mainAnim.isDone((byte) 77)) {
					host.activeEffect = null;
					mainAnim.apply(-1, 12403930);
				}
			}

			for (index = 0; index < host.handles.length; ++index) {
				SourceHandle handle = host.handles[index];
				if (handle != null) {
					// A handle with a positive level only counts its level down this pass. It
					// plays only once the level is no longer positive, and its array slot is set
					// to null when done.
					if (handle.level * -1543422803 > 0) {
						handle.level -= 394233637;
					} else if (handle.play(1, (byte) 1)
							&& handle.isDone((byte) 35)) {
						host.handles[index] = null;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "eg.im(" + ')');
		}
	}

	/**
	 * Looks up or creates the event under kind 9 and the given id, marks it active, then stores
	 * both arguments through their multipliers.
	 */
	static void setCustomSequence(int id, int first, int second, int unused) {
		try {
			ScriptEvent event = ScriptEvent.lookupOrCreate(9, id);
			event.markActive((byte) 0);
			event.argA = -1741260507 * first;
			event.argB = second * 1861259375;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "eg.aw(" + ')');
		}
	}

	static final void pushPlayerLevel(ScriptState state, int unused) {
		try {
			// Reads from vtB while the state is running and from vtA otherwise, then pushes that
			// actor's current value onto the int stack.
			Actor actor = (state.running ? state.vtB : state.vtA).actor;
			state.intValues[(state.intSpCounter += 1736754263)
					* 1482319719 - 1] = -1669999329 * actor.currentValue;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "eg.pj(" + ')');
		}
	}

	static final void appendCharacter(ScriptState state, int unused) {
		try {
			// Pops a string from the object stack first, then an int from the int stack.
			String value = (String) state.objectValues[(state.objectSp -= -1650705371)
					* -290357331];
			int character = state.intValues[(state.intSpCounter -= 1736754263)
					* 1482319719];
			// A code of -1 throws an empty-message RuntimeException, which the catch below wraps.
			// Any other value is cast to char and appended, so "ab" with 99 pushes "abc".
			if (character == -1) {
				throw new RuntimeException("");
			} else {
				state.objectValues[(state.objectSp -= 1650705371) * -290357331
						- 1] = value + (char) character;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "eg.abq(" + ')');
		}
	}
}

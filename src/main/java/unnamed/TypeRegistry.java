/*
 * Holds four mode constants, two shared fields and a set of static client routines. Construction
 * always throws an Error that the RuntimeException handler does not catch. The script handlers
 * read or write a ScriptState's integer stack or its current component. applyMovement picks the
 * animation a panel's toggle plays from its movement type, the gap between its move angle and yaw,
 * its idle ticks and the camera angle. updateNodes walks actors by parent id, invalidating
 * container viewports and advancing widget renderers, and reloadAll simply delegates to it.
 */
package unnamed;

public class TypeRegistry {

	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final int MODE_ONE = 1;
	public static final int MODE_FOUR = 4;

	public static int activeTab;

	public static ModelLoader4 overlay;

	TypeRegistry() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gl.<init>(" + ')');
		}
	}


	static final void dispatchVarp(ScriptState state, int unused) {
		try {
			// Uses vtB while the state is running and vtA otherwise, passing that component's
			// actor and flags to FontConfig.readDestination.
			Component component = state.running ? state.vtB : state.vtA;
			FontConfig.readDestination(component.actor, component.flags, state, -1933544165);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gl.ii(" + ')');
		}
	}

	static final void popIntoField(Actor actor, ActorFlags flags, ScriptState state, int unused) {
		try {
			// Pops one entry and stores it, scaled, in actor.scriptValue.
			actor.scriptValue = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 2055556377;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gl.lt(" + ')');
		}
	}

	static final void pushSessionId(ScriptState state, int unused) {
		try {
			// Pushes the region's index, or -1 when no region is set.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Config.region != null ? Config.region.index * 1100684019 : -1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gl.ahf(" + ')');
		}
	}



	static void applyMovement(PanelHost panel, int idleType, int slot, int horizontal, int unused) {
		try {
			AppearanceData appearance = panel.getAppearance(141277480);
			ToggleWidget toggle = panel.toggle;
			// angles wrap in the range 0..16383
			int angleDelta = ((panel.moveAngle * 950504489 - panel.orientation.yaw * -267726731) & 16383);
			// When stationary, facing the move angle with at most 25 idle ticks replays the idle
			// animation, but only when the toggle is off or its animation is not ready; otherwise
			// a turn animation follows the sign of horizontal.
			if(Bits.STATIONARY.id == idleType) {
				if(angleDelta == 0 && -70522199 * panel.idleTicks <= 25) {
					if(!toggle.enabled || !appearance.isAnimReady(toggle.lookupAnim(-1604960242), 1284208842)) {
						toggle.play(appearance.getAnim(1561617544), false, true, -320207768);
						toggle.enabled = toggle.lookupAnimAlt(-1476574549);
					}
				} else if(horizontal < 0 && 625021175 * appearance.turnLeft != -1) {
					// A field equal to -1 marks an animation the appearance lacks, and each such
					// check falls through to the next choice.
					toggle.play(appearance.turnLeft * 625021175, false, true, -775588734);
					toggle.enabled = false;
				} else if(horizontal > 0 && appearance.turnRight * -1067363865 != -1) {
					toggle.play(-1067363865 * appearance.turnRight, false, true, -1701609469);
					toggle.enabled = false;
				} else if(!toggle.enabled || !appearance.isAnimReady(toggle.lookupAnim(-252565969), 1284208842)) {
					toggle.play(appearance.getAnim(641970262), false, true, -586377819);
					toggle.enabled = panel.toggle.lookupAnimAlt(-175449397);
				}
			} else if(panel.interactingIndex * -36064791 != -1 && (angleDelta >= 10240 || angleDelta <= 2048)) {
				// When moving while interacting with angleDelta at most 2048 or at least 10240,
				// the animation follows the camera angle relative to yaw. The subtraction happens
				// before the mask because - binds tighter than &.
				int cameraDelta = client.cameraAngles[slot] - -267726731 * panel.orientation.yaw & 16383;
				// cameraDelta in (2048, 6144] picks runLeft, walkLeft or idleAnim by mode; [10240,
				// 14336) picks runRight, walkBackward or idleTurn; (6144, 10240) picks walkRight,
				// walkBackLeft or idleTurnAlt; anything else picks the forward or idleBase
				// animation. For example, 4096 while running plays runLeft.
				if(Bits.RUN.id == idleType && -1 != appearance.runForward * -1503148783) {
					if(cameraDelta > 2048 && cameraDelta <= 6144 && -1591850491 * appearance.runLeft != -1) {
						toggle.play(-1591850491 * appearance.runLeft, false, true, -1418990984);
					} else if(cameraDelta >= 10240 && cameraDelta < 14336 && -526852481 * appearance.runRight != -1) {
						toggle.play(appearance.runRight * -526852481, false, true, -693460743);
					} else if(cameraDelta > 6144 && cameraDelta < 10240 && -1 != appearance.walkRight * 1122571643) {
						toggle.play(appearance.walkRight * 1122571643, false, true, -1585654229);
					} else {
						toggle.play(-1503148783 * appearance.runForward, false, true, -499685253);
					}
				} else if(Bits.WALK.id == idleType && -1 != appearance.walkForward * -504629317) {
					if(cameraDelta > 2048 && cameraDelta <= 6144 && -1 != appearance.walkLeft * 2130754419) {
						toggle.play(2130754419 * appearance.walkLeft, false, true, -1099004884);
					} else if(cameraDelta >= 10240 && cameraDelta < 14336 && -216997439 * appearance.walkBackward != -1) {
						toggle.play(-216997439 * appearance.walkBackward, false, true, 117019005);
					} else if(cameraDelta > 6144 && cameraDelta < 10240 && 62833745 * appearance.walkBackLeft != -1) {
						toggle.play(62833745 * appearance.walkBackLeft, false, true, -362386581);
					} else {
						toggle.play(-504629317 * appearance.walkForward, false, true, -2071100095);
					}
				} else if(cameraDelta > 2048 && cameraDelta <= 6144 && 1498943393 * appearance.idleAnim != -1) {
					toggle.play(appearance.idleAnim * 1498943393, false, true, -520965589);
				} else if(cameraDelta >= 10240 && cameraDelta < 14336 && appearance.idleTurn * -1870316067 != -1) {
					toggle.play(-1870316067 * appearance.idleTurn, false, true, -1202252613);
				} else if(cameraDelta > 6144 && cameraDelta < 10240 && -203277519 * appearance.idleTurnAlt != -1) {
					toggle.play(appearance.idleTurnAlt * -203277519, false, true, -591184391);
				} else {
					toggle.play(appearance.idleBase * -1617403095, false, true, -1799722373);
				}

				// Every non-stationary path leaves toggle.enabled false.
				toggle.enabled = false;
			} else if(angleDelta == 0 && -70522199 * panel.idleTicks <= 25) {
				// When moving without that interaction but facing the move angle within 25 idle
				// ticks, the plain forward animation for the mode plays.
				if(Bits.RUN.id == idleType && -1 != -1503148783 * appearance.runForward) {
					toggle.play(-1503148783 * appearance.runForward, false, true, -1285986027);
				} else if(Bits.WALK.id == idleType && -1 != appearance.walkForward * -504629317) {
					toggle.play(-504629317 * appearance.walkForward, false, true, -93724295);
				} else {
					toggle.play(-1617403095 * appearance.idleBase, false, true, -912100762);
				}

				toggle.enabled = false;
			} else {
				// Otherwise the sign of horizontal picks a side-step variant, and 0 keeps the
				// forward or idleBase animation.
				if(idleType == Bits.RUN.id && -1 != -1503148783 * appearance.runForward) {
					if(horizontal < 0 && -1 != -1478993197 * appearance.stepLeft) {
						toggle.play(-1478993197 * appearance.stepLeft, false, true, -1801823606);
					} else if(horizontal > 0 && 635865937 * appearance.stepRight != -1) {
						toggle.play(635865937 * appearance.stepRight, false, true, -586588514);
					} else {
						toggle.play(appearance.runForward * -1503148783, false, true, -951925710);
					}
				} else if(Bits.WALK.id == idleType && -1 != -504629317 * appearance.walkForward) {
					if(horizontal < 0 && 1624976163 * appearance.strafeLeft != -1) {
						toggle.play(appearance.strafeLeft * 1624976163, false, true, -185925257);
					} else if(horizontal > 0 && -1 != -255072849 * appearance.strafeRight) {
						toggle.play(appearance.strafeRight * -255072849, false, true, -1026725781);
					} else {
						toggle.play(appearance.walkForward * -504629317, false, true, -1944021918);
					}
				} else if(horizontal < 0 && -1024030939 * appearance.backLeft != -1) {
					toggle.play(-1024030939 * appearance.backLeft, false, true, -1659108300);
				} else if(horizontal > 0 && -1 != 1403807483 * appearance.backRight) {
					toggle.play(1403807483 * appearance.backRight, false, true, -1960938776);
				} else {
					toggle.play(-1617403095 * appearance.idleBase, false, true, -451483672);
				}

				toggle.enabled = false;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gl.ic(" + ')');
		}
	}

	static final void updateNodes(Actor[] nodes, int typeFilter, short unused) {
		try {
			for(int i = 0; i < nodes.length; ++i) {
				Actor node = nodes[i];
				// Only visible nodes whose scaled parentId equals typeFilter are handled, so each
				// call covers one level of the tree.
				if(null != node && typeFilter == node.parentId * -152977625 && !client.isHiddenActor(node)) {
					if(node.type * -1579470857 == 0) {
						// Type 0 nodes recurse with their own id as the filter, first over the
						// same array and then over their children. Parent ids must not form a
						// cycle, or the recursion never ends.
						updateNodes(nodes, 445907013 * node.id, (short) 512);
						if(null != node.children) {
							updateNodes(node.children, 445907013 * node.id, (short) 512);
						}

						// A container with a cached ViewportInfo has its interface invalidated
						// after its descendants are processed.
						ViewportInfo viewport = (ViewportInfo) client.childCache.get(node.id * 445907013);
						if(viewport != null) {
							SceneRenderer.invalidateInterface(viewport.sizeX * -443552671, -582664187);
						}
					}

					if(6 == node.type * -1579470857 && node.stateId * -812116149 != -1) {
						// The renderer is created and given stateId once, and later calls reuse
						// it.
						if(null == node.renderer) {
							node.renderer = new WidgetRenderer();
							node.renderer.apply(node.stateId * -812116149, -233384102);
						}

						if(node.renderer.play(client.elapsedTicks * -2083513279, (byte) 1)) {
							if(node.renderer.isDone((byte) 91)) {
								node.renderer.play(1803425186);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gl.lc(" + ')');
		}
	}

	/** Same walk as updateNodes; callers pass -1 to start from the interface's root actors. */
	static final void reloadAll(Actor[] nodes, int typeFilter, short unused) {
		updateNodes(nodes, typeFilter, unused);
	}

	/** The next of the item search's results (ItemSearch.results) that a script takes; read with -908664087. */
	static int cursor;
}

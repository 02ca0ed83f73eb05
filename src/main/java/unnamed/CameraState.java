/*
 * Holds static helpers for script ops, a graphics preset and actor reordering, while instances
 * carry only a NodeList created empty at construction. Two ops read operands from a ScriptState
 * frame and pass them on. resetSettings writes a fixed preset into ToggleMessage.sharedSettings
 * and then commits it. removeNode moves an actor to the end of its parent's sortedChildren array
 * or of the root actor array. Most methods rethrow any RuntimeException through
 * ColourTables.wrapException with a label string.
 */
package unnamed;

public class CameraState extends Node {

	public NodeList state;
	public static int cycleCount;
	public static int cycleLimit;

	CameraState() {
		try {
			this.state = new NodeList();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afx.<init>(" + ')');
		}
	}

	public static void setSource(HuffmanCodec handler, int dummy) {
		try {
			// The handler is written to the static CommandDispatch.handler, so every user of that
			// field sees the change, not just one instance.
			CommandDispatch.handler = handler;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afx.m(" + ')');
		}
	}

	static final void runFrameOp(ScriptState frame, int dummy) {
		try {
			// A running frame uses vtB and any other frame uses vtA; the chosen component supplies
			// both the actor and the flags passed to NamedSource.execute.
			Component frameRef = frame.running ? frame.vtB : frame.vtA;
			NamedSource.execute(frameRef.actor, frameRef.flags, frame, -628003118);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afx.lg(" + ')');
		}
	}

	static final void runPrintOp(ScriptState frame, byte dummy) {
		try {
			// Pops three ints at once: after the counter moves, the operands are read from the
			// slot it now indexes and from the next two slots.
			frame.intSpCounter -= 915295493;
			byte action = 5;
			int high = frame.intValues[frame.intSpCounter * 1482319719];
			int low = frame.intValues[1 + 1482319719 * frame.intSpCounter];
			int third = frame.intValues[frame.intSpCounter * 1482319719 + 2];
			String text = "";
			// high goes in the upper 16 bits, so high 3 and low 7 give 3 << 16 | 7 = 196615; low
			// is not masked, so it must lie in 0..65535 to leave high's bits intact.
			int combined = high << 16 | low;
			ResourceCache5.handleObjectAction(action, combined, third, text, 2119293386);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afx.arp(" + ')');
		}
	}

	public static void resetSettings(boolean flag, int dummy) {
		try {
			// The preset is applied one option at a time, and each call passes the option object
			// together with its new value.
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.lightingDetail, 1, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.textureDetail, 1, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.antiAliasing, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.bloom, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.shadows, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.waterDetail, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.fog, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.groundBlending, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.groundDecoration, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.flickering, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.ambientOcclusion, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.depthOfField, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.particles, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.skybox, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.terrainDetail, 0, (byte) 2);
			// CPU usage is the only value not fixed here; GroupInfo.instance must be non-null, or
			// the reset fails after the earlier options have already been written.
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.cpuUsage, GroupInfo.instance.key * -915921191, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.characterShadows, 0, (byte) 2);
			// The null test comes first so that isReady and isPlaying are never called on a
			// missing player.
			if (AudioManager.player != null && AudioManager.player.isReady() && AudioManager.player.isPlaying()) {
				AudioManager.player.stop();
			}

			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.anisotropicFiltering, 0, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.customCursors, 0, (byte) 2);
			KerningBuilder.refresh(1541569858);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.drawDistance, 2, (byte) 2);
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.spotShadows, 1, (byte) 2);
			RenderCache.reset(262144);
			// The commit and the settingsChanged flag come only after every option is set, so a
			// failure partway leaves the options changed but uncommitted.
			client.preferences.getActive(1018741574).commit(968064099);
			client.settingsChanged = true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afx.x(" + ')');
		}
	}

	// Moves the actor to the last slot of its sibling list.
	static void removeNode(ActorFlags flags, Actor actor, int dummy) {
		try {
			if (null != actor) {
				// A childIndex of -1, read through its multiplier, marks an actor with no parent,
				// and such an actor is moved within the root array instead; an unresolved parent
				// id leaves the actor where it is.
				if (-1 != -389932081 * actor.childIndex) {
					Actor parent = flags.findById(-152977625 * actor.parentId, -1158733108);
					if (parent != null) {
						int index;
						// While sortedChildren is the same array as children, it is split off into
						// a new array so that children keeps its order; this step trusts
						// childIndex to be the actor's slot. Example: children A,B,C,D with B at
						// index 1 become A,C,D,B.
						if (parent.children == parent.sortedChildren) {
							parent.sortedChildren = new Actor[parent.children.length];
							parent.sortedChildren[parent.sortedChildren.length - 1] = actor;
							ArrayUtil.copy(parent.children, 0, parent.sortedChildren, 0, actor.childIndex * -389932081);
							ArrayUtil.copy(parent.children, 1 + -389932081 * actor.childIndex, parent.sortedChildren, actor.childIndex * -389932081, parent.children.length - actor.childIndex * -389932081 - 1);
						} else {
							for (index = 0; index < parent.sortedChildren.length && parent.sortedChildren[index] != actor; ++index) {
							}

							if (index >= parent.sortedChildren.length) {
								return;
							}

							// Every entry after the actor shifts one slot left and the actor takes
							// the freed last slot, so the length and the order of the other
							// entries are kept.
							ArrayUtil.copy(parent.sortedChildren, index + 1, parent.sortedChildren, index, parent.sortedChildren.length - index - 1);
							parent.sortedChildren[parent.sortedChildren.length - 1] = actor;
						}
					}
				} else {
					Actor[] roots = flags.getRootActors(-4022281);

					int index;
					for (index = 0; index < roots.length && roots[index] != actor; ++index) {
					}

					if (index >= roots.length) {
						return;
					}

					ArrayUtil.copy(roots, 1 + index, roots, index, roots.length - index - 1);
					roots[roots.length - 1] = actor;
				}

			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afx.e(" + ')');
		}
	}

	/**
	 * y of the tile the camera is fixed on, -1 for none (x is ViewState.focusX). Stored encoded:
	 * read focusY * -703473271, written value * 162819257.
	 */
	static int focusY;

	/** Same preset as resetSettings. */
	public static void reset(boolean flag, int dummy) {
		resetSettings(flag, dummy);
	}

	/** Same as removeNode: the active-component form of the op whose popped-id form calls removeNode. */
	static void apply(ActorFlags flags, Actor actor, int dummy) {
		removeNode(flags, actor, dummy);
	}

	/** The camera pitch saved by CameraHost before a scripted camera move; written as pitch * -240050015. */
	static int viewPitch;
}

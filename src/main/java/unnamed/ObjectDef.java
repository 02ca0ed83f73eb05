/*
 * Decodes a record of three strings and two ObjectEntry arrays from a ByteBuffer2, and also holds
 * static client helpers: a movement step toward a target, a timed camera transition, an animation
 * blend and a fixed list of ObjType values. The decoding appears three times with one read order,
 * and readDefinitionSafe adds the rethrow through ColourTables.wrapException. followTarget and
 * updateCameraTransition return nothing. Instead they change their arguments or shared statics in
 * place, so each call advances the motion by one step.
 */
package unnamed;

public class ObjectDef
{

	/**
	 * The read order is fixed: the three strings, both counts, then every child before any
	 * overlay. Each ObjectEntry.decode consumes its own bytes from the same reader, so swapping
	 * any step misaligns everything after it. A zero count leaves the array null, and a negative
	 * one throws NegativeArraySizeException.
	 */
	void read(ByteBuffer2 reader) {
		this.tooltip = reader.readString( -1792484346);
		this.label = reader.readString( -1871869579);
		this.hint = reader.readString( -1958105401);
		int childCount = reader.readInt(1673290333);
		int overlayCount = reader.readInt(1627824122);
		if(childCount == 0) {
			this.children = null;
		} else {
			this.children = new ObjectEntry[childCount];
		}

		if(0 == overlayCount) {
			this.overlays = null;
		} else {
			this.overlays = new ObjectEntry[overlayCount];
		}

		int index;
		// With childCount 2 and overlayCount 1, the reader yields child 0, child 1, then overlay
		// 0. A zero count skips its loop, so a null array is never indexed.
		for(index = 0; index < childCount; ++index) {
			this.children[index] = new ObjectEntry();
			this.children[index].decode(reader, -2114591742);
		}

		for(index = 0; index < overlayCount; ++index) {
			this.overlays[index] = new ObjectEntry();
			this.overlays[index].decode(reader, -1932806541);
		}

	}

	/**
	 * Same steps as read, with any runtime failure rethrown wrapped.
	 */
	void readDefinitionSafe(ByteBuffer2 reader, int dummy) {
		try {
			this.tooltip = reader.readString(700004489);
			this.label = reader.readString( -346665704);
			this.hint = reader.readString( -1504285739);
			int childCount = reader.readInt(2066507912);
			int overlayCount = reader.readInt(2116059651);
			if(childCount == 0) {
				this.children = null;
			} else {
				this.children = new ObjectEntry[childCount];
			}

			if(0 == overlayCount) {
				this.overlays = null;
			} else {
				this.overlays = new ObjectEntry[overlayCount];
			}

			int index;
			for(index = 0; index < childCount; ++index) {
				this.children[index] = new ObjectEntry();
				this.children[index].decode(reader, -2080056985);
			}

			for(index = 0; index < overlayCount; ++index) {
				this.overlays[index] = new ObjectEntry();
				this.overlays[index].decode(reader, -2032301154);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fe.m(" + ')');
		}
	}

	ObjectDef() {
		try {
			;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fe.<init>(" + ')');
		}
	}

	void load(ByteBuffer2 reader) {
		this.tooltip = reader.readString( -1881521368);
		this.label = reader.readString( -276832589);
		this.hint = reader.readString( -1969941041);
		int childCount = reader.readInt(1817857616);
		int overlayCount = reader.readInt(1610278142);
		if(childCount == 0) {
			this.children = null;
		} else {
			this.children = new ObjectEntry[childCount];
		}

		if(0 == overlayCount) {
			this.overlays = null;
		} else {
			this.overlays = new ObjectEntry[overlayCount];
		}

		int index;
		for(index = 0; index < childCount; ++index) {
			this.children[index] = new ObjectEntry();
			this.children[index].decode(reader, -1972399238);
		}

		for(index = 0; index < overlayCount; ++index) {
			this.overlays[index] = new ObjectEntry();
			this.overlays[index].decode(reader, -2115046719);
		}

	}

	/**
	 * Moves position one step of length delta toward target and updates velocity in place. The
	 * offset is expressed in the frame given by rotation. When referenceDistance is positive,
	 * acceleration is rebound to a copy scaled by accelerationScale times distance over
	 * referenceDistance. For example, distance 5, reference 10 and scale 2 give a factor of 1.
	 * maxSpeed caps each local axis.
	 */
	public static void followTarget(float delta, Position position, Quaternion rotation, Position target, Position velocity, Position acceleration, Position maxSpeed, float referenceDistance, float accelerationScale, float maxDistance, float minDistance, byte dummy) {
		try {
			// When position already equals target, nothing changes, including velocity.
			if(target.equalTo(position)) {
				return;
			}

			Position origin = Position.create(0.0F, 0.0F, 0.0F);
			Position localOffset = Position.copy(Position.subtract(target, position));
			localOffset.transform(rotation);
			Position offset = Position.subtract(localOffset, origin);
			float distance = offset.length();
			if(referenceDistance > 0.0F) {
				float ratio = distance / referenceDistance;
				acceleration = Position.copy(acceleration);
				acceleration.scale(accelerationScale * ratio);
			}

			// out of range or invalid: snap to the target and stop
			if(acceleration.x == Float.POSITIVE_INFINITY || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
				// A distance outside minDistance to maxDistance also lands here, for example 0.01
				// with a minDistance of 0.05.
				position.set(target);
				velocity.zero();
				return;
			}

			// The inverted rotation turns the unit axes into the local axes. Dotting velocity with
			// each of them gives its local components.
			rotation = Quaternion.inverted(rotation);
			Position axisX = Position.create(1.0F, 0.0F, 0.0F);
			Position axisY = Position.create(0.0F, 1.0F, 0.0F);
			Position axisZ = Position.create(0.0F, 0.0F, 1.0F);
			axisX.transform(rotation);
			axisY.transform(rotation);
			axisZ.transform(rotation);
			Position localVelocity = Position.create(Position.dot(axisX, velocity), Position.dot(axisY, velocity), Position.dot(axisZ, velocity));
			Position speed = Position.copy(localVelocity);
			speed.normalize();
			// The stopping estimate per axis is speed times speed plus twice the acceleration,
			// compared against the normalised offset on that axis.
			Position brakingDistance = Position.add(Position.multiply(speed, speed), Position.scaled(acceleration, 2.0F));
			Position distanceLeft = Position.copy(offset);
			distanceLeft.normalize();
			Position newVelocity = Position.copy(localVelocity);
			// per axis: brake when the stopping distance is reached, otherwise accelerate up to the speed limit
			if(brakingDistance.x > distanceLeft.x) {
				// Braking moves velocity toward zero and clamps there instead of reversing.
				// Example: velocity -3, delta 0.5 and acceleration 4 give -1 after one step; the
				// next step would give 1 and is clamped to 0.
				if(offset.x < 0.0F) {
					newVelocity.x = newVelocity.x + delta * acceleration.x;
					if(newVelocity.x > 0.0F) {
						newVelocity.x = 0.0F;
					}
				} else {
					newVelocity.x = newVelocity.x - delta * acceleration.x;
					if(newVelocity.x < 0.0F) {
						newVelocity.x = 0.0F;
					}
				}
			} else if(speed.x < maxSpeed.x) {
				if(offset.x < 0.0F) {
					newVelocity.x = newVelocity.x - delta * acceleration.x;
					if(newVelocity.x < -maxSpeed.x) {
						newVelocity.x = -maxSpeed.x;
					}
				} else {
					newVelocity.x = newVelocity.x + delta * acceleration.x;
					if(newVelocity.x > maxSpeed.x) {
						newVelocity.x = maxSpeed.x;
					}
				}
			}

			if(brakingDistance.y > distanceLeft.y) {
				if(offset.y < 0.0F) {
					newVelocity.y = newVelocity.y + delta * acceleration.y;
					if(newVelocity.y > 0.0F) {
						newVelocity.y = 0.0F;
					}
				} else {
					newVelocity.y = newVelocity.y - delta * acceleration.y;
					if(newVelocity.y < 0.0F) {
						newVelocity.y = 0.0F;
					}
				}
			} else if(speed.y < maxSpeed.y) {
				if(offset.y < 0.0F) {
					newVelocity.y = newVelocity.y - delta * acceleration.y;
					if(newVelocity.y < -maxSpeed.y) {
						newVelocity.y = -maxSpeed.y;
					}
				} else {
					newVelocity.y = newVelocity.y + delta * acceleration.y;
					if(newVelocity.y > maxSpeed.y) {
						newVelocity.y = maxSpeed.y;
					}
				}
			}

			if(brakingDistance.z > distanceLeft.z) {
				if(offset.z < 0.0F) {
					newVelocity.z = newVelocity.z + delta * acceleration.z;
					if(newVelocity.z > 0.0F) {
						newVelocity.z = 0.0F;
					}
				} else {
					newVelocity.z = newVelocity.z - delta * acceleration.z;
					if(newVelocity.z < 0.0F) {
						newVelocity.z = 0.0F;
					}
				}
			} else if(speed.z < maxSpeed.z) {
				if(offset.z < 0.0F) {
					newVelocity.z = newVelocity.z - delta * acceleration.z;
					if(newVelocity.z < -maxSpeed.z) {
						newVelocity.z = -maxSpeed.z;
					}
				} else {
					newVelocity.z = newVelocity.z + delta * acceleration.z;
					if(newVelocity.z > maxSpeed.z) {
						newVelocity.z = maxSpeed.z;
					}
				}
			}

			// Rebuilds the velocity outside the local frame from the new local components along
			// the same rotated axes.
			Position worldVelocity = Position.scaled(axisX, newVelocity.x);
			worldVelocity.addScaled(axisY, newVelocity.y);
			worldVelocity.addScaled(axisZ, newVelocity.z);
			float blend = 0.8F;
			// velocity is moved toward the rebuilt value through lerp with a fixed factor of 0.8
			// before position moves by velocity times delta, so the step uses the blended value.
			velocity.lerp(worldVelocity, blend);
			position.translate(Position.scaled(velocity, delta));
			speed.release();
			newVelocity.release();
			distanceLeft.release();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fe.m(" + ')');
		}
	}

	/**
	 * Builds a new array of the 31 listed constants in the fixed order shown on every call, so a
	 * caller can change its array without affecting other callers.
	 */
	static ObjType[] getAllTypes(int dummy) {
		try {
			return new ObjType[] {ObjType.TYPE_15, ObjType.TYPE_30, ObjType.TYPE_22, ObjType.TYPE_43, ObjType.TYPE_17, ObjType.TYPE_11, ObjType.TYPE_1, ObjType.TYPE_41, ObjType.TYPE_14, ObjType.TYPE_3, ObjType.TYPE_50, ObjType.TYPE_51, ObjType.TYPE_53, ObjType.TYPE_33, ObjType.TYPE_2, ObjType.TYPE_61, ObjType.TYPE_10, ObjType.TYPE_255, ObjType.TYPE_20, ObjType.TYPE_32, ObjType.TYPE_52, ObjType.TYPE_21, ObjType.TYPE_40, ObjType.TYPE_60, ObjType.TYPE_12, ObjType.TYPE_42, ObjType.TYPE_0, ObjType.TYPE_16, ObjType.TYPE_31, ObjType.TYPE_13, ObjType.TYPE_70};
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fe.m(" + ')');
		}
	}

	/**
	 * Interpolates camera position, pitch, yaw and zoom from recorded start values toward a goal,
	 * using an eased fraction of the 100 cycles since client.cameraTransitionStart. Layout mode 4
	 * takes the goal from the camera's block model and angles. Other modes derive it from the
	 * local player's ground height through SceneSetup.setCameraOffset, the only call that receives
	 * option.
	 */
	static final void updateCameraTransition(int option, int dummy) {
		try {
			int elapsed = client.cycle - -397296623 * client.cameraTransitionStart;
			// After 100 cycles the transition ends. switchDepth takes the current layout mode, the
			// focus fields are reset, and nothing is interpolated.
			if(elapsed >= 100) {
				EnumKind.switchDepth = ItemStore.getLayoutMode( -526024106) * 1415978969;
				CameraState.focusY = -162819257;
				ViewState.focusX = -1540801703;
				return;
			}

			// cubic ease-out over 100 cycles
			float progress = 1.0F - (float)((100 - elapsed) * (100 - elapsed) * (100 - elapsed)) / 1000000.0F;
			// Example: 50 cycles in, 50 cubed is 125000, which divided by 1000000 is 0.125, so
			// progress is 0.875. At 0 cycles progress is 0.
			int yawDelta;
			if(ItemStore.getLayoutMode( -96060083) == 4) {
				WorldTile target = IntLookup.camera.auxBlock.getModel( -964807635);
				SceneOffset region = client.worldView.getBase((byte)1);
				// Both angles from the camera are scaled to integers and masked with 16383 into
				// the range 0 to 16383.
				GameStateTask.sessionCounter = ((int)(IntLookup.camera.getPitch((byte)2) * 2607.5945876176133D) & 16383) * 709117373;
				AnimatedFloat.instanceCount = ((int)(IntLookup.camera.getYaw((byte)76) * -2607.5945876176133D) & 16383) * 2118136689;
				MovementState.heading = 0;
				// Zoom heads toward a value derived from viewport width and the tangent of half
				// the camera's horizontal field of view. The shared block after the branches
				// interpolates zoom once more.
				client.cameraZoom = (int)(-859437201 * CameraTransition.startZoom + ((int)(client.viewportWidth * 1045658563 / (4.0D * Math.tan(IntLookup.camera.fovX / 2.0F))) - CameraTransition.startZoom * -859437201) * progress) * -435554359;
				ScrollState.cameraX = 1680747237 * (int)(progress * (target.coordX * 576500115 - 947401216 * region.x - CameraStartX.value * -2010331041) + -2010331041 * CameraStartX.value);
				Console.pendingCount = (int)(-162776005 * CameraStartY.value + progress * (-(target.coordY * 666561047) - CameraStartY.value * -162776005)) * -1365297795;
				PitchState.cameraY = -1181860511 * (int)(progress * (target.coordZ * -989675525 - region.y * -616117760 - 1588828683 * CameraStartZ.value) + 1588828683 * CameraStartZ.value);
				yawDelta = -(AnimatedFloat.instanceCount * -2112344687) - -1015355577 * CameraStartYaw.value & 16383;
				// take the shorter way round the circle
				if(yawDelta > 8192) {
					yawDelta -= 16384;
				} else if(yawDelta < -8192) {
					yawDelta += 16384;
				}
			} else {
				// Pitch is raised to at least minimumPitch shifted right by 8. While shake slot 4
				// is active, it is raised to at least that shake amount plus 128.
				int pitch = (int) client.cameraPitch;
				if(56985941 * client.minimumPitch >> 8 > pitch) {
					pitch = client.minimumPitch * 56985941 >> 8;
				}

				if(client.shakeActive[4] && client.shakeAmount[4] + 128 > pitch) {
					pitch = client.shakeAmount[4] + 128;
				}

				int yaw = client.yawOffset * 1832425067 + (int) client.cameraYaw & 16383;
				Position focus = ClientGlobals.localPlayer.getPlacement().position;
				// The argument after pitch and yaw is (600 + (pitch >> 3) * 3) << 2, since + binds
				// tighter than <<. For pitch 256 that is (600 + 96) * 4 = 2784.
				SceneSetup.setCameraOffset(GameConfig.cameraX * 97141979, MapUtil.getGroundHeight((int) focus.x, (int) focus.z, 993680393 * PlaneState.plane, 445026273) - client.followHeight * 1957253445, 970310639 * GameConfig.cameraY, pitch, yaw, 600 + (pitch >> 3) * 3 << 2, option, 1942156282);
				// Each of these lines takes the field's current value as the goal and overwrites
				// it with start + progress * (goal - start).
				ScrollState.cameraX = 1680747237 * (int)(progress * (ScrollState.cameraX * 133333741 - CameraStartX.value * -2010331041) + -2010331041 * CameraStartX.value);
				Console.pendingCount = (int)((-781800491 * Console.pendingCount - -162776005 * CameraStartY.value) * progress + -162776005 * CameraStartY.value) * -1365297795;
				PitchState.cameraY = -1181860511 * (int)(progress * (PitchState.cameraY * -271636831 - 1588828683 * CameraStartZ.value) + 1588828683 * CameraStartZ.value);
				GameStateTask.sessionCounter = 709117373 * (int)(progress * (-1323229803 * GameStateTask.sessionCounter - CameraStartPitch.value * 1143039205) + 1143039205 * CameraStartPitch.value);
				yawDelta = -2112344687 * AnimatedFloat.instanceCount - -1015355577 * CameraStartYaw.value;
				if(yawDelta > 8192) {
					yawDelta -= 16384;
				} else if(yawDelta < -8192) {
					yawDelta += 16384;
				}
			}

			// Yaw becomes the start yaw plus progress times the delta, then is masked into 0 to
			// 16383. For start 16000, delta 800 and progress 1 this is 16800, which masks to 416.
			AnimatedFloat.instanceCount = (int)(yawDelta * progress + -1015355577 * CameraStartYaw.value) * 2118136689;
			AnimatedFloat.instanceCount = 2118136689 * (-2112344687 * AnimatedFloat.instanceCount & 16383);
			client.cameraZoom = -435554359 * (int)(-859437201 * CameraTransition.startZoom + progress * (424661625 * client.cameraZoom - CameraTransition.startZoom * -859437201));
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fe.gk(" + ')');
		}
	}

	/**
	 * Does nothing unless both animators report loaded. Otherwise model.blend receives, for each
	 * animator, its sequence models and indices, its frame cycle and the base its slot selects. It
	 * also receives the first animator's parent mask, or null when there is no parent, and the
	 * bitwise OR of both flag sets.
	 */
	public static final void blendAnimations(SceneModel model, Animator first, Animator second, int dummy) {
		try {
			if(first.isLoaded( -1073933157) && second.isLoaded(1169662187)) {
				LoadOptions firstOptions = first.options;
				LoadOptions secondOptions = second.options;
				model.blend(first.sequence.model, first.sequence.index * 1417332431, first.sequence.secondModel, -1124323391 * first.sequence.secondIndex, 604859731 * first.frameCycle, firstOptions.bases[-105753621 * first.slot], second.sequence.model, second.sequence.index * 1417332431, second.sequence.secondModel, -1124323391 * second.sequence.secondIndex, 604859731 * second.frameCycle, secondOptions.bases[second.slot * -105753621], firstOptions.parent != null?firstOptions.parent.mask:null, firstOptions.flags | secondOptions.flags);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fe.u(" + ')');
		}
	}

	public String hint;
	public String label;
	/**
	 * Like children, set to null rather than to an empty array when the decoded count is zero.
	 */
	public ObjectEntry[] overlays;
	public ObjectEntry[] children;
	public String tooltip;
	public static StreamRequester sceneRenderer;
	public static Archive2 textureStore;
	static StreamRequester streamRequester;
}

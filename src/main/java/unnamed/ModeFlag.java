/*
 * Defines three fixed flags, ZERO, ONE and TWO, each wrapping an int id that all five getters
 * return alike. The class also hosts static script-stack operations, a camera angle setter, a
 * label setter, a cached config loader and a BufferedImage-to-ARGB converter. These static members
 * share no state with the flag instances.
 */
package unnamed;

import java.awt.image.BufferedImage;

public class ModeFlag implements HasIntId {

	@Override
	public int getValue() {
		return value * -406690457;
	}

	@Override
	public int getLevel() {
		return value * -406690457;
	}

	@Override
	public int getIndex(byte dummy) {
		try {
			return value * -406690457;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.c(" + ')');
		}
	}

	ModeFlag(int id) {
		try {
			value = id * 1231283799;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.<init>(" + ')');
		}
	}

	@Override
	public int getOrdinal() {
		return value * -406690457;
	}

	@Override
	public int getCode() {
		return value * -406690457;
	}

	/**
	 * Returns a new array on each call, in the order ONE, ZERO, TWO, so a caller scanning it for a
	 * match meets ONE first.
	 */
	public static ModeFlag[] all() {
		return new ModeFlag[] { ONE, ZERO, TWO };
	}

	static void compareTop(ScriptState state, int dummy) {
		try {
			// Uses the second-from-top int as a holder id and the top int as the item, then
			// overwrites the second slot with 1 or 0. It then pops one, so two inputs leave one
			// result.
			state.intValues[state.intSpCounter * 1482319719 - 2] = Runtime.holders
					.get(state.intValues[1482319719 * state.intSpCounter - 2], (short) 9297)
					.checkItem(DrawUtils.fontHolder, state.intValues[1482319719 * state.intSpCounter - 1], -389678846) ? 1 : 0;
			state.intSpCounter -= 1736754263;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.g(" + ')');
		}
	}

	static final void callStaticFromStack(ScriptState state, byte dummy) {
		try {
			int key = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			ScriptCall.invoke(Config2.getActor(key, (byte) -114), ScriptOps2.scriptTable[key >> 16], state,
					(byte) -87);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.dz(" + ')');
		}
	}

	static final void pushRandomFlag(ScriptState state, int dummy) {
		try {
			// Pushes 1 when the bloom setting's level is 1 and 0 otherwise.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719
					- 1] = ToggleMessage.sharedSettings.bloom.getLevel((byte) 12) == 1 ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.aob(" + ')');
		}
	}

	public static void setLoginInfo(String loginName, int base, int dummy) {
		try {
			// hoverInfo is created on first use and reused afterwards; index comes from base plus
			// 1099, and both positions are derived from that index.
			if (null == Session.hoverInfo) {
				Session.hoverInfo = new LabelInfo();
			}

			Session.hoverInfo.text = loginName;
			Session.hoverInfo.index = 1167304829 * (base + 1099);
			Session.hoverInfo.xPos = 1350095168 + 170709369 * Session.hoverInfo.index;
			Session.hoverInfo.yPos = -2097072480 + 170297199 * Session.hoverInfo.index;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.j(" + ')');
		}
	}

	public static void setPlayerPosition(int angleX, int angleY, int angleZ, int dummy) {
		try {
			// Shifting by 3 multiplies each angle by 8, so an input of 2048 becomes 16384, one
			// full turn.
			int scaledX = angleX << 3;
			int scaledY = angleY << 3;
			int scaledZ = angleZ << 3;
			// In state 4 the angles turn the camera target; in any other state they are written as
			// the follow camera's pitch and yaw instead.
			if (EnumKind.switchDepth * 115241065 == 4) {
				// The target is turned only while the camera has no option set; otherwise state 4
				// changes nothing but the dirty flag.
				if (IntLookup.camera.currentOption == OptionMode.NONE) {
					RotationTrack target = (RotationTrack) IntLookup.camera.extraBlock;
					Quaternion rotation = new Quaternion();
					Quaternion tilt = new Quaternion();
					// angles use 16384 units per full turn
					rotation.setAxisAngle(0.0F, 1.0F, 0.0F,
							3.1415927F
									- (float) (2.0 * (3.141592653589793 * scaledY) / 16384.0));
					// The yaw rotation about Y is pi minus the angle, so scaledY 4096 gives pi/2.
					// The X axis is turned by that rotation and normalised, and the pitch rotation
					// about it is multiplied in before the target takes the result.
					Position axis = new Position(1.0F, 0.0F, 0.0F);
					axis.applyMatrix(rotation);
					axis.normalize();
					tilt.setFromAxisAngle(axis,
							(float) (3.141592653589793 * scaledX * 2.0) / 16384.0F);
					rotation.multiply(tilt);
					target.setTargetFrom(rotation);
				}
			} else {
				client.cameraPitch = scaledX;
				client.cameraYaw = scaledY;
				// State 1 also keeps the scaled angles in three global fields.
				if (1 == EnumKind.switchDepth * 115241065) {
					GameStateTask.sessionCounter = 709117373 * scaledX;
					AnimatedFloat.instanceCount = 2118136689 * scaledY;
					MovementState.heading = scaledZ * 697117393;
				}

				StringTable.refresh(-2000330275);
			}

			// Set on every path that returns normally, including state 4 with a camera option
			// active.
			client.cameraDirty = true;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.hp(" + ')');
		}
	}

	static final void invokeFromStack(ScriptState state, int dummy) {
		try {
			TargetActions.apply(
					Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719],
							(byte) -42),
					state, (byte) 0);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.rx(" + ')');
		}
	}

	public static ObjectDefinition4 loadCachedConfig(int id, int dummy) {
		try {
			// Same cache-or-load pattern on ObjectDefinition4's static cache, reading file id of
			// group 0. updateDerived and the put run even with no data, so a missing id is cached
			// as a default config.
			ObjectDefinition4 config = (ObjectDefinition4) ObjectDefinition4.cache.get(id);
			if (null != config) {
				return config;
			} else {
				byte[] data = ObjectDefinition4.fileStore.load(0, id, -332677369);
				config = new ObjectDefinition4();
				if (data != null) {
					config.decodeUntilEnd(new ByteBuffer2(data), 1915202642);
				}

				config.updateDerived(-1133248223);
				ObjectDefinition4.cache.put(config, id);
				return config;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.c(" + ')');
		}
	}

	public static int[] toPixels(BufferedImage image, short dummy) {
		try {
			// Only type 10 (byte grey) and type 0 (custom) are unpacked by hand; every other type
			// goes through getRGB, with a scan width equal to the image width.
			if (image.getType() != 10 && image.getType() != 0) {
				return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
			} else {
				int[] samples = image.getRaster().getPixels(0, 0, image.getWidth(), image.getHeight(), (int[]) null);
				int[] pixels = new int[image.getWidth() * image.getHeight()];
				int i;
				if (image.getType() == 10) {
					for (i = 0; i < pixels.length; ++i) {
						// Copies the grey sample into all three colour bytes, and subtracting
						// 16777216 sets the alpha byte to 0xFF, so grey 0x80 becomes 0xFF808080.
						pixels[i] = samples[i] + ((samples[i] << 16) + (samples[i] << 8)) - 16777216;
					}
				} else {
					// two samples per pixel: grey then alpha
					for (i = 0; i < pixels.length; ++i) {
						int offset = i * 2;
						// Alpha from the second sample goes to the top byte, so grey 0x40 with
						// alpha 0xFF gives 0xFF404040.
						pixels[i] = ((samples[offset + 1] << 24) + samples[offset] + (samples[offset] << 8) + (samples[offset] << 16));
					}
				}

				return pixels;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "sd.x(" + ')');
		}
	}

	static final ModeFlag ONE;

	// stored multiplied by an encoding key
	final int value;

	/**
	 * ZERO is built in its declaration and ONE and TWO in the static block, so all three exist
	 * before any static method can run.
	 */
	static final ModeFlag ZERO = new ModeFlag(0);

	static final ModeFlag TWO;

	static {
		ONE = new ModeFlag(1);
		TWO = new ModeFlag(2);
	}
}

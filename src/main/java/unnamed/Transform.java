/*
 * Holds a position, two integer sizes and an opacity, and several getters return the same fields
 * under different names. runCall is a script op that replaces a popped param id with that param's
 * value, taken from the actor of the frame's active component.
 */
package unnamed;

public class Transform extends Node {

	float opacity;

	public Position coords;

	int sizeX;
	int sizeY;

	public final float getOpacity() {
		return this.opacity;
	}

	public final int getX(byte dummy) {
		try {
			return (int) this.coords.x;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.m(" + ')');
		}
	}

	public final int getY(int dummy) {
		try {
			return (int) this.coords.y;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.c(" + ')');
		}
	}

	public final int getZ(int dummy) {
		try {
			return (int) this.coords.z;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.k(" + ')');
		}
	}

	public void setCoords(int x, int y, int z, int dummy) {
		try {
			this.coords.set(x, y, z);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.y(" + ')');
		}
	}

	public final int getSizeX() {
		return -437009691 * this.sizeX;
	}

	public final float getOpacityAt(int dummy) {
		try {
			return this.opacity;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.b(" + ')');
		}
	}

	public void setOpacity(float opacity, int dummy) {
		try {
			this.opacity = opacity;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.q(" + ')');
		}
	}

	public final int getXRaw() {
		return (int) this.coords.x;
	}

	public final int getSizeY(int dummy) {
		try {
			return 733252339 * this.sizeY;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.l(" + ')');
		}
	}

	public final int getXOffset() {
		return (int) this.coords.x;
	}

	public final int getYRaw() {
		return (int) this.coords.y;
	}

	public final int getZRaw() {
		return (int) this.coords.z;
	}

	Transform(int x, int y, int z, int sizeX, int sizeY, float opacity) {
		try {
			this.coords = new Position();
			// The coordinates are passed to coords.set, and the opacity is stored as given, with
			// no range check.
			this.coords.set(x, y, z);
			// Sizes are stored multiplied by one constant, and every size getter multiplies by
			// another, so these fields must only be written in this scaled form.
			this.sizeX = sizeX * -180409619;
			this.sizeY = sizeY * 1716952635;
			this.opacity = opacity;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.<init>(" + ')');
		}
	}

	public final int getSizeXBase() {
		return -437009691 * this.sizeX;
	}

	public final int getSizeYRaw() {
		return this.sizeY * 733252339;
	}

	public final float getOpacityValue() {
		return this.opacity;
	}

	public final int getSizeXAt(int dummy) {
		try {
			return -437009691 * this.sizeX;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.j(" + ')');
		}
	}

	public void setCoordsDirect(int x, int y, int z) {
		this.coords.set(x, y, z);
	}

	static final void runCall(ScriptState frame, short dummy) {
		try {
			// The actor comes from vtB when the frame is running, and from vtA otherwise.
			Actor actor = (frame.running ? frame.vtB : frame.vtA).actor;
			// Pops the param id, and GroupType.activeState's lookup for that id then decides the
			// result type.
			int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			LookupResult result = GroupType.activeState.lookup(id, 1499656249);
			// When isSolidChecked holds, the object param, given the lookup's text, goes to
			// objectValues. Otherwise the popped int slot is refilled with the int param, given
			// the lookup's value.
			if (result.isSolidChecked(1837663188)) {
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = actor.getObjectParam(id, result.text, -780030523);
			} else {
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = actor.getIntParam(id, result.value * 2015998927, 623518843);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afv.qx(" + ')');
		}

	}

}

/*
 * Reads a position, radius and flags, and at construction starts an object through
 * NanoClock.sharedHandler. Each draw or update refreshes that object. reset, onDestroy, onHide,
 * onShow and onTick each release it. A static script op sets an actor's destination from the
 * stack.
 */
package unnamed;

public class FontConfig extends Widget {

	final int	radius;
	final int	tileY;
	final int	tileX;
	final int	flags;
	public static CacheHandle	sharedHandle;

	FontConfig(ByteBuffer2 buffer) {
		
		super(buffer);
		try {
			tileX = buffer.readInt(1162222719) * 2054080497;
			tileY = buffer.readByte((byte) -22) * 1456837813;
			radius = buffer.readByte((byte) -41) * 1341719439;
			flags = buffer.readByte((byte) 23) * -265604997;
			// Created only here. Once a release below sets the field to null, nothing in this
			// class creates it again, so draw and update then do nothing.
			spawnedObject = NanoClock.sharedHandler.play(
					ScriptOps6.spawnType, this, tileX * -1431221999, flags * 1863659187, tileY * -914769507,
					ModeFlag2.LEVEL_0.getFlagMask(-960497231), TagKind.KIND_FIVE, 0.0F, 0.0F, null, 0,
					radius * -860701841, false, 1747354854);
			if (null != spawnedObject) {
				spawnedObject.start(1406443356);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acq.<init>()");
		}
	}

	@Override
	public void update(int unused) {
		try {
			if (null != spawnedObject) {
				spawnedObject.refresh(1116226063);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acq.c()");
		}
	}

	@Override
	void reset(int unused) {
		try {
			if (null != spawnedObject) {
				// Detaching comes before removal from the handler. Clearing the field afterwards
				// turns any second release call into a no-op.
				spawnedObject.detach(50, -1144211437);
				NanoClock.sharedHandler.remove(spawnedObject, (byte) -105);
				spawnedObject = null;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acq.k()");
		}
	}
	
	@Override
	void onDestroy() {
		if (null != spawnedObject) {
			spawnedObject.detach(50, -646024593);
			NanoClock.sharedHandler.remove(spawnedObject, (byte) -77);
			spawnedObject = null;
		}
	}
	
	@Override
	void onHide() {
		if (null != spawnedObject) {
			spawnedObject.detach(50, -1528760825);
			NanoClock.sharedHandler.remove(spawnedObject, (byte) -55);
			spawnedObject = null;
		}
	}
	
	@Override
	void onShow() {
		if (null != spawnedObject) {
			spawnedObject.detach(50, -1711644055);
			NanoClock.sharedHandler.remove(spawnedObject, (byte) -13);
			spawnedObject = null;
		}
	}
	
	@Override
	void onTick() {
		if (null != spawnedObject) {
			spawnedObject.detach(50, -188013866);
			NanoClock.sharedHandler.remove(spawnedObject, (byte) -34);
			spawnedObject = null;
		}
	}

	FloatSource	spawnedObject;

	@Override
	public void draw() {
		
		if (spawnedObject != null) {
			spawnedObject.refresh(1072682865);
		}
	}

	// Pops four values from the script stack into the actor's destination.
	static final void readDestination(Actor actor, ActorFlags flags, ScriptState state,
			int unused) {
		try {
			// Lowered by four slots first, so the reads cover the four top values from the deepest
			// up. With a, b, c, d pushed in that order, X gets a, Y gets b, Z gets c and the plane
			// gets d.
			state.intSpCounter -= -1642917540;
			actor.destinationX = state.intValues[1482319719 * state.intSpCounter] * -1350910127;
			actor.destinationY = state.intValues[1 + 1482319719 * state.intSpCounter] * 1330043327;
			actor.destinationZ = state.intValues[2 + state.intSpCounter * 1482319719] * 669556303;
			actor.destinationPlane
					= state.intValues[3 + state.intSpCounter * 1482319719] * -1167831237;
			// The actor is marked dirty only after all four fields are set.
			Mode.markDirty(actor, -270654714);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acq.ic()");
		}
	}

	/** The settings the graphics toolkit is started with (GraphicsFactory.create). */
	static ClientSettings archiveLoader;
}

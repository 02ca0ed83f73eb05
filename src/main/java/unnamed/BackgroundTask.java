/*
 * Holds a named record with a flags word, and gathers static handlers that take script arguments
 * from a ScriptState and apply them to an actor, the camera or the local player, or push an NPC's
 * definition id. It also has a starter for the ping dispatcher's daemon thread. Every method
 * rethrows a RuntimeException through ColourTables.wrapException with a tag naming it.
 */
package unnamed;

public final class BackgroundTask {

    volatile String name;

    public volatile int flags;

    BackgroundTask(String string) {
	try {
	    flags = 878280651;
	    name = string;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "uu.<init>(" + ')');
	}
    }

    static final void setSpriteBounds
	    (Actor entity, ActorFlags flags, ScriptState frame, int i) {
	try {
	    // The counter is lowered first, and the four arguments are then read at increasing offsets
	    // from the new position.
	    frame.intSpCounter -= -1642917540;
	    entity.divisorB = frame.intValues[frame.intSpCounter * 1482319719] * 1463654157;
	    entity.boundY = 490050741 * frame.intValues[frame.intSpCounter * 1482319719 + 1];
	    entity.clipX = 0;
	    entity.clipY = 0;
	    // The third and fourth arguments are clamped to 0..4 before being narrowed to bytes, so -2
	    // stores 0 and 7 stores 4.
	    int left = frame.intValues[2 + frame.intSpCounter * 1482319719];
	    if (left < 0)
		left = 0;
	    else if (left > 4)
		left = 4;
	    int top = frame.intValues[frame.intSpCounter * 1482319719 + 3];
	    if (top < 0)
		top = 0;
	    else if (top > 4)
		top = 4;
	    entity.clipLeft = (byte) left;
	    entity.clipTop = (byte) top;
	    // The actor is marked dirty and camera bounds are applied only after all fields are
	    // written. The config step runs only for actors whose type reads as 0.
	    EntityUpdater.markDirty(entity, -1964073195);
	    Camera.applyBounds(flags, entity, 331255080);
	    if (0 == entity.type * -1579470857)
		AbstractRenderer.applyConfig(flags, entity, false, 1469197472);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "uu.bt(" + ')');
	}
    }

    static final void pushPlayerState(ScriptState frame, int i) {
	try {
	    ScalingView.sendMoveRequest(frame, ClientGlobals.localPlayer, (byte) -7);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "uu.aku(" + ')');
	}
    }

    static final void applyCameraShake(ScriptState frame, byte b) throws Settings {
	try {
	    frame.intSpCounter -= -821458770;
	    int i = frame.intValues[frame.intSpCounter * 1482319719];
	    // The second argument is a duration in milliseconds, so 1500 reaches advance as 1.5.
	    int duration = frame.intValues[frame.intSpCounter * 1482319719 + 1];
	    Position position = Position.create(i, i, i);
	    // -1 on an axis means no limit
	    if (position.x == -1.0F)
		position.x = Float.POSITIVE_INFINITY;
	    if (position.y == -1.0F)
		position.y = Float.POSITIVE_INFINITY;
	    if (position.z == -1.0F)
		position.z = Float.POSITIVE_INFINITY;
	    IntLookup.camera.setTarget(position, (byte) -54);
	    IntLookup.camera.advance(duration / 1000.0F, 1789825217);
	    // The position goes back to its pool only after setTarget and advance have used it, so it
	    // must not be touched afterwards.
	    position.recycle();
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "uu.ajg(" + ')');
	}
    }

    static final void pushGroupIndex(ScriptState frame, int i) {
	try {
	    NpcInfo npc = (NpcInfo) frame.contextZ;
	    // A contextZ that is not an NpcInfo raises ClassCastException, which is wrapped below.
	    frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1]
		= npc.definition.id * 721052173;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "uu.avu(" + ')');
	}
    }

    public static boolean startBackgroundThread(int i) {
	try {
	    try {
		// An availability check that throws counts as unavailable, so the caller gets false rather
		// than an exception.
		if (!PingEventDispatcher.available())
		    return false;
	    } catch (Throwable throwable) {
		return false;
	    }
	    // Only one dispatcher may exist, so a later call throws IllegalStateException instead of
	    // starting a second thread.
	    if (PingEventDispatcher.instance != null)
		throw new IllegalStateException("");
	    PingEventDispatcher.instance = new PingEventDispatcher();
	    Thread thread = new Thread(new GameStateTask());
	    // As a daemon, the thread does not keep the JVM alive once the other threads end.
	    thread.setDaemon(true);
	    thread.start();
	    return true;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "uu.l(" + ')');
	}
    }
}

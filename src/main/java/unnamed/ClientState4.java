/*
 * Keeps one shared GraphicsBackend in a static field and routes loader creation, render queuing
 * and node lookups through it. It also holds script handlers, a per-frame projectile pass, a
 * file-header read and a session login step. The initEngine methods must run first. Until then,
 * the engine calls return null or false or do nothing. The class is used only through its static
 * members, since its constructor always throws.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ClientState4 {

    /**
     * Each initEngine call replaces this field. Every other engine method checks it for null
     * first.
     */
    static GraphicsBackend engine = null;

    public static int frameCounter;

    /**
     * Always throws Error. The RuntimeException catch never sees it, so callers get the Error
     * itself.
     */
    ClientState4() throws Throwable {
	try {
	    throw new Error();
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ut.<init>(" + ')');
	}
    }

    public static void initEngineFirst(DefaultSettings settings) {
	// The owner is compared by identity with the two SceneHelper values. Any other owner throws a
	// bare RuntimeException and leaves the engine as it was.
	if (SceneHelper.SECONDARY == settings.owner)
	    engine = new GraphicsEngineSecondary(settings);
	else if (SceneHelper.PRIMARY == settings.owner)
	    engine = new GraphicsEnginePrimary(settings);
	else
	    throw new RuntimeException();
    }

    /**
     * Same selection as initEngineFirst; whichever initEngine call runs last decides the engine.
     */
    public static void initEngineSecond(DefaultSettings settings) {
	if (SceneHelper.SECONDARY == settings.owner)
	    engine = new GraphicsEngineSecondary(settings);
	else if (SceneHelper.PRIMARY == settings.owner)
	    engine = new GraphicsEnginePrimary(settings);
	else
	    throw new RuntimeException();
    }

    public static StateMachine createLoaderA
	    (Archive2 archive, int i, ObjectListener entityListener,
	     boolean useTracker, HashCache animatorCache) {
	// With useTracker, a SceneTracker is built and animatorCache is ignored; otherwise an
	// ItemStore receives it. Without an engine, nothing is built and null is returned.
	if (null != engine) {
	    if (useTracker)
		return (new SceneTracker
			(archive, i, engine, entityListener));
	    return (new ItemStore
		    (archive, i, engine, entityListener, animatorCache));
	}
	return null;
    }

    /**
     * Pause and resume differ only in the argument passed to setClipRegion, and both do nothing
     * before an engine exists.
     */
    public static void pauseEngine() {
	if (null != engine)
	    engine.setClipRegion(-1979274512);
    }

    public static void resumeEngine() {
	if (null != engine)
	    engine.setClipRegion(-409865953);
    }

    public static void initEngineThird(DefaultSettings settings) {
	if (SceneHelper.SECONDARY == settings.owner)
	    engine = new GraphicsEngineSecondary(settings);
	else if (SceneHelper.PRIMARY == settings.owner)
	    engine = new GraphicsEnginePrimary(settings);
	else
	    throw new RuntimeException();
    }

    public static StateMachine createLoaderB
	    (Archive2 archive, int i, ObjectListener entityListener,
	     boolean useTracker, HashCache animatorCache) {
	if (null != engine) {
	    if (useTracker)
		return (new SceneTracker
			(archive, i, engine, entityListener));
	    return (new ItemStore
		    (archive, i, engine, entityListener, animatorCache));
	}
	return null;
    }

    public static StateMachine createLoaderC
	    (Archive2 archive, int i, ObjectListener entityListener,
	     boolean useTracker, HashCache animatorCache) {
	if (null != engine) {
	    if (useTracker)
		return (new SceneTracker
			(archive, i, engine, entityListener));
	    return (new ItemStore
		    (archive, i, engine, entityListener, animatorCache));
	}
	return null;
    }

    public static StateMachine createLoaderD
	    (Archive2 archive, int i, ObjectListener entityListener,
	     boolean useTracker, HashCache animatorCache) {
	if (null != engine) {
	    if (useTracker)
		return (new SceneTracker
			(archive, i, engine, entityListener));
	    return (new ItemStore
		    (archive, i, engine, entityListener, animatorCache));
	}
	return null;
    }

    public static void queueRenderA
	    (int i, int other, float f, FloatProvider animator) {
	// Forwards to the engine's state block. Calls made before an engine exists are dropped without
	// notice.
	if (engine != null)
	    engine.getStateBlock(1679891843)
	     .queueRender(i, other, f, animator, -1922389630);
    }

    public static void queueRenderB
	    (int i, int other, float f, FloatProvider animator) {
	if (engine != null)
	    engine.getStateBlock(-302329854)
	     .queueRender(i, other, f, animator, -1916902947);
    }

    public static void queueRenderC
	    (int i, int other, float f, FloatProvider animator) {
	if (engine != null)
	    engine.getStateBlock(1374085765)
	     .queueRender(i, other, f, animator, -1526262073);
    }

    public static AnimatedFloat findNodeA(int i) {
	// Looks the id up in the engine's state block, or gives null when there is no engine.
	if (null != engine)
	    return (engine.getStateBlock(87584043)
		    .lookup(i, (byte) 0));
	return null;
    }

    public static AnimatedFloat findNodeB(int i) {
	if (null != engine)
	    return (engine.getStateBlock(2001008499)
		    .lookup(i, (byte) 0));
	return null;
    }

    public static AnimatedFloat findNodeC(int i) {
	if (null != engine)
	    return (engine.getStateBlock(-232174248)
		    .lookup(i, (byte) 0));
	return null;
    }

    public static boolean areConnected(int from, int to) {
	// With no engine or no state block, no two nodes count as connected.
	if (null == engine || engine.getStateBlock(2007037809) == null)
	    return false;
	// Equal ids count as connected without any lookup.
	if (from == to)
	    return true;
	AnimatedFloat first
	    = (engine.getStateBlock(-618544680)
	       .lookup(from, (byte) 0));
	AnimatedFloat second
	    = (engine.getStateBlock(-530626335)
	       .lookup(to, (byte) 0));
	// walk up from the first node; coming back to it means a cycle
	AnimatedFloat current = first;
	while (null != current) {
	    current = current.getParent(740581295);
	    if (second == current)
		return true;
	    if (first == current)
		return false;
	}
	// If the first chain ends at null without meeting second, the chain above second is walked the
	// same way, looking for first.
	AnimatedFloat other = second;
	while (null != other) {
	    other = other.getParent(-320612671);
	    if (first == other)
		return true;
	    if (other == second)
		return false;
	}
	return false;
    }

    static final void dispatchOpcode(ScriptState frame, int i) {
	try {
	    frame.intSpCounter -= 1736754263;
	    // The high 16 bits of the popped id pick the script table entry, so 0x00050003 picks entry
	    // 5. The whole id is still used to fetch the actor.
	    int id = frame.intValues[frame.intSpCounter * 1482319719];
	    LevelType.setStringField
		(Config2.getActor
		 (id, (byte) -86),
		 ScriptOps2.scriptTable[id >> 16], frame, (byte) -124);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ut.ni(" + ')');
	}
    }

    static final void dispatchScriptEvent(ScriptState frame, int i) {
	try {
	    // Uses vtB while the frame is running and vtA otherwise; the chosen component's actor and
	    // flags are passed on.
	    Component frameRef = frame.running ? frame.vtB : frame.vtA;
	    Actor entity = frameRef.actor;
	    AnimableFilter.setComponentValue
		(entity, frameRef.flags, frame,
		 1961313467);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ut.of(" + ')');
	}
    }

    static final void searchItemNamesFrame(ScriptState frame, int i) {
	try {
	    frame.objectSp -= -1650705371;
	    // The search text comes off the object stack, then one int where only 1 means true. After
	    // the search, the counter is pushed as the result.
	    String string = (String) frame.objectValues[frame.objectSp * -290357331];
	    frame.intSpCounter -= 1736754263;
	    boolean bool = 1 == frame.intValues[frame.intSpCounter * 1482319719];
	    ModelFactory.searchItemNames(string, bool, -1991714150);
	    frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1]
		= 678860917 * SoundPlayer.counter;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ut.adu(" + ')');
	}
    }

    static void readFileHeader
	(File file, byte[] buf, int size, int i) throws IOException {
	try {
	    DataInputStream datainputstream
		= (new DataInputStream
		   (new BufferedInputStream
		    (new FileInputStream(file))));
	    try {
		// Fills buf with up to size bytes. Past the end of a shorter file, buf keeps its earlier
		// contents.
		datainputstream.readFully(buf, 0, size);
	    } catch (EOFException eofexception) {
		// a shorter file is read as far as it goes
	    }
	    datainputstream.close();
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ut.m(" + ')');
	}
    }

    static final void updateActors(int i) {
	try {
	    SessionHolder holder
		= ((SessionHolder)
		   client.projectiles.first(16711935));
	    while (null != holder) {
		MovingEntity entity = holder.session;
		// Projectiles whose frame count has passed are unlinked and release their model. Those
		// whose start time has not come yet are left untouched this frame.
		if (client.frameTime > 170167489 * entity.totalFrames) {
		    holder.unlink((byte) 36);
		    entity.releaseModel(903312852);
		} else if (client.frameTime >= -288317437 * entity.flags) {
		    entity.followTarget(-369655920);
		    // A positive size picks its target at size-1: in stateCode 4 it is a cache entry's
		    // panel, otherwise an NPC table entry.
		    if (-213929309 * entity.size > 0) {
			if (-831877317 * client.stateCode == 4) {
			    PanelHost panelhost
				= (GameLogic.cacheEntries[(-213929309
							   * entity.size) - 1]
				   .getPanel(-1332275351));
			    if (null != panelhost) {
				Position position
				    = panelhost.getLocation().position;
				// The target is followed only if its x and z lie inside the world, bounded by size
				// times 512 on each axis. A size of 104 allows 0..53247. The aim height is the
				// ground height there minus the scaled sizeTiles.
				if (((int) position.x >= 0
				     && ((int) position.x
					 < (client.worldView.getSizeX
					    (-1641720927) * 512))
				     && (int) position.z >= 0
				     && ((int) position.z
					 < (client.worldView.getSizeY
					    (-292877617) * 512))))
				    entity.moveToward
					((int) position.x, (int) position.z,
					 (MapUtil.getGroundHeight
					  ((int) position.x, (int) position.z,
					   panelhost.plane, 1429066711)
					  - entity.sizeTiles * -1518003433),
					 client.frameTime, -1294098703);
			    }
			} else {
			    ObjectWrapper objectwrapper
				= (ObjectWrapper) client.npcTable
					  .get((-213929309 * entity.size) - 1);
			    if (null != objectwrapper) {
				Position position
				    = (((NpcInfo) objectwrapper.value).getLocation()
				       .position);
				// Unlike the panel branch, this one takes ground height on the projectile's own
				// plane.
				if (((int) position.x >= 0
				     && ((int) position.x
					 < (client.worldView.getSizeX
					    (-1662066974) * 512))
				     && (int) position.z >= 0
				     && ((int) position.z
					 < (client.worldView.getSizeY
					    (-617322169) * 512))))
				    entity.moveToward
					((int) position.x, (int) position.z,
					 (MapUtil.getGroundHeight
					  ((int) position.x, (int) position.z,
					   entity.plane, 1183556512)
					  - entity.sizeTiles * -1518003433),
					 client.frameTime, 1663394502);
			    }
			}
		    }
		    if (-213929309 * entity.size < 0) {
			// A negative size names a player: -3 gives index 2. If that index is the local index,
			// localPlayer is used instead of npcCache.
			int index = -(-213929309 * entity.size) - 1;
			NpcAvatar npcavatar;
			if (index == 1124115145 * client.localIndex)
			    npcavatar = ClientGlobals.localPlayer;
			else
			    npcavatar = client.npcCache[index];
			if (null != npcavatar) {
			    Position position
				= npcavatar.getLocation().position;
			    if (((int) position.x >= 0
				 && ((int) position.x
				     < (client.worldView.getSizeX
					(-1852583489) * 512))
				 && (int) position.z >= 0
				 && ((int) position.z
				     < (client.worldView.getSizeY
					(-1387808766) * 512))))
				entity.moveToward
				    ((int) position.x, (int) position.z,
				     (MapUtil.getGroundHeight
				      ((int) position.x, (int) position.z, entity.plane,
				       1523044318)
				      - entity.sizeTiles * -1518003433),
				     client.frameTime, -1757252413);
			}
		    }
		    // Every started projectile steps forward by the elapsed ticks and is re-added to the
		    // scene each frame, whether or not its target was found.
		    entity.stepForward(client.elapsedTicks * -2083513279,
				       -952719052);
		    client.worldView.getScene(-995714392)
		     .addEntity(entity, true, -495802808);
		}
		holder = ((SessionHolder)
			  client.projectiles.next(302550099));
	    }
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ut.io(" + ')');
	}
    }

    static boolean loadSettings(int i) {
	try {
	    // Phase and connection are set before any check, so they stay set even when false is
	    // returned.
	    GameState2.phase = 78183201;
	    GameState2.connection = client.connection;
	    // Without sessionBytes, the earlier session id and token stay and are used below.
	    if (client.sessionBytes != null) {
		ByteBuffer2 bytebuffer = new ByteBuffer2(client.sessionBytes);
		GameState2.sessionId = bytebuffer.readLong((short) 25139) * -7226492194362182485L;
		GameState2.sessionToken = bytebuffer.readLong((short) 10128) * 4049046998799193519L;
	    }
	    // A negative session id calls setViewport with 35 and returns false without reaching the
	    // login handler.
	    if (-3469600135743429117L * GameState2.sessionId < 0L) {
		Console.setViewport(35, -1454382476);
		return false;
	    }
	    // The login handler gets two empty strings and the session id, and its answer becomes this
	    // method's result.
	    return LoginHandler.setLoginDetails
		       (false, true, "", "", (-3469600135743429117L
					      * GameState2.sessionId));
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ut.a(" + ')');
	}
    }
}

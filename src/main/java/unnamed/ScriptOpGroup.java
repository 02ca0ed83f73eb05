/*
 * Defines fifteen shared ScriptOpGroup constants, built from the powers of two 1 through 16384,
 * each keeping a value derived from its power in flagValue. It also collects static script
 * handlers. These take arguments from a ScriptState's int or object stack to push a pooled value,
 * update the local actor's camera and animation fields, return to login, or set an actor's hover
 * text.
 */
package unnamed;

public class ScriptOpGroup {

    public static final ScriptOpGroup ONE;

    public static final ScriptOpGroup TWO;

    public static final ScriptOpGroup FOUR;

    public static final ScriptOpGroup EIGHT;

    public static final ScriptOpGroup SIXTEEN;

    public static final ScriptOpGroup THIRTY_TWO;

    public static final ScriptOpGroup SIXTY_FOUR;

    public static final ScriptOpGroup ONE_TWENTY_EIGHT;

    static final ScriptOpGroup TWO_FIFTY_SIX;

    static final ScriptOpGroup FIVE_TWELVE;

    static final ScriptOpGroup THOUSAND_TWENTY_FOUR;

    static final ScriptOpGroup TWO_THOUSAND_FORTY_EIGHT;

    static final ScriptOpGroup FOUR_THOUSAND_NINETY_SIX;

    static final ScriptOpGroup EIGHT_THOUSAND_ONE_NINETY_TWO;

    static final ScriptOpGroup SIXTEEN_THOUSAND_THREE_EIGHTY_FOUR;

    public final int flagValue;

    ScriptOpGroup(int i) {
	try {
	    this.flagValue = 454729819 * i;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ur.<init>(" + ')');
	}
    }

    static {
	ONE = new ScriptOpGroup(1);
	TWO = new ScriptOpGroup(2);
	FOUR = new ScriptOpGroup(4);
	EIGHT = new ScriptOpGroup(8);
	SIXTEEN = new ScriptOpGroup(16);
	THIRTY_TWO = new ScriptOpGroup(32);
	SIXTY_FOUR = new ScriptOpGroup(64);
	ONE_TWENTY_EIGHT = new ScriptOpGroup(128);
	TWO_FIFTY_SIX = new ScriptOpGroup(256);
	FIVE_TWELVE = new ScriptOpGroup(512);
	THOUSAND_TWENTY_FOUR = new ScriptOpGroup(1024);
	TWO_THOUSAND_FORTY_EIGHT = new ScriptOpGroup(2048);
	FOUR_THOUSAND_NINETY_SIX = new ScriptOpGroup(4096);
	EIGHT_THOUSAND_ONE_NINETY_TWO = new ScriptOpGroup(8192);
	SIXTEEN_THOUSAND_THREE_EIGHTY_FOUR = new ScriptOpGroup(16384);
    }

    static final void pushConditionResult(ScriptState frame, byte b) {
	try {
	    frame.intSpCounter -= -821458770;
	    int i = frame.intValues[frame.intSpCounter * 1482319719];
	    // The first popped int and the second, read as true only when it equals 1, go to
	    // obtainPooledValue. Its result is pushed onto the object stack.
	    boolean bool = 1 == frame.intValues[frame.intSpCounter * 1482319719 + 1];
	    frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = ScalingView.obtainPooledValue(i, bool,
		    1708165207);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ur.vz(" + ')');
	}
    }

    static Cursor[] modePendingCursors;

    static final void updateCameraAngle(Actor entity, int i) {
	try {
	    // Only actors of the local type are changed; any other actor is left untouched.
	    if (-923140953 * Actor.LOCAL_TYPE == entity.type * 1551710807) {
		if (null == ClientGlobals.localPlayer.name) {
		    // With no local player name, the two camera timers are zeroed and nothing else
		    // changes.
		    entity.cameraTimeA = 0;
		    entity.cameraTimeB = 0;
		} else {
		    entity.cameraState = -1540993706;
		    // The sine of frameTime/40 is scaled by 256 and masked to 11 bits. A sine of 0.5 gives
		    // 128, while -0.5 gives -128 & 0x7ff = 1920.
		    entity.colorB = ((int) (Math.sin(client.frameTime / 40.0) * 256.0) & 0x7ff) * -1656663299;
		    entity.cameraPitch = -553405919;
		    entity.stateCycle = client.cycle * -1814056849;
		    entity.cameraTimeB = SpriteWidget.hashText(ClientGlobals.localPlayer.name, -532128244)
			    * -424199415;
		    Animator animator = ClientGlobals.localPlayer.animation;
		    if (animator != null) {
			// The renderer is made once and reused, and it is dropped when the local player has no
			// animation.
			if (entity.renderer == null)
			    entity.renderer = new WidgetRenderer();
			entity.stateId = animator.getId(-1273249661) * 1874344547;
			entity.renderer.bindAnimator
			    (animator, -1613344657);
		    } else
			entity.renderer = null;
		}
	    }
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ur.lq(" + ')');
	}
    }

    static final void checkScriptAssert(ScriptState frame, byte b) {
	try {
	    frame.intSpCounter -= 1736754263;
	    // Only a popped 1 passes true to returnToLogin; any other value passes false.
	    ClientUtil.returnToLogin(1 == frame.intValues[frame.intSpCounter * 1482319719], -519177116);
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ur.awe(" + ')');
	}
    }

    static final void setTrimmedText(Actor entity, ActorFlags flags, ScriptState frame, int i) {
	try {
	    frame.objectSp -= -1650705371;
	    String string = ((String) frame.objectValues[frame.objectSp * -290357331]);
	    // When matchSuffix finds a match, the last character is cut off before the text is loaded
	    // into hoverOps.
	    if (OperandParser.matchSuffix(string, frame, (byte) -82) != null)
		string = string.substring(0, string.length() - 1);
	    entity.hoverOps = StringLoader.load(string, frame, -319444970);
	    entity.hasText = true;
	} catch (RuntimeException runtimeexception) {
	    throw ColourTables.wrapException
		      (runtimeexception, "ur.mz(" + ')');
	}
    }

}

/*
 * Provides the shared part of an InputControl that draws a box with the login connection's status
 * message in a font selected by context.fontId, taking glyph metrics from stateA and sprites from
 * stateB. toggle, reset and setKey build the label font; isKeyDown, isHovered, isPressed,
 * isReleased and isClicked report whether both font files are loaded. setState and the other four
 * draw methods resolve a screen position, call the subclass's drawBackground then drawForeground,
 * and draw the message centred. progress and computeProgress turn the connection's count into a
 * smoothed value scaled by 100, keeping lastCount and startTime between calls.
 */
package unnamed;

import java.awt.Image;

public abstract class WidgetBase implements InputControl {
	public static Image placeholderImage;

	@Override
	public void setState(boolean active, byte b) {
		try {
			// The box position comes from the context's alignment rules resolved against its size
			// and the canvas size, plus its configured offsets.
			int x = (context.horizontalAlign.resolve(-664032457 * context.width, -2047397293 * client.canvasWidth, 1818461329) + 601610705 * context.offsetX);
			int y = (context.verticalAlign.resolve(524993587 * context.height, -533394329 * client.canvasHeight, 2073269423) + -942384019 * context.offsetY);
			// Background is drawn before foreground so the foreground lands on top.
			drawBackground(active, x, y, -387897807);
			drawForeground(active, x, y, 1161571911);
			String text = LoginHandler.connection.getMessage((short) -8710);
			// Once more than 10000 ms have passed since startTime, the current request's step
			// index is appended in parentheses.
			if (MonotonicClock.monotonicMillisChecked((byte) 1) - (this.startTime * -8439055229337867209L) > 10000L) {
				text = text + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
			}
			// Text is centred on the box's midpoint, moved down 4 pixels plus the context's text
			// offset.
			label.drawCentred(text, x + (context.width * -664032457) / 2, y + (context.height * 524993587) / 2 + 4 + context.textOffsetY * -305994951, context.textColour * -401483607 , -1, 101633028);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.c(" + ')');
		}
	}

	/**
	 * Subclasses supply these two layers; the last argument is not used by the shown callers'
	 * logic.
	 */
	abstract void drawBackground(boolean active, int x, int y, int dummy);

	abstract void drawForeground(boolean active, int x, int y, int dummy);

	@Override
	public void reset() {
		// Builds label from font metrics in stateA and sprites in stateB for the same fontId;
		// label stays null until this or another loader runs, so drawing must come after it.
		FontMetrics fontmetrics = SpriteFactory.readIndexBuffer(stateA, -2074180427 * context.fontId, -1333288445);
		label = GameEngine.renderer.createFont(fontmetrics, IconLoader.loadSprites(stateB, -2074180427 * context.fontId), true);
	}

	@Override
	public void setKey(int i) {
		try {
			FontMetrics fontmetrics = SpriteFactory.readIndexBuffer(stateA, -2074180427 * context.fontId, -1145112254);
			label = GameEngine.renderer.createFont(fontmetrics, IconLoader.loadSprites(stateB, -2074180427 * context.fontId), true);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.m(" + ')');
		}
	}

	@Override
	public boolean isKeyDown(int i) {
		try {
			// Reports true only if the font file is present in both archives; either one missing
			// gives false. i is ignored.
			boolean loaded = true;
			if (!stateB.isFileLoaded(-2074180427 * context.fontId, 877706679))
				loaded = false;
			if (!stateA.isFileLoaded(-2074180427 * context.fontId, -310598187))
				loaded = false;
			return loaded;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.k(" + ')');
		}
	}

	/**
	 * Returns the connection's count scaled by 100, extrapolated toward the total while the count
	 * has not changed since the last call.
	 */
	int progress(byte b) {
		try {
			int loaded = LoginHandler.connection.getPercent(-1230015284);
			int percent = 100 * loaded;
			// While the count stays the same, the percentage is extrapolated towards the total from the elapsed time
			if (loaded == this.lastCount * 1170817571 && 0 != loaded) {
				int total = LoginHandler.connection.getTotalCount((byte) -15);
				if (total > loaded) {
					// span is the stored start time minus the connection's last progress time;
					// extrapolation runs only when that is positive.
					long span = (this.startTime * -8439055229337867209L
							- LoginHandler.connection.getLastProgressTime(2062764908));
					if (span > 0L) {
						// expected is span * 10000 / loaded * (total - loaded), in integer steps;
						// with loaded 20, total 100 and span 400 it is 200000 * 80 = 16000000.
						long expected = span * 10000L / (long) loaded * (long) (total - loaded);
						long elapsed = ((MonotonicClock.monotonicMillisChecked((byte) 1))
								- ((this.startTime * -8439055229337867209L)))
								* 10000L;
						// Continuing the example, 800 ms elapsed gives 8000000, below expected, so
						// the result is 2000 + 100 * 80 * 8000000 / 16000000 = 6000; once elapsed
						// reaches expected the result is capped at total * 100.
						if (elapsed < expected)
							percent = (int) ((long) (loaded * 100)
									+ 100L * (long) (total - loaded) * elapsed / expected);
						else
							percent = total * 100;
					}
				}
			} else {
				// Recording the new count and time here is what lets the next call with the same
				// count extrapolate.
				this.lastCount = loaded * 599424395;
				this.startTime = MonotonicClock.monotonicMillisChecked((byte) 1) * -2635189634788914809L;
			}
			return percent;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.r(" + ')');
		}
	}

	@Override
	public void setLocked(boolean active) {
		int x = (context.horizontalAlign.resolve(-664032457 * context.width, -2047397293 * client.canvasWidth, -1482701881) + 601610705 * context.offsetX);
		int y = (context.verticalAlign.resolve(524993587 * context.height, -533394329 * client.canvasHeight, 2066732009) + -942384019 * context.offsetY);
		drawBackground(active, x, y, 791839061);
		drawForeground(active, x, y, 873148820);
		String text = LoginHandler.connection.getMessage((short) 19098);
		if ((MonotonicClock.monotonicMillisChecked((byte) 1)) - this.startTime * -8439055229337867209L > 10000L)
			text = text + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
		label.drawCentred(text, x + (context.width * -664032457) / 2, y + (context.height * 524993587) / 2 + 4 + context.textOffsetY * -305994951, context.textColour * -401483607, -1, 1691663344);
	}

	@Override
	public void setEnabled(boolean active) {
		int x = (context.horizontalAlign.resolve(-664032457 * context.width, -2047397293 * client.canvasWidth, -768104972) + 601610705 * context.offsetX);
		int y = (context.verticalAlign.resolve(524993587 * context.height, -533394329 * client.canvasHeight, 2122028792) + -942384019 * context.offsetY);
		drawBackground(active, x, y, 202896489);
		drawForeground(active, x, y, 1111628896);
		String text = LoginHandler.connection.getMessage((short) -8732);
		if ((MonotonicClock.monotonicMillisChecked((byte) 1)) - this.startTime * -8439055229337867209L > 10000L)
			text = text + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
		label.drawCentred(text, x + (context.width * -664032457) / 2, y + (context.height * 524993587) / 2 + 4 + context.textOffsetY * -305994951, context.textColour * -401483607, -1, 1921165840);
	}

	WidgetBase(Archive2 stateB, Archive2 stateA, ObjectTemplate2 context) {
		try {
			this.stateB = stateB;
			this.stateA = stateA;
			this.context = context;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.<init>(" + ')');
		}
	}

	@Override
	public void setVisible(boolean active) {
		int x = (context.horizontalAlign.resolve(-664032457 * context.width, -2047397293 * client.canvasWidth, 1392724576) + 601610705 * context.offsetX);
		int y = (context.verticalAlign.resolve(524993587 * context.height, -533394329 * client.canvasHeight, 2062543879) + -942384019 * context.offsetY);
		drawBackground(active, x, y, -430033303);
		drawForeground(active, x, y, 2144087117);
		String text = LoginHandler.connection.getMessage((short) 15686);
		if ((MonotonicClock.monotonicMillisChecked((byte) 1)) - this.startTime * -8439055229337867209L > 10000L)
			text = text + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
		label.drawCentred(text, x + (context.width * -664032457) / 2, y + (context.height * 524993587) / 2 + 4 + context.textOffsetY * -305994951, context.textColour * -401483607, -1, 2145460663);
	}

	/**
	 * Subclasses supply these drawing hooks; none is called from the code here.
	 */
	abstract void drawIcon(boolean active, int x, int y);

	@Override
	public boolean isHovered() {
		boolean loaded = true;
		if (!stateB.isFileLoaded(-2074180427 * context.fontId, -154801025))
			loaded = false;
		if (!stateA.isFileLoaded(-2074180427 * context.fontId, 1083548894))
			loaded = false;
		return loaded;
	}

	@Override
	public boolean isPressed() {
		boolean loaded = true;
		if (!stateB.isFileLoaded(-2074180427 * context.fontId, -416341051))
			loaded = false;
		if (!stateA.isFileLoaded(-2074180427 * context.fontId, 174216108))
			loaded = false;
		return loaded;
	}

	@Override
	public void setHeld(boolean active) {
		int x = (context.horizontalAlign.resolve(-664032457 * context.width, -2047397293 * client.canvasWidth, 1260937459) + 601610705 * context.offsetX);
		int y = (context.verticalAlign.resolve(524993587 * context.height, -533394329 * client.canvasHeight, 1878735160) + -942384019 * context.offsetY);
		drawBackground(active, x, y, 2116008127);
		drawForeground(active, x, y, 1427319339);
		String text = LoginHandler.connection.getMessage((short) -20247);
		if ((MonotonicClock.monotonicMillisChecked((byte) 1)) - this.startTime * -8439055229337867209L > 10000L)
			text = text + " (" + LoginHandler.connection.getCurrentRequest(-1612464390).stepIndex * -601665271 + ")";
		label.drawCentred(text, x + (context.width * -664032457) / 2, y + (context.height * 524993587) / 2 + 4 + context.textOffsetY * -305994951, context.textColour * -401483607, -1, 1793741178);
	}

	/**
	 * Same computation as progress, without the wrapped exception; both read and update the same
	 * lastCount and startTime.
	 */
	int computeProgress() {
		int loaded = LoginHandler.connection.getPercent(-1230015284);
		int percent = 100 * loaded;
		// While the count stays the same, the percentage is extrapolated towards the total from the elapsed time
		if (loaded == this.lastCount * 1170817571 && 0 != loaded) {
			int total = LoginHandler.connection.getTotalCount((byte) 50);
			if (total > loaded) {
				long span = (this.startTime * -8439055229337867209L - LoginHandler.connection.getLastProgressTime(2040476483));
				if (span > 0L) {
					long expected = span * 10000L / (long) loaded * (long) (total - loaded);
					long elapsed = ((MonotonicClock.monotonicMillisChecked((byte) 1))- ((this.startTime * -8439055229337867209L))) * 10000L;
					if (elapsed < expected)
						percent = (int) ((long) (loaded * 100)+ 100L * (long) (total - loaded) * elapsed / expected);
					else
						percent = total * 100;
				}
			}
		} else {
			this.lastCount = loaded * 599424395;
			this.startTime = MonotonicClock.monotonicMillisChecked((byte) 1) * -2635189634788914809L;
		}
		return percent;
	}

	@Override
	public boolean isReleased() {
		boolean loaded = true;
		if (!stateB.isFileLoaded(-2074180427 * context.fontId, -492422120))
			loaded = false;
		if (!stateA.isFileLoaded(-2074180427 * context.fontId, -525536873))
			loaded = false;
		return loaded;
	}

	@Override
	public boolean isClicked() {
		boolean loaded = true;
		if (!stateB.isFileLoaded(-2074180427 * context.fontId, 1842470620))
			loaded = false;
		if (!stateA.isFileLoaded(-2074180427 * context.fontId, 1417083688))
			loaded = false;
		return loaded;
	}

	abstract void drawFrame(boolean active, int x, int y);

	abstract void drawText(boolean active, int x, int y);

	abstract void drawBorder(boolean active, int x, int y);

	abstract void drawShadow(boolean active, int x, int y);

	@Override
	public void toggle() {
		FontMetrics fontmetrics = SpriteFactory.readIndexBuffer(stateA, -2074180427 * context.fontId, -643438132);
		label = GameEngine.renderer.createFont(fontmetrics, IconLoader.loadSprites(stateB, -2074180427 * context.fontId), true);
	}

	/**
	 * Delegates to ScriptOpcodes.clearSceneState; b is ignored.
	 */
	public static void flush(byte b) {
		try {
			ScriptOpcodes.clearSceneState(0);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.c(" + ')');
		}
	}

	/**
	 * Script entry that hands the whole script state to LevelType.applyTileTarget.
	 */
	static final void runScript(ScriptState scriptstate, short i) {
		try {
			LevelType.applyTileTarget(scriptstate, -875873204);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.sk(" + ')');
		}
	}

	static void notifyListeners(int i, int dummy) {
		try {
			// The top 16 bits of a node's key select the group it belongs to
			for (Node node = client.trackedNodes.first(2090894173); null != node; node = client.trackedNodes.next(430989712)) {
				if (i == ((4356572401218184725L * node.key) >> 48 & 0xffffL))
					node.unlink((byte) 36);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.mg(" + ')');
		}
	}

	public static void sendMessage(int i, int dummy) {
		try {
			// Fetches the NpcInfo entry for type 7 and id i and sends it; dummy is ignored.
			NpcInfo.get(7, i).send((byte) -30);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.n(" + ')');
		}
	}

	static final void executeOp(ScriptState scriptstate, int i) {
		try {
			// Pops one int; its bits above 16 pick the script table entry and the full value
			// resolves the actor, so 0x00030007 uses scriptTable[3].
			int hash = (scriptstate.intValues[((scriptstate.intSpCounter -= 1736754263) * 1482319719)]);
			DefaultFactory.applyOp(Config2.getActor(hash, (byte) -119),ScriptOps2.scriptTable[hash >> 16], scriptstate, -1851537897);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hk.oa(" + ')');
		}
	}

	/**
	 * lastCount and startTime are stored in multiplied form; each read and write here goes through
	 * a matching constant, so new accesses must use the same constants.
	 */
	int lastCount;
	final Archive2 stateA;
	final ObjectTemplate2 context;
	ResourceEntry label;
	final Archive2 stateB;
	long startTime;
}

package unnamed;

/**
 * Loading-screen sprite that turns about its centre, extraValue 65536ths of a turn every 10
 * milliseconds; otherwise placed and loaded as ScriptWidget places and loads it. Also holds
 * leaving the game world (logout).
 */
public class OptionsMenu extends ScriptWidget {
	final ActorBase spinner;

	OptionsMenu(Archive2 sprites, ActorBase spinner) {
		super(sprites, spinner);
		this.spinner = spinner;
	}

	/** Draws the sprite turned by the time since start, centred where ScriptWidget puts its corner. */
	void drawTurned(boolean active) {
		if (active) {
			// x and y are the sprite's top-left corner; the draw adds half its size to turn about
			// the centre.
			int x = spinner.typeRef.resolve(cursor.getWidth(), -2047397293 * client.canvasWidth, -776199877) + -2122202469 * spinner.priority;
			int y = spinner.styleRef.resolve(cursor.getHeight(), client.canvasHeight * -533394329, 1864320637) + -710253951 * spinner.variant;
			// 65536 units make one turn: extraValue 64 after 1000 ms gives 64 * 100 = 6400, about
			// a tenth of a turn. The long product keeps a large clock value from overflowing
			// before the mask wraps it.
			int angle = (int) ((long) (spinner.extraValue * -2055959697) * GameClock.getTime(0) / 10L) & 0xffff;
			cursor.drawRotatedTile(x + cursor.getWidth() / 2.0F, y + cursor.getHeight() / 2.0F, cursor.getWidth() / 2.0F, cursor.getHeight() / 2, 4096, angle);
		}
	}

	/**
	 * Every state setter below only draws; false draws nothing.
	 */
	@Override
	public void setState(boolean active, byte dummy) {
		drawTurned(active);
	}

	@Override
	public void setEnabled(boolean active) {
		drawTurned(active);
	}

	@Override
	public void setHeld(boolean active) {
		drawTurned(active);
	}

	@Override
	public void setVisible(boolean active) {
		drawTurned(active);
	}

	@Override
	public void setLocked(boolean active) {
		drawTurned(active);
	}

	/**
	 * Resets the session (ScriptOpcodes4.resetSessionState) and empties the chat history, closes
	 * the game connection and drops its queued and half-read packets, cancels a running
	 * login, then goes to the lobby (toLobby) or to the login screen. The logout that
	 * ClientUtil.returnToLogin asked for (client.stateCode 1) is over, so a later session can ask
	 * again: stateCode goes back to the value the client starts with.
	 */
	static void logout(boolean toLobby, int dummy) {
		client.stateCode = 0;
		SlotCache connection = client.connection;
		ScriptOpcodes4.resetSessionState((byte) 0);
		ScriptRunner.reset();
		connection.close(0);
		connection.reset(0);
		// Without this the next readPacket would carry on with a packet begun on the closed
		// connection.
		connection.currentPacket = null;
		connection.packetLength = 0;
		GameState2.reset(0);
		GameStateTask.changeGameState(toLobby ? 11 : 17, (byte) 0);
	}
}

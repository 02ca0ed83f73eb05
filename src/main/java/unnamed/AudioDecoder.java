/*
 * Declares a contract with no behaviour of its own. Implementations supply int lookups by index,
 * plus SampleFormat, PcmEncoding and DecoderState accessors. They also supply operations that add,
 * push, queue, insert, front-place and remove ByteBuffer2 entries, boolean toggles, two
 * DecoderListener setters, and clear and reset calls. The interface fixes no order in which these
 * must be called and no bounds on the indices.
 */
package unnamed;

public interface AudioDecoder {

	int getFaceDirection();

	DecoderState getMovementMode();

	void resetPosition();

	int getFlags();

	void resetWaypoints();

	/**
	 * Has the same parameter shape as setMovementTarget, a flag plus three ints. What an
	 * implementation does with the ints when the flag is false is left to it.
	 */
	void setTeleportTarget(boolean enabled, int x, int y, int plane);

	SampleFormat getPosition();

	int getAnimationIndex();

	int getSpeed(int index);

	int getCombatLevel();

	ByteBuffer2 getWaypoint(int index);

	int getTickCount(int index);

	int getHeadIcon(int index);

	boolean isMoving();

	void setVisible(boolean visible);

	ByteBuffer2 getPathNode(int index);

	void setRunning(boolean running);

	void setInCombat(boolean inCombat);

	void setInteracting(boolean interacting);

	void clearAnimation();

	void stopAnimation();

	PcmEncoding getOverlayModel();

	void setEquipment(DecoderListener listener);

	void setMovementTarget(boolean enabled, int x, int y, int plane);

	void addWaypoint(ByteBuffer2 waypoint);

	void pushWaypoint(ByteBuffer2 waypoint);

	void setWaypointFront(ByteBuffer2 waypoint);

	void removeWaypoint(ByteBuffer2 waypoint);

	void clearPathQueue();

	SampleFormat getLocationData();

	void clearState();

	int getSizeX();

	void queueWaypoint(ByteBuffer2 waypoint);

	int getStatBoost(int index);

	int getEquipmentSlot(int index);

	int getStatFlags(int index);

	int getStatValue(int index);

	void setAppearance(DecoderListener listener);

	SampleFormat getTargetTile();

	int getTargetIndex();

	SampleFormat getLastPosition();

	SampleFormat getDestination();

	ByteBuffer2 getWaypointAt(int index);

	DecoderState getMovementState();

	void setPlacementOverride(int index, SampleFormat format, PcmEncoding encoding, int flags);

	SampleFormat getSpawnPosition();

	void insertWaypoint(ByteBuffer2 waypoint);

	int getOverheadValue();

	int getOverheadStyle();

	boolean isAnimating();

	boolean hasOverhead();

	void setPlacement(int index, SampleFormat format, PcmEncoding encoding, int flags);

	PcmEncoding getBaseModel();

	PcmEncoding getActiveModel();

	void clearFlags();

	SampleFormat getCurrentTile();
}

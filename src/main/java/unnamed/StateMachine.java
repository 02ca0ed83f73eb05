/*
 * A contract for stateful objects that report modes and phases, give access to data by entry,
 * create Strings views, and move forward through advance or advanceTo. SceneTracker implements it
 * and answers many of these queries with fixed values.
 */
package unnamed;

public interface StateMachine {

	ClientMessages getState(byte unused);

	InputEventType getStatus(int unused);

	ClientMessages getPendingState();

	int getCount();

	boolean isReset();

	int getSize();

	boolean isMuted();

	boolean isRunning();

	boolean hasChanged();

	boolean isReady();

	boolean isLocked();

	boolean isPaused();

	boolean isDone();

	/**
	 * In SceneTracker this moves the state from MODE_ONE_INST to MODE_TWO_INST once and notifies
	 * the listener.
	 */
	void advance();

	void setVisible(boolean visible);

	void setLocked(boolean locked);

	void setPaused(boolean paused);

	boolean isVisible(int index);

	boolean isSelected(int index);

	boolean isEnabled(int unused);

	int getScore(byte unused);

	boolean isAllowed(int unused);

	void setFlag(boolean flag, byte unused);

	Strings createCursor();

	Strings createView(int unused);

	Strings createIterator();

	InputEventType getKind();

	boolean isOpen();

	ByteBuffer2 getChild(int index);

	int getSlot(int unused);

	boolean isCompatible(int index, int unused);

	/**
	 * In SceneTracker, entry 0 means the file numbered by the stored size.
	 */
	byte[] getData(int entry, int unused);

	byte[] getPayload(int entry);

	ClientMessages getMode();

	ClientMessages getPhase();

	int getLength();

	int getOffset();

	void setEntry(ByteBuffer2 buffer);

	ByteBuffer2 getEntry(int index, short unused);

	int getPriority();

	int getWidth();

	int getHeight();

	int getDepth();

	int getIndex(byte unused);

	boolean isActive(byte unused);

	void attach(ByteBuffer2 buffer, int unused);

	void advanceTo(int target);

}

package unnamed;

/**
 * A cutscene step whose data and action the first commit doesn't hold. It reads only the step id
 * that Widget reads and does nothing when run.
 */
public class UnknownStep extends Widget {

	UnknownStep(ByteBuffer2 buffer) {
		super(buffer);
	}

	/**
	 * Left empty: running the step changes nothing and draws nothing.
	 */
	@Override
	public void update(int dt) {
	}

	@Override
	public void draw() {
	}
}

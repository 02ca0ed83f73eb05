package unnamed;

/** Cutscene step type 20; see UnknownStep. */
public class WidgetType20 extends UnknownStep {

	/**
	 * All of the step's payload is read by UnknownStep's constructor.
	 */
	WidgetType20(ByteBuffer2 buffer) {
		super(buffer);
	}
}

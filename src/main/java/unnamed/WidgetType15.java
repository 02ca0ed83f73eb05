package unnamed;

/** Cutscene step type 15; see UnknownStep. */
public class WidgetType15 extends UnknownStep {

	/**
	 * All of the step's payload is read by UnknownStep's constructor.
	 */
	WidgetType15(ByteBuffer2 buffer) {
		super(buffer);
	}
}

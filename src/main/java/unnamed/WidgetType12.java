package unnamed;

/** Cutscene step type 12; see UnknownStep. */
public class WidgetType12 extends UnknownStep {

	/**
	 * All of the step's payload is read by UnknownStep's constructor.
	 */
	WidgetType12(ByteBuffer2 buffer) {
		super(buffer);
	}
}

package unnamed;

/** Cutscene step type 29; see UnknownStep. */
public class WidgetType29 extends UnknownStep {

	/**
	 * All of the step's payload is read by UnknownStep's constructor.
	 */
	WidgetType29(ByteBuffer2 buffer) {
		super(buffer);
	}
}

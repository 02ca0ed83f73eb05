package unnamed;

/** Cutscene step type 1; see UnknownStep. */
public class WidgetType1 extends UnknownStep {

	/**
	 * All of the step's payload is read by UnknownStep's constructor.
	 */
	WidgetType1(ByteBuffer2 buffer) {
		super(buffer);
	}
}

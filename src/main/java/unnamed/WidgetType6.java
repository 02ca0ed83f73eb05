package unnamed;

/** Cutscene step type 6; see UnknownStep. */
public class WidgetType6 extends UnknownStep {

	/**
	 * All of the step's payload is read by UnknownStep's constructor.
	 */
	WidgetType6(ByteBuffer2 buffer) {
		super(buffer);
	}
}

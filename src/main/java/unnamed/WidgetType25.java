package unnamed;

/** Cutscene step type 25; see UnknownStep. */
public class WidgetType25 extends UnknownStep {

	/**
	 * All of the step's payload is read by UnknownStep's constructor.
	 */
	WidgetType25(ByteBuffer2 buffer) {
		super(buffer);
	}
}

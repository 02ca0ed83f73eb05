package unnamed;

/**
 * What the machine's graphics driver reports, for choosing a display mode (ScriptRunner): the
 * vendor's PCI id in kind (4098 ATI, 4318 NVIDIA) and the driver version in cycles. Fields are
 * stored encoded: read kind * 824514313 and cycles * 3790016697209787005L.
 */
public class TimingSample {
	/**
	 * Raw encoded value: multiply by 824514313 before comparing it with 4098 or 4318.
	 */
	int kind;
	long cycles;
}

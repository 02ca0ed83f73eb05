package unnamed;

/**
 * The camera's modes as the update records code them (Dispatcher2.findKind). In SECOND, also
 * named READY and following, the camera is attached to an entity, its subject.
 */
public class ResultCode {

	public static final ResultCode FIRST = new ResultCode(0);
	public static final ResultCode SECOND = new ResultCode(1);
	public static final ResultCode THIRD = new ResultCode(2);
	public static final ResultCode FOURTH = new ResultCode(3);
	public static final ResultCode FIFTH = new ResultCode(4);
	public static final ResultCode READY = SECOND;
	public static final ResultCode following = SECOND;

	/** Kept scaled; read it as code * -1952920369. */
	final int code;

	ResultCode(int code) {
		this.code = code * -1264797137;
	}
}

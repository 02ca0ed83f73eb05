// Stand-in for the HRESULT test helper of the maker's Direct3D binding (jagdx).
package jagdx;

public class m {

	/** FAILED: a negative HRESULT. */
	public static boolean m(int result) {
		return result < 0;
	}

	/** SUCCEEDED: zero or a positive HRESULT. */
	public static boolean c(int result) {
		return result >= 0;
	}
}

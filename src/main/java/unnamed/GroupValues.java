package unnamed;

/**
 * The two values remembered for one group key (ItemGroup.storeGroup); both are kept encoded.
 */
public class GroupValues {
	/**
	 * Never read these raw; both fields hold values as ItemGroup.storeGroup encodes them.
	 */
	int primary;
	int secondary;
}

// Stand-in for the adapter description of the maker's Direct3D binding (jagdx).
package jagdx;

public class D3DADAPTER_IDENTIFIER {

	/** The PCI vendor id of the adapter (4098 ATI, 4318 NVIDIA, 32902 Intel). */
	public int VendorID;
	/** The display driver's version: product, version, subversion and build, 16 bits each. */
	public long DriverVersion;
}

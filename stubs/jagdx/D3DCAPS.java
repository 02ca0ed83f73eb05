// Stand-in for the device capabilities of the maker's Direct3D binding (jagdx).
package jagdx;

public class D3DCAPS {

	public int PixelShaderVersion;
	public int VertexShaderVersion;
	public boolean hardwareVertexProcessing;
	public boolean cubeMaps;
}

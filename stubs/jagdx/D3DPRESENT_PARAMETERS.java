// Stand-in for the present parameters of the maker's Direct3D binding (jagdx).
package jagdx;

import java.awt.Canvas;

public class D3DPRESENT_PARAMETERS {

	public final Canvas DeviceWindow;
	public int BackBufferWidth;
	public int BackBufferHeight;
	public int BackBufferCount;
	public int MultiSampleType;
	public int MultiSampleQuality;
	public boolean Windowed;
	public int AutoDepthStencilFormat;
	public int PresentationInterval;

	/** Parameters for presenting into the canvas, sized to it. */
	public D3DPRESENT_PARAMETERS(Canvas window) {
		DeviceWindow = window;
		BackBufferWidth = window.getWidth();
		BackBufferHeight = window.getHeight();
	}
}

/*
 * An abstract base for camera controllers that holds an owner, a surface, an index, a smoothing
 * factor and final position, rotation and transform objects. Every mode, axis, speed and
 * Color2-driven method is left abstract. The constructor creates position and rotation and sets
 * smoothing to 0, while transform comes from its initializer, so all three objects exist before a
 * subclass constructor body runs.
 */
package unnamed;

public abstract class CameraController {
	
	public float smoothing;
	
	protected ClientBootstrap2 owner;
	
	public RasterSurface state;
	
	public int index;
	
	public final Vec4 position;
	
	public final Position rotation;
	
	public final Color2 transform = new Color2();
	
	public abstract void applyInput(Color2 color);
	
	CameraController(ClientBootstrap2 owner) {
		position = new Vec4();
		rotation = new Position();
		smoothing = 0;
		this.owner = owner;
	}
	
	public abstract void setMode(int value, boolean dummy);
	
	public abstract void setActive(boolean value);
	
	public abstract void setLocked(boolean value);
	
	public abstract void applyOffset(Color2 color);
	
	public abstract void applyRotation(Color2 color);
	
	public abstract void applyScale(Color2 color);
	
	public abstract void setAxis(int index, boolean dummy);
	
	public abstract void setSpeed(int value, boolean dummy);
	
	public abstract void applyTransform(Color2 color);
	
	public abstract void setVisible(boolean value);
	
	public abstract void setEnabled(boolean value);
}

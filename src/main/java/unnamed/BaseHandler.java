/*
 * An abstract base that holds a ClientBootstrap2 owner and a RasterSurface, and leaves tick and
 * reset to subclasses.
 */
package unnamed;

public abstract class BaseHandler {
	
	protected ClientBootstrap2 owner;
	
	public RasterSurface state;
	
	BaseHandler(ClientBootstrap2 owner) {
		this.owner = owner;
	}
	
	public abstract void tick();
	
	public abstract void reset();
}

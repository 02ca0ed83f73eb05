/*
 * Abstract Node subclass whose sole constructor always throws Error.
 */
package unnamed;

public abstract class AbstractPlaceholder extends Node {
	AbstractPlaceholder() throws Throwable {
		throw new Error();
	}
}

/*
 * Links a single AnimatedEntity into a list node; the constructor sets it once.
 */
package unnamed;

public class SourceHolder extends LinkNode {

	AnimatedEntity source;

	public SourceHolder(AnimatedEntity source) {
		super();
		try {
			this.source = source;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "aml.<init>(" + ')');
		}
	}
}

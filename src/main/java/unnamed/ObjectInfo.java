/*
 * Node subclass that only carries six int fields and a String label, with a constructor whose only
 * job is to wrap failures.
 */
package unnamed;

public class ObjectInfo extends Node {

	int leftEdge;
	int topEdge;
	int rightEdge;
	int bottomEdge;
	int depthMin;
	int depthMax;
	String label;

	ObjectInfo() {
		try {
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afb.<init>(" + ')');
		}
	}
}

package unnamed;

/**
 * A node with a second, independent pair of links and a second key, so that one object can sit in
 * a hash table (through the Node links) and in a queue such as LinkedNodeList (through these) at
 * once; caches use the queue for their least-recently-used order. The field next here hides
 * Node.next: on a LinkNode-typed expression it is the queue link, on a Node-typed one the chain
 * link. age is stored encoded: read it as 251842045416236843L * age, write it as
 * value * 7038950999658635139L.
 */
public class LinkNode extends Node {

	public long age;

	public LinkNode prev;

	public LinkNode next;

	/**
	 * Takes the node out of its queue and clears the queue links, leaving its place in a hash
	 * table alone; a node that is not queued is left alone.
	 */
	public void unlinkSecondary(int dummy) {
		// Only prev is checked: a queued node has both links set, so next is used without a null
		// check.
		if (prev != null) {
			prev.next = next;
			next.prev = prev;
			// Cleared so that a second call does nothing and the node can be queued again.
			next = null;
			prev = null;
		}
	}
}

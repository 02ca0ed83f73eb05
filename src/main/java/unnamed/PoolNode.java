/*
 * Recycles linked-list nodes that carry an EntityBase payload through a static free list chained
 * by next. The obtain methods take the head of freeList when there is one, otherwise allocate, and
 * then attach the payload. The returnToPool variants clear the payload and push the node back
 * while the stored count is below the limit. poolSize moves by the same fixed step in opposite
 * directions on take and return, so it should only be changed by these methods. Three script
 * handlers here read a ScriptState and act on an actor or the connection.
 */
package unnamed;

public class PoolNode {

	public EntityBase payload;
	public PoolNode next;
	/**
	 * Compared as poolSize * 375985321 against the limit; takes and returns move it by equal and
	 * opposite steps, so the two stay balanced.
	 */
	static int poolSize = 0;
	static PoolNode freeList;
	public static StateSnapshot cachedState;
	public static long timestamp;

	void returnToPool() {
		// the pool holds at most 500 nodes
		if (poolSize * 375985321 >= 500) {
			return;
		}

		// The payload is dropped so a pooled node keeps no entity reachable.
		this.payload = null;
		// Pushing onto the head makes the free list last-in, first-out: the next obtain call gets
		// this node back.
		this.next = freeList;
		freeList = this;
		poolSize -= 1739665511;
	}

	/**
	 * Same push as returnToPool, with a runtime failure rewrapped through
	 * ColourTables.wrapException.
	 */
	void returnToPoolChecked(int unused) {
		try {
			if (poolSize * 375985321 < 500) {
				this.payload = null;
				this.next = freeList;
				freeList = this;
				poolSize -= 1739665511;
			} else {
				return;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ru.c(" + ')');
		}
	}

	/**
	 * Same logic as returnToPool; returnToPoolThree and returnToPoolFour below are identical too.
	 */
	void returnToPoolTwo() {
		if (poolSize * 375985321 >= 500) {
			return;
		}

		this.payload = null;
		this.next = freeList;
		freeList = this;
		poolSize -= 1739665511;
	}

	/**
	 * A recycled node has next cleared, so the caller's list never inherits free-list links; a new
	 * node starts with next null anyway.
	 */
	static PoolNode obtainNode(EntityBase payload) {
		PoolNode node;
		if (freeList == null) {
			node = new PoolNode();
		} else {
			node = freeList;
			freeList = freeList.next;
			node.next = null;
			poolSize -= -1739665511;
		}

		node.payload = payload;
		return node;
	}

	/**
	 * Same logic as obtainNode, as is takeNode below.
	 */
	static PoolNode obtainNodeFromPool(EntityBase payload) {
		PoolNode node;
		if (freeList == null) {
			node = new PoolNode();
		} else {
			node = freeList;
			freeList = freeList.next;
			node.next = null;
			poolSize -= -1739665511;
		}

		node.payload = payload;
		return node;
	}

	static PoolNode takeNode(EntityBase payload) {
		PoolNode node;
		if (freeList == null) {
			node = new PoolNode();
		} else {
			node = freeList;
			freeList = freeList.next;
			node.next = null;
			poolSize -= -1739665511;
		}

		node.payload = payload;
		return node;
	}

	void returnToPoolThree() {
		if (poolSize * 375985321 >= 500) {
			return;
		}

		this.payload = null;
		this.next = freeList;
		freeList = this;
		poolSize -= 1739665511;
	}

	PoolNode() {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ru.<init>(" + ')');
		}
	}

	void returnToPoolFour() {
		if (poolSize * 375985321 >= 500) {
			return;
		}

		this.payload = null;
		this.next = freeList;
		freeList = this;
		poolSize -= 1739665511;
	}

	static final void scriptSetName(Actor actor, ActorFlags flags, ScriptState state, byte unused) {
		try {
			String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			// When parseTriggers returns non-null the text loses its final character before
			// argument parsing, e.g. a 5-char text is cut to its first 4.
			if (OperandParser.parseTriggers(text, state, (byte)-80) != null) {
				text = text.substring(0, text.length() - 1);
			}

			actor.eventArguments = StringLoader.parseArguments(text, state, 861530535);
			// Set after eventArguments is assigned, so the flag is never true while the old
			// arguments are still in place.
			actor.hasEventArguments = true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ru.lf(" + ')');
		}
	}

	static final void scriptGetField(ScriptState state, int unused) {
		try {
			// The actor id comes from intValues; if getActor returns null the hp access throws and
			// is rewrapped.
			Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)-78);
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1735856329 * actor.hp;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ru.rp(" + ')');
		}
	}

	static final void scriptSendMessage(ScriptState state, int unused) {
		try {
			String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			PooledBuffer packet = PooledBuffer.create(Definition.textPacket, client.connection.cipher, 16711935);
			// The length byte from lengthWithNull goes out before the string itself, so the reader
			// sees the size first.
			packet.buffer.writeByte(LinkedQueue.lengthWithNull(text, -2063338652), -976503200);
			packet.buffer.writeString(text, -678330963);
			client.connection.send(packet, -1603903795);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ru.xe(" + ')');
		}
	}
}

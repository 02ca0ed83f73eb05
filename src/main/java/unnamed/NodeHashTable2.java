/*
 * Keeps nodes in a fixed array of bucket rings keyed by long. Each bucket is a self-linked
 * sentinel Node, and its next/previous chain holds that bucket's entries. Inserts pick a bucket by
 * masking the key, append the node just before the sentinel and store the key in scaled form.
 * Lookups scan one ring and leave lookupNode on the match's successor, so takeNextNode can go on
 * to find duplicates of the same key. The walk methods share bucketIndex and iterNode, so a reset
 * call starts a fresh walk and two interleaved walks disturb each other. Static helpers turn a mob
 * toward its target or face point, push values onto a script int stack, set the game cycle and
 * format integers.
 */
package unnamed;

import java.util.Iterator;

public final class NodeHashTable2 implements Iterable
{
	/**
	 * Successor of the node a walk last returned; it is saved before returning, so the caller can
	 * unlink the returned node without breaking the walk.
	 */
	Node iterNode;
	/**
	 * Sentinel heads, one per bucket; an empty bucket's sentinel points to itself both ways.
	 */
	Node[] buckets;
	/**
	 * Key of the last get/takeNode lookup in scaled form; takeNextNode reads it back through
	 * -3012791216299180573L.
	 */
	long hashKey;
	/**
	 * Position of a key scan in progress: the node after the last match, or null once the scan has
	 * run off the ring.
	 */
	Node lookupNode;
	/**
	 * Bucket count stored scaled by -937078807 and read everywhere as 130185305 * bucketCount.
	 */
	int bucketCount;
	/**
	 * Walk position, read as -1295719697 * bucketIndex; that read value minus one is the bucket
	 * being walked, and zero means no bucket has been entered yet.
	 */
	int bucketIndex;

	public static byte[][] sharedBuffers;
	static int tempIndex;

	/**
	 * Resumes inside the current bucket while iterNode hasn't wrapped back to its sentinel;
	 * otherwise it moves on and returns the head entry of the next non-empty bucket. Returns null
	 * once the read index reaches the bucket count. nextEntry, advance, nextItem, next, nextNode
	 * and nextValue share this body.
	 */
	public Node nextElement()
	{
		if (bucketIndex * -1295719697 > 0 && buckets[-1295719697 * bucketIndex - 1] != iterNode)
		{
			final Node ret = iterNode;
			iterNode = iterNode.next;
			return ret;
		}

		do
		{
			// Stops before stepping past the last bucket, so calls made after the end keep
			// returning null.
			if (-1295719697 * bucketIndex >= 130185305 * bucketCount)
				return null;

			// The stored index is stepped before indexing, so the read value minus one names the
			// bucket just entered.
			final Node head = buckets[(bucketIndex += 459574287) * -1295719697 - 1];
			final Node ret = head.next;
			if (head != ret)
			{
				// Saving the successor now lets the caller unlink ret before the next call.
				iterNode = ret.next;
				return ret;
			}
		}
		while (true);
	}

	/**
	 * Scans the ring of key's bucket and returns the first node whose stored key reads back equal
	 * to key, or null. It records the key in hashKey and leaves lookupNode on the match's
	 * successor for takeNextNode. The node stays linked. getNode and get do the same without the
	 * exception wrap.
	 */
	public Node takeNode(long key)
	{
		try
		{
			hashKey = (long) -1351226491625197621L * key;
			// Masking with the read count minus one picks the bucket; e.g. a count of 8 and key 21
			// give 21 & 7 = 5. Every bucket is reachable only when the count is a power of two.
			final Node s = buckets[(int) (key & 130185305 * bucketCount - 1)];
			this.lookupNode = s.next;

			while (s != lookupNode)
			{
				if (key == (long) 4356572401218184725L * lookupNode.key)
				{
					final Node ret = lookupNode;
					lookupNode = lookupNode.next;
					return ret;
				}

				lookupNode = lookupNode.next;
			}

			// Clearing lookupNode on a miss makes a following takeNextNode return null at once.
			lookupNode = null;
			return null;
		}
		catch (RuntimeException runtimeexception)
		{
			// Any RuntimeException is passed to ColourTables.wrapException with a tag naming the
			// method, and the result is thrown; the other try blocks here follow the same pattern.
			throw ColourTables.wrapException(runtimeexception, "xt.m(" + ')');
		}
	}

	/**
	 * Continues the last key scan from lookupNode and returns the next node in the same bucket
	 * with the same key, or null when the ring wraps back to its sentinel.
	 */
	public Node takeNextNode(byte b0)
	{
		try
		{
			if (lookupNode == null)
				return null;

			// The bucket is rebuilt from hashKey, so the scan stops at the sentinel of the bucket
			// the lookup used.
			final Node s = buckets[(int) (-3012791216299180573L * hashKey & 130185305 * bucketCount - 1)];

			while (lookupNode != s)
			{
				if (hashKey * -3012791216299180573L == (long) (4356572401218184725L * lookupNode.key))
				{
					final Node ret = lookupNode;
					lookupNode = lookupNode.next;
					return ret;
				}

				lookupNode = lookupNode.next;
			}

			lookupNode = null;
			return null;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.c(" + ')');
		}
	}

	public Node nextEntry()
	{
		if (bucketIndex * -1295719697 > 0 && iterNode != buckets[bucketIndex * -1295719697 - 1])
		{
			final Node ret = iterNode;
			iterNode = iterNode.next;
			return ret;
		}

		do
		{
			if (-1295719697 * bucketIndex >= 130185305 * bucketCount)
				return null;

			final Node head = buckets[(bucketIndex += 459574287) * -1295719697 - 1];
			final Node ret = head.next;
			if (head != ret)
			{
				iterNode = ret.next;
				return ret;
			}
		}
		while (true);
	}

	/**
	 * Unlinks every entry from every bucket, leaving the sentinels self-linked. Both cursors are
	 * dropped so no walk or scan resumes into detached nodes. clearBuckets, reset and clearAll do
	 * the same.
	 */
	public void clear()
	{
		for (int i = 0; i < 130185305 * bucketCount; ++i)
		{
			// The loop has no body; it ends only because each unlink takes the sentinel's
			// successor out of the ring.
			for (final Node s = buckets[i]; s.next != s; s.next.unlink((byte) 36))
				;
		}

		lookupNode = null;
		iterNode = null;
	}

	/**
	 * Moves node into key's bucket at the ring's tail, just before the sentinel, and stores the
	 * key scaled by -84545867636262595L; insertNode and put match this. A node with a non-null
	 * previous is unlinked first, so it never sits in two rings.
	 */
	public void putNode(Node node, long key)
	{
		try
		{
			if (node.previous != null)
				node.unlink((byte) 36);

			Node node_ = buckets[(int) (key & 130185305 * bucketCount - 1)];

			node.previous = node_.previous;
			node.next = node_;
			// These two writes must come after the two above, because they reach the node's new
			// neighbours through those links.
			node.previous.next = node;
			node.next.previous = node;
			node.key = key * -84545867636262595L;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.l(" + ')');
		}
	}

	public void clearBuckets(int i)
	{
		try
		{
			for (int i2 = 0; i2 < 130185305 * bucketCount; ++i2)
			{
				for (final Node s = buckets[i2]; s.next != s; s.next.unlink((byte) 36))
					;
			}

			lookupNode = null;
			iterNode = null;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.b(" + ')');
		}
	}

	/**
	 * Resets the walk to before bucket zero and returns the first entry, or null if the table is
	 * empty; getFirst, getNextFirst, peekFirst and first do the same. iterNode need not be
	 * cleared, since advance ignores it while the read index is zero.
	 */
	public Node rewindFirst(int i)
	{
		try
		{
			bucketIndex = 0;
			return advance(1660633494);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.q(" + ')');
		}
	}

	public Node advance(int i)
	{
		try
		{
			if (bucketIndex * -1295719697 > 0 && iterNode != buckets[bucketIndex * -1295719697 - 1])
			{
				final Node ret = iterNode;
				iterNode = iterNode.next;
				return ret;
			}

			do
			{
				if (-1295719697 * bucketIndex >= 130185305 * bucketCount)
					return null;

				final Node head = buckets[(bucketIndex += 459574287) * -1295719697 - 1];
				final Node ret = head.next;
				if (head != ret)
				{
					iterNode = ret.next;
					return ret;
				}
			}
			while (true);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.y(" + ')');
		}
	}

	public Node nextItem()
	{
		if (bucketIndex * -1295719697 > 0 && iterNode != buckets[bucketIndex * -1295719697 - 1])
		{
			final Node ret = iterNode;
			iterNode = iterNode.next;
			return ret;
		}

		do
		{
			if (-1295719697 * bucketIndex >= 130185305 * bucketCount)
				return null;

			final Node head = buckets[(bucketIndex += 459574287) * -1295719697 - 1];
			final Node ret = head.next;
			if (head != ret)
			{
				iterNode = ret.next;
				return ret;
			}
		}
		while (true);
	}

	public Node getNode(long key)
	{
		hashKey = (long) -1351226491625197621L * key;
		final Node s = buckets[(int) (key & 130185305 * bucketCount - 1)];
		lookupNode = s.next;

		while (s != lookupNode)
		{
			if (key == (long) 4356572401218184725L * lookupNode.key)
			{
				final Node ret = lookupNode;
				lookupNode = lookupNode.next;
				return ret;
			}

			lookupNode = lookupNode.next;
		}

		lookupNode = null;
		return null;
	}

	public void reset()
	{
		for (int i = 0; i < 130185305 * bucketCount; ++i)
		{
			for (final Node s = buckets[i]; s.next != s; s.next.unlink((byte) 36))
				;
		}

		lookupNode = null;
		iterNode = null;
	}

	/**
	 * Builds count self-linked sentinels. A count of 0 gives a table whose walks return null at
	 * once. A negative count fails in the array allocation and is rethrown through wrapException.
	 */
	public NodeHashTable2(int count)
	{
		try
		{
			bucketIndex = 0;
			bucketCount = -937078807 * count;
			buckets = new Node[count];

			for (int i = 0; i < count; ++i)
			{
				Node s = buckets[i] = new Node();
				s.next = s;
				s.previous = s;
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.<init>(" + ')');
		}
	}

	public Node get(long key)
	{
		hashKey = (long) -1351226491625197621L * key;
		final Node s = buckets[(int) (key & 130185305 * bucketCount - 1)];
		lookupNode = s.next;

		while (s != lookupNode)
		{
			if (key == (long) 4356572401218184725L * lookupNode.key)
			{
				final Node ret = lookupNode;
				lookupNode = lookupNode.next;
				return ret;
			}

			lookupNode = lookupNode.next;
		}

		lookupNode = null;
		return null;
	}

	/**
	 * Writes every entry into nodes from index 0, bucket by bucket in ring order, and returns how
	 * many were written. The array must hold countNodes' result or the write overflows. toArray,
	 * fillArray and copyNodesChecked do the same, and the last wraps the overflow exception.
	 */
	public int copyNodes(Node[] nodes)
	{
		int count = 0;

		for (int i = 0; i < 130185305 * bucketCount; ++i)
		{
			Node head = buckets[i];
			Node node = head.next;

			while (node != head)
			{
				nodes[count++] = node;
				node = node.next;
			}
		}

		return count;
	}

	public int toArray(Node[] nodes)
	{
		int count = 0;

		for (int i = 0; i < 130185305 * bucketCount; ++i)
		{
			Node head = buckets[i];
			Node node = head.next;

			while (node != head)
			{
				nodes[count++] = node;
				node = node.next;
			}
		}

		return count;
	}

	public int fillArray(Node[] nodes)
	{
		int count = 0;

		for (int i = 0; i < 130185305 * bucketCount; ++i)
		{
			Node head = buckets[i];

			for (Node node = head.next; head != node; node = node.next)
				nodes[count++] = node;
		}

		return count;
	}

	/**
	 * Each call builds a fresh NodeIterator2 over this table, as iterator and nodeIterator do.
	 */
	public Iterator createIterator()
	{
		return new NodeIterator2(this);
	}

	@Override
	public Iterator iterator()
	{
		try
		{
			return new NodeIterator2(this);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.iterator(" + ')');
		}
	}

	public void clearAll()
	{
		for (int i = 0; i < 130185305 * bucketCount; ++i)
		{
			for (final Node s = buckets[i]; s.next != s; s.next.unlink((byte) 36))
				;
		}

		lookupNode = null;
		iterNode = null;
	}

	public int copyNodesChecked(Node[] buckets_, int dummy)
	{
		try
		{
			int i1 = 0;

			for (int j1 = 0; j1 < 130185305 * bucketCount; ++j1)
			{
				Node t = buckets[j1];
				Node s = t.next;

				while (s != t)
				{
					buckets_[i1++] = s;
					s = s.next;
				}
			}

			return i1;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.k(" + ')');
		}
	}

	/**
	 * Walks every ring without touching the cursors, so it can size an array for copyNodes during
	 * a walk.
	 */
	public int countNodes(int dummy)
	{
		try
		{
			int i1 = 0;

			for (int j1 = 0; j1 < 130185305 * bucketCount; ++j1)
			{
				Node t = buckets[j1];
				Node s = t.next;

				while (s != t)
				{
					++i1;

					s = s.next;
				}
			}

			return i1;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.j(" + ')');
		}
	}

	public Node getFirst()
	{
		bucketIndex = 0;
		return advance(1164475456);
	}

	public Node getNextFirst()
	{
		bucketIndex = 0;
		return advance(106079445);
	}

	public Node peekFirst()
	{
		bucketIndex = 0;
		return advance(252483244);
	}

	public Node first(int dummy)
	{
		bucketIndex = 0;
		return advance(-207462451);
	}

	public Node next(int dummy)
	{
		if (bucketIndex * -1295719697 > 0 && buckets[-1295719697 * bucketIndex - 1] != iterNode)
		{
			final Node ret = iterNode;
			iterNode = iterNode.next;
			return ret;
		}

		do
		{
			if (-1295719697 * bucketIndex >= 130185305 * bucketCount)
				return null;

			final Node head = buckets[(bucketIndex += 459574287) * -1295719697 - 1];
			final Node ret = head.next;
			if (head != ret)
			{
				iterNode = ret.next;
				return ret;
			}
		}
		while (true);
	}

	public Node nextNode()
	{
		if (-1295719697 * bucketIndex > 0 && iterNode != buckets[-1295719697 * bucketIndex - 1])
		{
			final Node ret = iterNode;
			iterNode = iterNode.next;
			return ret;
		}

		do
		{
			if (-1295719697 * bucketIndex >= 130185305 * bucketCount)
				return null;

			final Node head = buckets[(bucketIndex += 459574287) * -1295719697 - 1];
			final Node ret = head.next;
			if (head != ret)
			{
				iterNode = ret.next;
				return ret;
			}
		}
		while (true);
	}

	public void insertNode(Node node, long key)
	{
		if (node.previous != null)
			node.unlink((byte) 36);

		Node node_ = buckets[(int) (key & 130185305 * bucketCount - 1)];
		node.previous = node_.previous;
		node.next = node_;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key * -84545867636262595L;
	}

	public Iterator nodeIterator()
	{
		return new NodeIterator2(this);
	}

	public Node nextValue()
	{
		if (-1295719697 * bucketIndex > 0 && iterNode != buckets[bucketIndex * -1295719697 - 1])
		{
			Node ret = iterNode;
			iterNode = iterNode.next;
			return ret;
		}

		do
		{
			if (-1295719697 * bucketIndex >= 130185305 * bucketCount)
				return null;

			Node head = buckets[(bucketIndex += 459574287) * -1295719697 - 1];
			Node ret = head.next;
			if (head != ret)
			{
				iterNode = ret.next;
				return ret;
			}
		}
		while (true);
	}

	public void put(Node node, long key)
	{
		if (node.previous != null)
			node.unlink((byte) 36);

		Node node_ = buckets[(int) (key & 130185305 * bucketCount - 1)];
		node.previous = node_.previous;
		node.next = node_;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key * -84545867636262595L;
	}

	/**
	 * Turns a mob toward its interacting target, or toward a stored orientation or face point when
	 * it is an NpcAvatar or NpcInfo, then returns it.updateRotation's result. A mob with zero
	 * rotation speed returns 0 with no change.
	 */
	static final int updateTargetAngle(PanelHost it, byte b0)
	{
		try
		{
			if (0 == it.rotationSpeed * -683062517)
				return 0;

			PanelHost mobWithLinkedTarget = null;

			if (-1 != it.interactingIndex * -36064791)
			{
				// indices below 32768 refer to npcs, the rest to players
				if (it.interactingIndex * -36064791 < 32768)
				{
					ObjectWrapper cacheNode = (ObjectWrapper) client.npcNodes.takeNode(-36064791 * it.interactingIndex);

					if (null != cacheNode)
						mobWithLinkedTarget = (PanelHost) cacheNode.value;
				}
				else if (-36064791 * it.interactingIndex >= 32768)
					mobWithLinkedTarget = client.avatars[-36064791 * it.interactingIndex - 32768];

				if (mobWithLinkedTarget != null)
				{
					// The direction is the mob's own position minus the target's position, passed
					// to atan2 as (x, z).
					Position pos = Position.subtract(it.getTransform().position, mobWithLinkedTarget.getTransform().position);

					int x = (int) pos.x;
					int z = (int) pos.z;

					// A zero vector is skipped and the current orientation is kept.
					if (x != 0 || z != 0)
						it.setOrientation((int) (Math.atan2(x, z) * 2607.5945876176133) & 0x3fff, 1466620401);
				}
			}

			if (it instanceof NpcAvatar)
			{
				NpcAvatar avatar = (NpcAvatar) it;

				if (-1 != -989200205 * avatar.pendingOrientation)
				{
					// The stored orientation applies only when the avatar has no path left or has
					// idled for at least one tick.
					if ((-316498507 * avatar.pathLength == 0) || (-1986268577 * avatar.idleTicks > 0))
					{
						avatar.setOrientation(-989200205 * avatar.pendingOrientation, 2059808757);
						avatar.pendingOrientation = -1164488315;
					}
				}
			}
			else if (it instanceof NpcInfo)
			{
				NpcInfo info = (NpcInfo) it;

				if (-1 != -1331399511 * info.faceX)
				{
					if ((0 == -316498507 * info.pathLength) || (info.idleTicks * -1986268577 > 0))
					{
						// The face point is taken relative to the world view's base offset, then
						// subtracted from the NPC's own position.
						Position infoPosition = info.getTransform().position;
						SceneOffset offset = client.worldView.getBaseOffset((byte) 1);

						int x = (int) infoPosition.x - ((-1535858432 * info.faceX - -1673783040 * offset.x) - -1673783040 * offset.x);
						int z = (int) infoPosition.z - ((info.faceY * -1670009600 - -308058880 * offset.y) - -308058880 * offset.y);

						if (x != 0 || z != 0)
							info.setOrientation((int) (Math.atan2(x, z) * 2607.5945876176133) & 0x3fff, 1706648032);

						// faceX is overwritten with a fixed stored value once the turn has been
						// applied.
						info.faceX = 373723239;
					}
				}
			}

			return it.updateRotation(-1041430751);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.hz(" + ')');
		}
	}

	/**
	 * Pushes the current slot's value onto the frame's int stack; the counter grows first, so the
	 * write lands in the slot just below the new top.
	 */
	static final void pushFromSlot(ScriptState currentFrame, byte b0)
	{
		try
		{
			currentFrame.intValues[1482319719 * (currentFrame.intSpCounter += 1736754263) - 1] = ClientGlobals.current.slot.getValue((byte) 56);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.un(" + ')');
		}
	}

	/**
	 * Values below 1, including 0 and negatives, fall back to GameState.defaultCycle; other values
	 * are stored in the field's scaled form.
	 */
	public static void setCycle(int newValue, byte b0)
	{
		try
		{
			if (newValue < 1)
				GameState.cycle = GameState.defaultCycle * -1978949439;
			else
				GameState.cycle = newValue * -381438161;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.es(" + ')');
		}
	}

	/**
	 * Uses the same push pattern as pushFromSlot, taking the value from the shared settings store.
	 */
	static final void pushFromDy(ScriptState currentFrame, byte b0)
	{
		try
		{
			currentFrame.intValues[1482319719 * (currentFrame.intSpCounter += 1736754263) - 1] = ToggleMessage.sharedSettings.values.getIntValue(870359461);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.aow(" + ')');
		}
	}

	/**
	 * Picks vtB's actor while the frame is running and vtA's actor otherwise, then pushes that
	 * actor's posY.
	 */
	static final void pushMaterialValue(ScriptState currentFrame, int dummy)
	{
		try
		{
			Actor a;

			if (currentFrame.running)
				a = currentFrame.vtB.actor;
			else
				a = currentFrame.vtA.actor;

			currentFrame.intValues[1482319719 * (currentFrame.intSpCounter += 1736754263) - 1] = a.posY * -516485199;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.qb(" + ')');
		}
	}

	/**
	 * Get the decimal representation of an integer (if required).
	 */
	public static String toIntString(int value, boolean isUnsigned, int i)
	{
		try
		{
			// Only a non-negative value flagged unsigned goes through VarStore.toRadixString in
			// base 10. A negative value, even if flagged unsigned, and every signed value use
			// plain concatenation, so -5 gives "-5".
			if (isUnsigned && value >= 0)
				return VarStore.toRadixString(value, 10, isUnsigned, 1213011492);

			return "" + value;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ColourTables.wrapException(runtimeexception, "xt.y(" + ')');
		}
	}
}

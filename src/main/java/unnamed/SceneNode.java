/*
 * Keeps a node in a transform tree built from firstChild and nextSibling links. Each node owns a
 * local placement and lazily caches, behind dirty flags, its world placement (local combined with
 * the parent's world), the getInvertedMatrix result and its bounds. Every setter writes
 * localMatrix, flags the node and calls propagateInvalidate on the first child, which walks each
 * child and its siblings so every descendant recomputes on its next read. Detaching unlinks a node
 * from its parent and moves its children up to that parent, folding this node's local transform
 * into theirs.
 */
package unnamed;

public class SceneNode {
	/**
	 * Marks only this node; invalidate, resetFlags and clearFlags do the same, and none of them
	 * touch descendants.
	 */
	final void invalidateFlags() {
		this.worldDirty = true;
		this.localDirty = true;
		this.boundsDirty = true;
		this.dirty = true;
	}

	/**
	 * This and the other getters that return localMatrix hand out the live object, so changes made
	 * through it skip the dirty flags.
	 */
	public final Location2 getTransform() {
		return this.localMatrix;
	}

	public final Location2 getWorldMatrix() {
		// Recomputed only when dirty: copy the local placement, then apply the parent's world
		// matrix, which recurses up the chain and caches at each level. A root's world equals its
		// local. getCachedWorldMatrix and getWorldMatrixCopy repeat this and return the same
		// cached object.
		if (this.worldDirty) {
			this.worldDirty = false;
			this.worldMatrix.setStateFrom(this.localMatrix);
			if (this.parent != null) {
				this.worldMatrix.copyWithOffset(this.parent.getWorldMatrix());
			}
		}
		return this.worldMatrix;
	}

	public final Location2 getLocalTransform() {
		return this.localMatrix;
	}

	public final Location2 getLocation() {
		return this.localMatrix;
	}

	public final Location2 getLocation2() {
		return this.localMatrix;
	}

	public final Location2 getEntity() {
		return this.localMatrix;
	}

	/**
	 * With a parent, a new Location2 built from the argument is combined with the parent's
	 * getInvertedMatrix result before becoming the local placement; a root takes the argument as
	 * is. setWorldMatrixFrom is identical.
	 */
	final void setWorldMatrix(Location2 location2) {
		if (this.parent != null) {
			Location2 location2_1 = new Location2(location2);
			location2_1.copyWithOffset(this.parent.getInvertedMatrix());
			this.setLocalMatrix(location2_1);
		} else {
			this.setLocalMatrix(location2);
		}
	}

	/**
	 * Write, mark this node, then invalidate every descendant; applyLocalMatrix,
	 * assignLocalMatrix, replaceLocalMatrix and updateLocalMatrix are identical.
	 */
	final void setLocalMatrix(Location2 location2) {
		this.localMatrix.setStateFrom(location2);
		this.invalidate();
		if (this.firstChild != null) {
			this.firstChild.propagateInvalidate();
		}
	}

	public final void setOffset(Quaternion quaternion) {
		// Writes only the rotation part; setOffsetFrom and setOffsetValue are identical.
		this.localMatrix.rotation.copyFrom(quaternion);
		this.invalidate();
		if (this.firstChild != null) {
			this.firstChild.propagateInvalidate();
		}
	}

	final Bounds2 getBounds() {
		// Bounds are rebuilt from getWorldMatrix, so reading them also refreshes a stale world
		// matrix.
		if (this.boundsDirty) {
			this.boundsDirty = false;
			this.bounds.update(this.getWorldMatrix());
		}
		return this.bounds;
	}

	/**
	 * Writes the three values into localMatrix.position, as setPosition, setRotation and
	 * setEulerAngles with three floats also do.
	 */
	public final void setScale(float f, float f_2_, float f_3_) {
		this.localMatrix.position.set(f, f_2_, f_3_);
		this.invalidate();
		if (this.firstChild != null) {
			this.firstChild.propagateInvalidate();
		}
	}

	/**
	 * Set along with the other flags on every invalidation; nothing in this class clears it.
	 */
	protected boolean dirty;

	final Location2 getInvertedMatrix() {
		// Cached in tempMatrix: the world matrix is copied in and resetAll applied, redone only
		// after localDirty is set. Since it reads getWorldMatrix, an ancestor's change reaches it
		// through propagation.
		if (this.localDirty) {
			this.localDirty = false;
			this.tempMatrix.setStateFrom(this.getWorldMatrix());
			this.tempMatrix.resetAll();
		}
		return this.tempMatrix;
	}

	final void invalidate() {
		this.worldDirty = true;
		this.localDirty = true;
		this.boundsDirty = true;
		this.dirty = true;
	}

	final void applyLocalMatrix(Location2 location2) {
		this.localMatrix.setStateFrom(location2);
		this.invalidate();
		if (this.firstChild != null) {
			this.firstChild.propagateInvalidate();
		}
	}

	public final void detach() {
		// Unlinking walks the parent's child chain to find the predecessor, so the node has to be
		// in that chain.
		if (this.parent != null) {
			SceneNode sceneNode = this.parent.firstChild;
			if (sceneNode == this) {
				this.parent.firstChild = this.nextSibling;
			} else {
				while ((sceneNode.nextSibling != this)) {
					sceneNode = sceneNode.nextSibling;
				}
				sceneNode.nextSibling = this.nextSibling;
			}
		}
		this.invalidate();
		if (this.firstChild != null) {
			// Descendants are invalidated before relinking because their world placement depends
			// on their new parent.
			this.firstChild.propagateInvalidate();
			// Children take over this node's transform and move to its parent
			SceneNode sceneNode = this.firstChild;
			for (;;) {
				sceneNode.localMatrix.copyWithOffset(this.localMatrix);
				sceneNode.parent = this.parent;
				if (sceneNode.nextSibling == null) {
					break;
				}
				sceneNode = sceneNode.nextSibling;
			}
			// The last moved child is linked ahead of the parent's existing children, so the moved
			// children come first in the parent's list.
			sceneNode.nextSibling = this.parent.firstChild;
			this.parent.firstChild = this.firstChild;
		}
		// The node ends with no parent, siblings or children.
		this.parent = null;
		this.nextSibling = null;
		this.firstChild = null;
	}

	Location2 localMatrix;
	Location2 worldMatrix;
	boolean worldDirty;
	Location2 tempMatrix;
	boolean localDirty;
	SceneNode firstChild;
	SceneNode nextSibling;
	SceneNode parent;

	Bounds2 bounds;
	boolean boundsDirty;

	/**
	 * All flags start true so the first read of the world matrix, the getInvertedMatrix result or
	 * the bounds computes them.
	 */
	SceneNode() {
		try {
			this.localMatrix = new Location2();
			this.worldMatrix = new Location2();
			this.worldDirty = true;
			this.tempMatrix = new Location2();
			this.localDirty = true;
			new Color2();
			new Color2();
			this.bounds = new Bounds2();
			this.boundsDirty = true;
			this.dirty = true;
			this.parent = null;
			this.firstChild = null;
			this.nextSibling = null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ul.<init>(" + ')');
		}
	}

	public final Location2 getCachedWorldMatrix() {
		if (worldDirty) {
			worldDirty = false;
			worldMatrix.setStateFrom(localMatrix);
			if (parent != null) {
				worldMatrix.copyWithOffset(parent.getWorldMatrix());
			}
		}
		return worldMatrix;
	}

	public final Location2 getWorldMatrixCopy() {
		if (worldDirty) {
			worldDirty = false;
			worldMatrix.setStateFrom(localMatrix);
			if (parent != null) {
				worldMatrix.copyWithOffset(parent.getWorldMatrix());
			}
		}
		return worldMatrix;
	}

	public final void setOffsetFrom(Quaternion q) {
		localMatrix.rotation.copyFrom(q);
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
	}

	final void assignLocalMatrix(Location2 matrix) {
		localMatrix.setStateFrom(matrix);
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
	}

	final void replaceLocalMatrix(Location2 matrix) {
		localMatrix.setStateFrom(matrix);
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
	}

	/**
	 * Invalidates this node, its subtree, and every later sibling with their subtrees, so called
	 * on a first child it covers all children; invalidateTree and invalidateSubtree behave the
	 * same. Recursion depth grows with both tree depth and sibling count.
	 */
	final void propagateInvalidate() {
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
		if (nextSibling != null) {
			nextSibling.propagateInvalidate();
		}
	}

	public final void setOffsetValue(Quaternion q) {
		localMatrix.rotation.copyFrom(q);
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
	}

	/**
	 * detachNode and unlink repeat detach step for step.
	 */
	public final void detachNode() {
		if (parent != null) {
			SceneNode child = parent.firstChild;
			if (child == this) {
				parent.firstChild = nextSibling;
			} else {
				while (child.nextSibling != this) {
					child = child.nextSibling;
				}
				child.nextSibling = nextSibling;
			}
		}
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
			SceneNode leaf = firstChild;
			for (;;) {
				leaf.localMatrix.copyWithOffset(localMatrix);
				leaf.parent = parent;
				if (leaf.nextSibling == null) {
					break;
				}
				leaf = leaf.nextSibling;
			}
			leaf.nextSibling = parent.firstChild;
			parent.firstChild = firstChild;
		}
		parent = null;
		nextSibling = null;
		firstChild = null;
	}

	final Bounds2 getBoundsCopy() {
		if (boundsDirty) {
			boundsDirty = false;
			bounds.update(getWorldMatrix());
		}
		return bounds;
	}

	public final void setPosition(float x, float y, float z) {
		localMatrix.position.set(x, y, z);
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
	}

	public final void setRotation(float x, float y, float z) {
		localMatrix.position.set(x, y, z);
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
	}

	public final void setEulerAngles(float pitch, float yaw, float roll) {
		localMatrix.position.set(pitch, yaw, roll);
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
	}

	final void setWorldMatrixFrom(Location2 matrix) {
		if (parent != null) {
			Location2 localCopy = new Location2(matrix);
			localCopy.copyWithOffset(parent.getInvertedMatrix());
			setLocalMatrix(localCopy);
		} else {
			setLocalMatrix(matrix);
		}
	}

	/**
	 * Takes all three coordinates from a Position, then invalidates the same way as the float
	 * setters.
	 */
	public final void setPosition(Position position) {
		localMatrix.position.setFrom(position);
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
	}

	final void resetFlags() {
		worldDirty = true;
		localDirty = true;
		boundsDirty = true;
		dirty = true;
	}

	final void clearFlags() {
		worldDirty = true;
		localDirty = true;
		boundsDirty = true;
		dirty = true;
	}

	final void invalidateTree() {
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
		if (nextSibling != null) {
			nextSibling.propagateInvalidate();
		}
	}

	final void invalidateSubtree() {
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
		if (nextSibling != null) {
			nextSibling.propagateInvalidate();
		}
	}

	public final void unlink() {
		if (parent != null) {
			SceneNode child = parent.firstChild;
			if (child == this) {
				parent.firstChild = nextSibling;
			} else {
				while (child.nextSibling != this) {
					child = child.nextSibling;
				}
				child.nextSibling = nextSibling;
			}
		}
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
			SceneNode leaf = firstChild;
			for (;;) {
				leaf.localMatrix.copyWithOffset(localMatrix);
				leaf.parent = parent;
				if (leaf.nextSibling == null) {
					break;
				}
				leaf = leaf.nextSibling;
			}
			leaf.nextSibling = parent.firstChild;
			parent.firstChild = firstChild;
		}
		parent = null;
		nextSibling = null;
		firstChild = null;
	}

	final void updateLocalMatrix(Location2 matrix) {
		localMatrix.setStateFrom(matrix);
		invalidate();
		if (firstChild != null) {
			firstChild.propagateInvalidate();
		}
	}

	/** The node's placement (position and rotation), the same as getLocation. */
	public Location2 getPlacement() {
		return this.localMatrix;
	}
}

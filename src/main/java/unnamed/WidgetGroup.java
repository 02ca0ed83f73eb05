/*
 * Builds an array of Technique children and two name-keyed ValueDescriptor tables from a
 * TextureIds description, using the subclass's factory methods. It then forwards setter calls to
 * the child at the current index. The index and both counters are stored scaled and unscaled on
 * every read, so every setter resolves `children[-1423050583 * currentIndex]` before delegating
 * one value (floats, a Position, a Vec4, a Color2 or a surface) to that child. Lookup methods find
 * children by name, by readiness or by reference identity, and find descriptors by name or by
 * insertion position. Static helpers pop and push values on a ScriptState's stacks and assemble an
 * outgoing chat packet.
 */
package unnamed;

import java.io.File;

public abstract class WidgetGroup {
	/**
	 * One Technique per entry of ids.blocks, in the same order, filled once by the constructor;
	 * the setters reach only the entry selected by currentIndex.
	 */
	Technique[] children;
	String name;
	/**
	 * Holds one descriptor per ids.items entry, inserted under its array position and its nameA,
	 * so it can be read back either by name or by position.
	 */
	NodeHashTable namedSprites;
	/**
	 * Same layout as namedSprites but filled from ids.extras; lookups by name here return null on
	 * a miss instead of throwing.
	 */
	NodeHashTable namedItems;
	// The counters below are stored scaled by a constant and unscaled on every read.
	int count;
	int itemCount;
	/**
	 * Also stored scaled; a negative unscaled value means no child is selected, which getCurrent
	 * reports as null while the setters would fail on the array access.
	 */
	protected int currentIndex;
	/**
	 * Shared by both tables; the static initializer sets it before any constructor can run, so the
	 * constructor never sees it null.
	 */
	static final StringHasher defaultFactory;
	static String pendingMessage;
	static File cacheFile;

	/**
	 * Unscales currentIndex once for the sign test and again for the index, returning null for a
	 * negative index; an index past the end still throws and is rewrapped below.
	 */
	public final Technique getCurrent(byte i) {
		try {
			return currentIndex * -1423050583 >= 0 ? children[-1423050583 * currentIndex] : null;
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown as whatever wrapException returns for the tag, so
			// callers see the wrapped exception rather than the raw one.
			throw ColourTables.wrapException(e, "fd.f(" + ')');
		}
	}

	public abstract void update();

	public final int getChildCount(int i) {
		try {
			return children.length;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.q(" + ')');
		}
	}

	public final void setChildOption(int i, Color2 color) {
		// Unlike the wrapped variants, this and the other setters without a try let an
		// out-of-range index or a null child propagate unchanged.
		children[-1423050583 * currentIndex].setOption(i, color);
	}

	public String getName(int i) {
		try {
			return name;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.j(" + ')');
		}
	}

	public int getSpriteCount(int i) {
		try {
			// Reads the sprite count by multiplying the stored value back out, so it equals
			// ids.items.length as recorded by the constructor.
			return count * -669299639;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.al(" + ')');
		}
	}

	/**
	 * Scans children in order and stops at the first whose name equals key; child names that are
	 * null are skipped rather than compared.
	 */
	public Technique getChildByName(String key, byte i) throws NamedException {
		try {
			Technique[] array = children;
			for (int index = 0; index < array.length; index++) {
				Technique child = array[index];
				String childName = child.getName((short) 28607);
				if (null != childName && childName.equals(key)) {
					// A child that matches but is not ready ends the search with an exception, so
					// a later ready child with the same name is never reached.
					if (!child.isReady())
						throw new NamedException(key);
					return child;
				}
			}
			// Reached when no child has the name, including when children is empty.
			throw new NamedException(key);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.b(" + ')');
		}
	}

	/**
	 * Returns the first child whose isReady() is true; for an empty array or when none is ready
	 * the result is null.
	 */
	public Technique findVisibleChild() {
		Technique[] array = children;
		for (int i = 0; i < array.length; i++) {
			Technique child = array[i];
			if (child.isReady())
				return child;
		}
		return null;
	}

	/**
	 * Called from the constructor for each block, before any subclass constructor body has run, so
	 * implementations cannot rely on subclass fields set there.
	 */
	abstract Technique createChild(ClientBootstrap2 bootstrap, ObjectDef definition);

	/**
	 * Compares references with ==, not equals, and returns the first matching position, or -1 when
	 * the child is absent or null is not in the array.
	 */
	public int indexOfChild(Technique child, byte i) {
		try {
			for (int index = 0; index < children.length; index++) {
				if (children[index] == child)
					return index;
			}
			return -1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.s(" + ')');
		}
	}

	/**
	 * Same rule as findVisibleChild, with exceptions from isReady rewrapped.
	 */
	public Technique getVisibleChild(int i) {
		try {
			Technique[] array = children;
			for (int index = 0; index < array.length; index++) {
				Technique child = array[index];
				if (child.isReady())
					return child;
			}
			return null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.x(" + ')');
		}
	}

	/**
	 * A missing name is turned into NamedEntry, so a non-null return is guaranteed to the caller.
	 */
	public ValueDescriptor findSprite(String key, byte i) throws NamedEntry {
		try {
			ValueDescriptor descriptor = (ValueDescriptor) namedSprites.getByName(key, (byte) 50);
			if (descriptor == null)
				throw new NamedEntry(key);
			return descriptor;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.am(" + ')');
		}
	}

	WidgetGroup(ClientBootstrap2 bootstrap, TextureIds ids) {
		try {
			// Stores the initial index already in scaled form; it is never written again in this
			// class.
			currentIndex = -1106389913;
			name = ids.name;
			// The item count is stored scaled and immediately unscaled below to size the table and
			// bound the loop, so both see ids.items.length.
			count = -1584765447 * ids.items.length;
			namedSprites = new NodeHashTable(count * -669299639, defaultFactory);
			for (int i = 0; i < count * -669299639; i++)
				namedSprites.put(i, ids.items[i].nameA, createSpriteAlt(ids.items[i]), (byte) -29);
			// The extras table repeats the same pattern with a different scale constant, which
			// only getItemCount-style readers undo.
			itemCount = ids.extras.length * -1218611459;
			namedItems = new NodeHashTable(-696199595 * itemCount, defaultFactory);
			for (int i = 0; i < -696199595 * itemCount; i++)
				namedItems.put(i, ids.extras[i].nameA, createSpriteAlt(ids.extras[i]), (byte) -18);
			// Children are created last, after both tables are filled, so a createChild
			// implementation can already look descriptors up by name.
			children = new Technique[ids.blocks.length];
			for (int i = 0; i < ids.blocks.length; i++)
				children[i] = createChild(bootstrap, ids.blocks[i]);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.<init>(" + ')');
		}
	}

	public final int getCurrentIndex(int i) {
		try {
			// Returns the unscaled index, which may be negative when no child is selected.
			return -1423050583 * currentIndex;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.w(" + ')');
		}
	}

	public final void setChildValue(int i, Color2 color) {
		// Forwards to setIcon, the same target as setChildIcon and setChildIconRef.
		children[currentIndex * -1423050583].setIcon(i, color);
	}

	public final void setChildAlpha(ValueDescriptor descriptor, float f, byte i) {
		try {
			// Every float setter routes to setFloat on the current child; setChildOpacity,
			// setChildScale and setChildWidth do the same without the exception wrapper.
			children[-1423050583 * currentIndex].setFloat(descriptor, f);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.e(" + ')');
		}
	}

	public final void setChildPosition(ValueDescriptor descriptor, float f, float f1, int i) {
		try {
			children[currentIndex * -1423050583].setPosition2(descriptor, f, f1);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.r(" + ')');
		}
	}

	/**
	 * Despite the name, the three floats go to setPosition3 exactly like setChildSkew and
	 * setChildPosition3.
	 */
	public final void setChildRect(ValueDescriptor descriptor, float f, float f1, float f2, int i) {
		try {
			children[currentIndex * -1423050583].setPosition3(descriptor, f, f1, f2);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.a(" + ')');
		}
	}

	/**
	 * The five-argument colour path is shared by the ARGB, tint and setEyePos entry points, all of
	 * which end in setQuad.
	 */
	public final void setChildColor(ValueDescriptor descriptor, float f, float f1, float f2, float f3, short i) {
		try {
			children[currentIndex * -1423050583].setQuad(descriptor, f, f1, f2, f3);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.i(" + ')');
		}
	}

	public final void setChildBounds(ValueDescriptor descriptor, Position position, int i) {
		try {
			// Unpacks the Position into its three components; a null position throws before the
			// child is touched.
			children[-1423050583 * currentIndex].setPosition3(descriptor, position.x, position.y, position.z);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.u(" + ')');
		}
	}

	public final void setChildSize(ValueDescriptor descriptor, Vec4 vec, int i) {
		try {
			// Unpacks x, y, z, w in that order into setQuad.
			children[currentIndex * -1423050583].setQuad(descriptor, vec.x, vec.y, vec.z, vec.w);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.z(" + ')');
		}
	}

	public Technique findFirstVisibleChild() {
		Technique[] array = children;
		for (int i = 0; i < array.length; i++) {
			Technique child = array[i];
			if (child.isReady())
				return child;
		}
		return null;
	}

	public final void setChildArgb(ValueDescriptor descriptor, int i, int unused) {
		try {
			// Splits the int into channels and passes them as red, green, blue, alpha: 0x80FF0000
			// gives 1.0, 0.0, 0.0 and 128/255 ≈ 0.502, so the alpha byte arrives last even though
			// it is stored highest.
			setChildColor(descriptor, (i >> 16 & 0xff) / 255.0F, (i >> 8 & 0xff) / 255.0F, (i & 0xff) / 255.0F, (i >> 24 & 0xff) / 255.0F, (short) -32014);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.d(" + ')');
		}
	}

	public final void setChildLayout(ValueDescriptor descriptor, Color2 color, int i) {
		try {
			children[currentIndex * -1423050583].layout(descriptor, color);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.v(" + ')');
		}
	}

	public final void setChildTint(ValueDescriptor descriptor, int i) {
		// Same channel split as setChildArgb but without the wrapper, so setChildColor's own
		// wrapper is the only one applied.
		setChildColor(descriptor, (i >> 16 & 0xff) / 255.0F, (i >> 8 & 0xff) / 255.0F, (i & 0xff) / 255.0F, (i >> 24 & 0xff) / 255.0F, (short) -3120);
	}

	public final void setChildText(ValueDescriptor descriptor, int i, RasterSurface sink, int unused) {
		try {
			children[currentIndex * -1423050583].setText(descriptor, i, sink);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.t(" + ')');
		}
	}

	public final Technique getChild(int i) {
		// No bounds check or wrapper; an index outside 0..children.length-1 throws
		// ArrayIndexOutOfBoundsException directly.
		return children[i];
	}

	public final void setChildTransform(int i, float f, float f1, float f2, float f3, byte unused) {
		try {
			children[currentIndex * -1423050583].setQuadAt(i, f, f1, f2, f3);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.ao(" + ')');
		}
	}

	public final void setChildBoundsAt(int i, Position position, byte unused) {
		try {
			children[currentIndex * -1423050583].setTriple(i, position.x, position.y, position.z);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.ap(" + ')');
		}
	}

	public final void setChildValues(int i, float[] fs, int length, int unused) {
		try {
			// The length argument is passed through as given and not checked against fs.length
			// here.
			children[currentIndex * -1423050583].setFloats(i, fs, length);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.au(" + ')');
		}
	}

	public final void setChildOptionAt(int i, Color2 color, byte unused) {
		try {
			children[-1423050583 * currentIndex].setStyle(i, color);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.aj(" + ')');
		}
	}

	public final void setChildIcon(int i, Color2 color, byte unused) {
		try {
			children[currentIndex * -1423050583].setIcon(i, color);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.ag(" + ')');
		}
	}

	public ValueDescriptor getSpriteStrict(String key) throws NamedEntry {
		// Same contract as findSprite: NamedEntry on a miss, never null.
		ValueDescriptor descriptor = (ValueDescriptor) namedSprites.getByName(key, (byte) -126);
		if (descriptor == null)
			throw new NamedEntry(key);
		return descriptor;
	}

	abstract Technique createChildAlt(ClientBootstrap2 bootstrap, ObjectDef definition);

	public final void setChildFrame(ValueDescriptor descriptor, Color2 color, byte i) {
		try {
			children[currentIndex * -1423050583].setFrame(descriptor, color);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.p(" + ')');
		}
	}

	public String getTitle() {
		return name;
	}

	public ValueDescriptor getItemAt(int i, int unused) {
		try {
			// Reads by the insertion position the constructor used, 0 up to the extras count minus
			// one.
			return (ValueDescriptor) namedItems.getByIndex(i, -130395094);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.aa(" + ')');
		}
	}

	public ValueDescriptor getItemByName(String key, int i) {
		try {
			// A miss is passed back as null rather than raised, unlike the namedSprites lookups.
			return (ValueDescriptor) namedItems.getByName(key, (byte) -38);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.av(" + ')');
		}
	}

	public final void setChildStyle(int i, Color2 color) {
		children[-1423050583 * currentIndex].setStyle(i, color);
	}

	public ValueDescriptor getSpriteAt(int i, int unused) {
		try {
			return (ValueDescriptor) namedSprites.getByIndex(i, 904318975);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.ad(" + ')');
		}
	}

	public int getItemCount() {
		return itemCount * -696199595;
	}

	public abstract void onEnter();

	public abstract void onExit();

	public abstract boolean isEnabled();

	/**
	 * Identity search like indexOfChild, without wrapping.
	 */
	public int locateChild(Technique child) {
		for (int i = 0; i < children.length; i++) {
			if (children[i] == child)
				return i;
		}
		return -1;
	}

	public String getDisplayName() {
		return name;
	}

	public ValueDescriptor getSpriteChecked(String key) throws NamedEntry {
		ValueDescriptor descriptor = (ValueDescriptor) namedSprites.getByName(key, (byte) -24);
		if (descriptor == null)
			throw new NamedEntry(key);
		return descriptor;
	}

	/**
	 * Same first-match and not-ready rules as getChildByName, with exceptions left unwrapped.
	 */
	public Technique findChildByName(String key) throws NamedException {
		Technique[] array = children;
		for (int i = 0; i < array.length; i++) {
			Technique child = array[i];
			String childName = child.getName((short) 8869);
			if (null != childName && childName.equals(key)) {
				if (!child.isReady())
					throw new NamedException(key);
				return child;
			}
		}
		throw new NamedException(key);
	}

	public final int getChildTotal() {
		return children.length;
	}

	public final int getChildSlotCount() {
		return children.length;
	}

	public final void setChildPosition3(ValueDescriptor descriptor, float f, float f1, float f2) {
		children[currentIndex * -1423050583].setPosition3(descriptor, f, f1, f2);
	}

	public int getChildSlotIndex(Technique child) {
		for (int i = 0; i < children.length; i++) {
			if (children[i] == child)
				return i;
		}
		return -1;
	}

	/**
	 * Subclasses decide whether a given child may be chosen; bindTechnique exposes this through
	 * isSelectable, not this method.
	 */
	public abstract boolean isChildSelectable(Technique child);

	void reset() {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.ac(" + ')');
		}
	}

	public int indexOfChildRef(Technique child) {
		for (int i = 0; i < children.length; i++) {
			if (children[i] == child)
				return i;
		}
		return -1;
	}

	public final void setChildTextAt(ValueDescriptor descriptor, int i, RasterSurface sink) {
		children[currentIndex * -1423050583].setText(descriptor, i, sink);
	}

	public int getNamedCount() {
		return count * -669299639;
	}

	public abstract boolean acceptsChild(Technique child);

	public final void setChildTextRange(int i, int end, RasterSurface sink, int unused) {
		try {
			children[currentIndex * -1423050583].setTextRange(i, end, sink);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.ak(" + ')');
		}
	}

	public ValueDescriptor getSpriteRequired(String key) throws NamedEntry {
		ValueDescriptor descriptor = (ValueDescriptor) namedSprites.getByName(key, (byte) -90);
		if (descriptor == null)
			throw new NamedEntry(key);
		return descriptor;
	}

	abstract ValueDescriptor createSprite(TileDefinition definition);

	public final void setChildOpacity(ValueDescriptor descriptor, float f) {
		children[-1423050583 * currentIndex].setFloat(descriptor, f);
	}

	public final void setChildScale(ValueDescriptor descriptor, float f) {
		children[-1423050583 * currentIndex].setFloat(descriptor, f);
	}

	public final void setChildWidth(ValueDescriptor descriptor, float f) {
		children[-1423050583 * currentIndex].setFloat(descriptor, f);
	}

	public final void setChildOffset(ValueDescriptor descriptor, float f, float f1) {
		children[currentIndex * -1423050583].setPosition2(descriptor, f, f1);
	}

	public final void setChildIconAt(int i, Color2 color) {
		children[currentIndex * -1423050583].setIcon(i, color);
	}

	public final void setChildSkew(ValueDescriptor descriptor, float f, float f1, float f2) {
		children[currentIndex * -1423050583].setPosition3(descriptor, f, f1, f2);
	}

	public final void setChildPadding(ValueDescriptor descriptor, float f, float f1, float f2, float f3) {
		children[currentIndex * -1423050583].setQuad(descriptor, f, f1, f2, f3);
	}

	public final void setChildMargin(ValueDescriptor descriptor, float f, float f1, float f2, float f3) {
		children[currentIndex * -1423050583].setQuad(descriptor, f, f1, f2, f3);
	}

	public final void setChildHint(int i, Color2 color) {
		children[-1423050583 * currentIndex].setOption(i, color);
	}

	public final void setChildBorder(ValueDescriptor descriptor, float f, float f1, float f2, float f3) {
		children[currentIndex * -1423050583].setQuad(descriptor, f, f1, f2, f3);
	}

	public abstract boolean isVisible();

	public final void setChildBoundsCopy(ValueDescriptor descriptor, Position position) {
		children[-1423050583 * currentIndex].setPosition3(descriptor, position.x, position.y, position.z);
	}

	public final void setChildFloats(ValueDescriptor descriptor, float[] fs) {
		// Always sends the whole array; a null array throws on fs.length before the child is
		// reached.
		children[-1423050583 * currentIndex].setFloatArray(descriptor, fs, fs.length);
	}

	public final void setChildOption(int i, Color2 color, int unused) {
		try {
			children[-1423050583 * currentIndex].setOption(i, color);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.an(" + ')');
		}
	}

	public final void setChildLayoutAt(ValueDescriptor descriptor, Color2 color) {
		children[currentIndex * -1423050583].layout(descriptor, color);
	}

	public final void setChildFrameAt(ValueDescriptor descriptor, Color2 color) {
		children[currentIndex * -1423050583].setFrame(descriptor, color);
	}

	public final void setChildFrameCopy(ValueDescriptor descriptor, Color2 color) {
		children[currentIndex * -1423050583].setFrame(descriptor, color);
	}

	public ValueDescriptor getSpriteAlt(String key) throws NamedEntry {
		ValueDescriptor descriptor = (ValueDescriptor) namedSprites.getByName(key, (byte) -95);
		if (descriptor == null)
			throw new NamedEntry(key);
		return descriptor;
	}

	public final void setChildTextOf(ValueDescriptor descriptor, int i, RasterSurface sink) {
		children[currentIndex * -1423050583].setText(descriptor, i, sink);
	}

	public final void setChildHsl(int i, float f, float f1, float f2) {
		children[-1423050583 * currentIndex].setTriple(i, f, f1, f2);
	}

	public final void setChildRgb(int i, float f, float f1, float f2) {
		children[-1423050583 * currentIndex].setTriple(i, f, f1, f2);
	}

	public final void setChildGradient(int i, float f, float f1, float f2, float f3) {
		children[currentIndex * -1423050583].setQuadAt(i, f, f1, f2, f3);
	}

	public final void setChildBoundsIndexed(int i, Position position) {
		children[currentIndex * -1423050583].setTriple(i, position.x, position.y, position.z);
	}

	public final void setChildBoundsSlot(int i, Position position) {
		children[currentIndex * -1423050583].setTriple(i, position.x, position.y, position.z);
	}

	public final void setChildFloatsAt(int i, float[] fs, int length) {
		children[currentIndex * -1423050583].setFloats(i, fs, length);
	}

	public final void setChildFloatsSlot(int i, float[] fs, int length) {
		children[currentIndex * -1423050583].setFloats(i, fs, length);
	}

	public final void setChildRgbAt(int i, float f, float f1, float f2, byte unused) {
		try {
			children[-1423050583 * currentIndex].setTriple(i, f, f1, f2);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.h(" + ')');
		}
	}

	public final void setChildIconSlot(int i, Color2 color) {
		children[-1423050583 * currentIndex].setStyle(i, color);
	}

	public final void setChildBoundsCopyAlt(ValueDescriptor descriptor, Position position) {
		children[-1423050583 * currentIndex].setPosition3(descriptor, position.x, position.y, position.z);
	}

	public int getNamedSpriteCount() {
		return count * -669299639;
	}

	public final void setChildIconRef(int i, Color2 color) {
		children[currentIndex * -1423050583].setIcon(i, color);
	}

	public abstract boolean isSelectable(Technique child);

	abstract ValueDescriptor createSpriteAlt(TileDefinition definition);

	public final void setChildOptionSlot(int i, Color2 color) {
		children[-1423050583 * currentIndex].setOption(i, color);
	}

	/**
	 * Wrapped form of getChild, so a bad index surfaces as the wrapped exception.
	 */
	public final Technique getChildAt(int i, int unused) {
		try {
			return children[i];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.y(" + ')');
		}
	}

	public ValueDescriptor getSpriteStrictAlt(String key) throws NamedEntry {
		ValueDescriptor descriptor = (ValueDescriptor) namedSprites.getByName(key, (byte) -45);
		if (descriptor == null)
			throw new NamedEntry(key);
		return descriptor;
	}

	public final void setChildFrameBounds(ValueDescriptor descriptor, float f, float f1, float f2, float f3) {
		children[currentIndex * -1423050583].setQuad(descriptor, f, f1, f2, f3);
	}

	public int findChildIndex(Technique child) {
		for (int i = 0; i < children.length; i++) {
			if (children[i] == child)
				return i;
		}
		return -1;
	}

	public ValueDescriptor findItemCode(String key) {
		// Returns null on a miss, like the other namedItems name lookups.
		return (ValueDescriptor) namedItems.getByName(key, (byte) -46);
	}

	public final int getCurrentSlot() {
		return -1423050583 * currentIndex;
	}

	public int getItemTotal() {
		return itemCount * -696199595;
	}

	public ValueDescriptor getItemSlot(int i) {
		return (ValueDescriptor) namedItems.getByIndex(i, 489962688);
	}

	public ValueDescriptor findItemKey(String key) {
		return (ValueDescriptor) namedItems.getByName(key, (byte) 81);
	}

	public ValueDescriptor findItemTag(String key) {
		return (ValueDescriptor) namedItems.getByName(key, (byte) 17);
	}

	public ValueDescriptor findItemLabel(String key) {
		return (ValueDescriptor) namedItems.getByName(key, (byte) -22);
	}

	public int getItemBound(int i) {
		try {
			// Returns the unscaled extras count regardless of the argument.
			return itemCount * -696199595;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.as(" + ')');
		}
	}

	public final void setChildFloatsRef(ValueDescriptor descriptor, float[] fs, byte i) {
		try {
			// Passes the full array length, so a null array fails here and is rewrapped.
			children[-1423050583 * currentIndex].setFloatArray(descriptor, fs, fs.length);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.g(" + ')');
		}
	}

	public abstract void render();

	public int getNamedSlotCount() {
		return count * -669299639;
	}

	public ValueDescriptor getSpriteSlotAt(int i) {
		return (ValueDescriptor) namedSprites.getByIndex(i, 1882499618);
	}

	void onLayout() {
	}

	void onRefresh() {
	}

	void onDispose() {
	}

	public static WorldEntry createWidget(int i, int value, int unused) {
		try {
			// The entry at i must be a MessageChannel or the cast throws; the entry's element at
			// value is returned.
			return ((MessageChannel) ScriptRunner.entries.get(i)).getAt(value, -316605693);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.b(" + ')');
		}
	}

	static final void dispatchScriptEvent(ScriptState state, byte i) {
		try {
			// Chooses vtB while the script is running and vtA otherwise, then passes that
			// component's actor and flags on.
			Component frame = state.running ? state.vtB : state.vtA;
			ScriptDispatcher.dispatchEvent(frame.actor, frame.flags, state, (byte) 43);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.hb(" + ')');
		}
	}

	static final void dispatchScriptEventAlt(ScriptState state, int i) {
		try {
			// Same frame choice as dispatchScriptEvent, but hands off to Config3's variant.
			Component frame = state.running ? state.vtB : state.vtA;
			Config3.dispatchEventAlt(frame.actor, frame.flags, state, (byte) 77);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.ng(" + ')');
		}
	}

	static final void applyVolumeStep(ScriptState state, int i) throws Settings {
		try {
			// Pops the top int off the script stack and divides by 1000, so a pushed 500 becomes a
			// volume of 0.5.
			NanoClock.sharedHandler.setVolume(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] / 1000.0F, -366086455);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.ale(" + ')');
		}
	}

	public static void sendChatMessage(String first, String second, int i, boolean flag, String third, byte unused) {
		try {
			// Only the game state whose unscaled value is 8 sends anything; in any other state the
			// method returns with no packet and no phase change.
			if (8 != client.gameState * 1766317249)
				return;
			PooledBuffer packet = PooledBuffer.create(Definition.defaultDefinition, client.id.cipher, 16711935);
			packet.buffer.writeInt(0, -484048531);
			// Records the unscaled position after the leading int so the range write and length
			// below cover only the fields written after it.
			int start = 421967667 * packet.buffer.position;
			packet.buffer.writeString(first, 1490784723);
			packet.buffer.writeString(second, 1698789734);
			packet.buffer.writeByte(i, -634819044);
			packet.buffer.writeByte(flag ? 1 : 0, -659403564);
			packet.buffer.writeString(third, 1395723744);
			// Steps the scaled write position back before the range and length calls, both of
			// which measure up to this adjusted position.
			packet.buffer.position -= 472333347;
			packet.buffer.writeRange(ClientActions.keyBuffer, start, 421967667 * packet.buffer.position, 717806523);
			// The length written is the distance from start to the adjusted position.
			packet.buffer.writeLengthAlt((421967667 * packet.buffer.position - start), (byte) 118);
			client.id.send(packet, -2039655489);
			// Values of i below 13 also request exit and reset the session after the packet has
			// been sent.
			if (i < 13) {
				client.exitRequested = true;
				CacheEntry.resetSession(1079378092);
			}
			// Cleared on every message that passes the state check, whether or not the session was
			// reset.
			ClientActions.currentPhase = PacketTypeRegistry.NONE;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.q(" + ')');
		}
	}

	static final void openExternalLink(ScriptState state, byte i) {
		try {
			// Pops the top object slot and casts it to String; a non-string entry throws
			// ClassCastException, which is rewrapped.
			ConfigRegistry.openLink((String) state.objectValues[(state.objectSp -= -1650705371) * -290357331], (byte) -15);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.yi(" + ')');
		}
	}

	static final void pushItemStat(ScriptState state, int i) {
		try {
			// Pops an actor id from the int stack.
			Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte) -109);
			// Pushes into the slot just popped, so the stack depth is unchanged and the id is
			// replaced by the actor's unscaled sizeX.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 439139681 * actor.sizeX;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.rr(" + ')');
		}
	}

	static final void pushInterfaceValue(ScriptState state, int i) {
		try {
			// Pushes one int without popping, growing the stack by one.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = state.activeObject.value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fd.za(" + ')');
		}
	}

	static {
		// Runs before any instance exists, so the hasher is ready for the first constructor.
		defaultFactory = new DefaultFactory();
		pendingMessage = null;
	}

	// The names below are the ones effect renderers (BaseRenderer) use for the current child.

	public ValueDescriptor getUniform(String key, byte i) throws NamedEntry {
		// Throws NamedEntry on a miss, as findSprite does.
		return findSprite(key, i);
	}

	public Technique loadTechnique(String key, byte i) throws NamedException {
		// Keeps getChildByName's rule that a matching child that is not ready is an error.
		return getChildByName(key, i);
	}

	public boolean bindTechnique(Technique child) {
		// Delegates to the subclass's isSelectable rule.
		return isSelectable(child);
	}

	public final void bindTexture(ValueDescriptor descriptor, int unit, RasterSurface texture, int unused) {
		// Goes through setChildText, so its exceptions are wrapped.
		setChildText(descriptor, unit, texture, unused);
	}

	public final void setMatrix(ValueDescriptor descriptor, Color2 matrix, byte unused) {
		setChildFrame(descriptor, matrix, unused);
	}

	public final void setMatrixTransform(ValueDescriptor descriptor, Color2 matrix, int unused) {
		setChildLayout(descriptor, matrix, unused);
	}

	public final void setEyePos(ValueDescriptor descriptor, float x, float y, float z, float w, short unused) {
		// The four floats reach setQuad in the order given, with no channel reordering.
		setChildColor(descriptor, x, y, z, w, unused);
	}

	public final void setVec4(ValueDescriptor descriptor, Vec4 vec, int unused) {
		setChildSize(descriptor, vec, unused);
	}

	public final void setPosition(ValueDescriptor descriptor, Position position, int unused) {
		setChildBounds(descriptor, position, unused);
	}

	/** Binds any kind of texture, such as a 3D layer texture, to the sampler on the unit. */
	public final void bindTexture(ValueDescriptor descriptor, int unit, Renderable texture, int unused) {
		// Calls setText on the current child directly, without the wrapper used by the
		// RasterSurface overload.
		children[currentIndex * -1423050583].setText(descriptor, unit, texture);
	}
}

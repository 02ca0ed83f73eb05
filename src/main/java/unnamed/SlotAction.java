/*
 * Backs five boolean checks with the same step: look up an object through the SceneCache given at
 * construction and, if one is found, render it with OpcodeGroup.SIXTEEN at the scaled sizeX and
 * return true. With no object, nothing is rendered and the check returns false.
 */
package unnamed;

public class SlotAction extends ViewportInfo {
	/**
	 * Fixed at construction; each check asks it for the object to render.
	 */
	final SceneCache world;

	@Override
	public boolean isEnabled() {
		Animable item = world.findObjectChecked(-1566201916);
		// A missing object skips rendering, so false also means nothing was drawn.
		if (null != item) {
			Dimension2.renderAt(OpcodeGroup.SIXTEEN, -443552671 * sizeX, -1, item, -506836792);
			return true;
		}
		return false;
	}

	@Override
	public boolean isReady() {
		Animable item = world.findObjectChecked(-1827265572);
		if (null != item) {
			Dimension2.renderAt(OpcodeGroup.SIXTEEN, -443552671 * sizeX, -1, item, -1487444435);
			return true;
		}
		return false;
	}

	@Override
	public boolean isActive() {
		Animable item = world.findObjectChecked(-1156655088);
		if (null != item) {
			Dimension2.renderAt(OpcodeGroup.SIXTEEN, -443552671 * sizeX, -1, item, 1024232038);
			return true;
		}
		return false;
	}

	@Override
	public boolean isLocked() {
		Animable item = world.findObjectChecked(-1680423413);
		if (null != item) {
			Dimension2.renderAt(OpcodeGroup.SIXTEEN, -443552671 * sizeX, -1, item, 584651919);
			return true;
		}
		return false;
	}

	public SlotAction(int i, int j, SceneCache world) {
		// i and j go unchanged to ViewportInfo's constructor.
		super(i, j);
		try {
			this.world = world;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ans.<init>(" + ')');
		}
	}

	@Override
	public boolean isValid(byte b) {
		try {
			Animable item = world.findObjectChecked(-951849918);
			if (null != item) {
				Dimension2.renderAt(OpcodeGroup.SIXTEEN, -443552671 * sizeX, -1, item, -1141667374);
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ans.m(" + ')');
		}
	}
}

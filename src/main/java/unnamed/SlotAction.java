package unnamed;

/**
 * Action bound to one slot. All five entry points run the same lookup-then-dispatch, so they only
 * differ in the extra int argument they pass along.
 */
public class SlotAction extends ActionBase {
	final LocationLookup world;

	@Override
	public boolean perform() {
		Animable item = world.findObjectChecked(-1566201916);
		if (null != item) {
			// The slot field is kept scaled and is multiplied back before each use, so read it
			// only through this product.
			Dispatcher.dispatch(Config.SIXTEEN, -443552671 * slot, -1, item, -506836792);
			return true;
		}
		return false;
	}

	@Override
	public boolean execute() {
		Animable item = world.findObjectChecked(-1827265572);
		if (null != item) {
			Dispatcher.dispatch(Config.SIXTEEN, -443552671 * slot, -1, item, -1487444435);
			return true;
		}
		return false;
	}

	@Override
	public boolean trigger() {
		Animable item = world.findObjectChecked(-1156655088);
		if (null != item) {
			Dispatcher.dispatch(Config.SIXTEEN, -443552671 * slot, -1, item, 1024232038);
			return true;
		}
		return false;
	}

	@Override
	public boolean activate() {
		Animable item = world.findObjectChecked(-1680423413);
		if (null != item) {
			Dispatcher.dispatch(Config.SIXTEEN, -443552671 * slot, -1, item, 584651919);
			return true;
		}
		return false;
	}

	public SlotAction(int i, int j, LocationLookup world) {
		super(i, j);
		try {
			this.world = world;
		} catch (RuntimeException e) {
			// Any runtime failure is rewrapped with a tag naming the class and method before it
			// propagates.
			throw ColourTables.wrapException(e, "ans.<init>(" + ')');
		}
	}

	@Override
	public boolean invoke(byte b) {
		try {
			Animable item = world.findObjectChecked(-951849918);
			if (null != item) {
				Dispatcher.dispatch(Config.SIXTEEN, -443552671 * slot, -1, item, -1141667374);
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ans.m(" + ')');
		}
	}
}

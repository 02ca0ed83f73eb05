package unnamed;

/**
 * Holds what the loader found out about this computer.
 */
public class DeviceInfoHolder {

	/** Set while loading, before the safe-mode and memory checks read it. */
	static SystemInfo systemInfo;
}

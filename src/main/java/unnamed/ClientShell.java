package unnamed;

/**
 * Holder of the component that target mode was started from (a use-item or spell selection).
 */
public class ClientShell {

	/** Packed interface/component id; read with -1349195347. */
	static int selectedWidget;
}

package unnamed;

/**
 * Shared values of the login screens.
 */
public class Labels {

	/** This computer's report for the account-creation handshake. */
	static final MachineInfo active = new MachineInfo();
}

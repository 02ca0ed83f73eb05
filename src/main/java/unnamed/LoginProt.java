package unnamed;

/**
 * Opcode of the first packet on a new connection, which says what the connection is for. The
 * opcode is stored encoded (read as opcode * 2087126207).
 */
public class LoginProt {

	int opcode;

	/** The account-creation form (LoginFlowState, game state 8). */
	static final LoginProt FORM = new LoginProt(1);

	static final LoginProt LOBBY = new LoginProt(2);

	static final LoginProt GAME = new LoginProt(3);

	LoginProt(int opcode) {
		// Stored encoded; opcode * 2087126207 gives back the number passed in.
		this.opcode = opcode * -1529451713;
	}
}

package unnamed;

/**
 * The page function that the yes/no query op (VarEntry.pushBooleanFlag) calls, while
 * client.externalQueryEnabled allows calls into the page.
 */
public class ExternalQuery {
	/**
	 * Final, so every yes/no query calls the same page function.
	 */
	static final Opcode instance = Opcode.CODE_5;
}

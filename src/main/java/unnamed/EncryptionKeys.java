package unnamed;

import java.math.BigInteger;

/**
 * Public RSA key of the login server, from the settings; the session keys of every login travel
 * under it.
 */
public class EncryptionKeys {

	/**
	 * Both stay null until the settings provide them.
	 */
	static BigInteger exponent;

	static BigInteger modulus;
}

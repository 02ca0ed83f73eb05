package unnamed;

import java.math.BigInteger;

/**
 * Public RSA key that the update server signs the master index with, from the settings (first the
 * exponent, second the modulus); both null when the index comes unsigned.
 */
public class LoaderDefaults {

	static BigInteger first;

	static BigInteger second;
}

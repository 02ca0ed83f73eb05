package unnamed;

import java.math.BigInteger;

/**
 * The RSA key (exponent first, modulus second) under which the update server signs the master
 * index. While either is null the signature is taken as the plain digest (KeyBlock).
 */
public class LoaderDefaults {

	public static BigInteger first;

	public static BigInteger second;
}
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

package unnamed;

import java.math.BigInteger;

/**
 * The RSA key (exponent first, modulus second) under which the update server signs the master
 * index. While either is null the signature is taken as the plain digest (KeyBlock).
 */
public class LoaderDefaults {

	/**
	 * Set both together; while only one is set, the plain digest is still used.
	 */
	public static BigInteger first;

	public static BigInteger second;
}

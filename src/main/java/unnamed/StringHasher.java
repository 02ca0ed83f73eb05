/*
 * Declares three operations that reduce a string to a long.
 */
package unnamed;

public interface StringHasher {

	long hashString(String str);

	long hashLower(String str);

	long hashSeeded(String str, int seed);
}

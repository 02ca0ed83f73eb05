/*
 * Holds one shared constant, LIMIT, equal to 10, for implementing types.
 */
package unnamed;

public interface OpcodeGroupLike {

	int LIMIT = 10;
}

/*
 * Declares an id, a size, start and end values, and ordering tests against another Ranked.
 */
package unnamed;

public interface Ranked {

    long getId();

    long getSize();

    boolean isAfter(Ranked other);

    boolean isBefore(Ranked other);

    long getStart();

    long getEnd();
}

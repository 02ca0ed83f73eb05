/*
 * Tests an entity against given flags and reports whether it is visible or enabled.
 */
package unnamed;

public interface Acceptor {

    boolean matches(EntityBase entity, int flags);

    boolean isVisible(EntityBase entity);

    boolean isEnabled(EntityBase entity);
}

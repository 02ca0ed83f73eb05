/*
 * Subtype of Renderable that declares no members of its own.
 */
package unnamed;

public interface Drawable extends unnamed.Renderable {
}

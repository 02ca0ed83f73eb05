/*
 * Adds no members to Indexed, so implementing it only marks a type.
 */
package unnamed;

public interface Renderable2 extends Indexed {
}

package unnamed;

/**
 * A source of component content that can be made the current one (Component.activeSource, set
 * by EntityUpdater.setActiveSource and cleared when the game session resets).
 */
public interface ComponentSource {
}

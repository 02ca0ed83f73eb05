package unnamed;

/**
 * The store whose changes ModelMeta.notifyListeners hands to every enabled ModelHolder.
 */
public class LocationStore {
}

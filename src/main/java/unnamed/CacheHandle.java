package unnamed;

/**
 * The type of FontConfig.sharedHandle. No code reads or writes that field, so the type has no
 * members.
 */
public class CacheHandle {
}

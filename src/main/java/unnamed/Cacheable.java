package unnamed;

/**
 * Marks the stores that keep decoded definitions in a cache keyed by id (DefinitionStore2,
 * ResourceCache4).
 */
public interface Cacheable {
}

package unnamed;

/**
 * One entry of a definition store's four-slot pool (DefinitionStore.pool). The store drops the
 * whole pool with its caches and starts again with four empty slots.
 */
public class SlotEntry {
}

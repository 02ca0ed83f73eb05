package unnamed;

/**
 * Two values handed out together by a definition store (DefinitionStore.sharedPool); the store
 * starts with both empty and replaces the pair whenever it drops its caches.
 */
public class PoolPair {

    /**
     * Both fields are final, so the store replaces the whole pair rather than changing one.
     */
    final Object first;

    final Object second;

    PoolPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

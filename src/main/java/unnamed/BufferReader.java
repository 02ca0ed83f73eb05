package unnamed;

/**
 * The reader that ModelMeta.notifyListeners passes along with the changed LocationStore.
 */
public class BufferReader {
}

package unnamed;

/**
 * A scene entity's model queries (id, size, readiness) and its registration with a Camera. The
 * methods without a dummy argument repeat the dummy-argument ones under other names.
 */
public interface Animable {
    boolean isDirty();

    int lookupIndex(int dummy);

    int getSlot(int dummy);

    void attach(Camera camera);

    boolean isLocked(int dummy);

    void release(int dummy);

    void insertAt(Camera camera, int dummy);

    void assign(Camera camera, byte dummy);

    int getMode(byte dummy);

    int getSize();

    int getWidth();

    int getHeight();

    void reset2();

    void flush();

    boolean isActive();

    boolean isEnabled();

    boolean isFull2();

    boolean isEmpty2();

    int getDepth();

    boolean isVisible();

    boolean isOpen();

    boolean isClosed();

    boolean isMatch(byte dummy);

    void detach(Camera camera);

    void add(Camera camera);

    void remove(Camera camera);
}

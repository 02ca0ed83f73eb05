/*
 * Contract for a loading stage, covering size and position queries, id membership and removal
 * checks, and state toggles. Only signatures are defined here, so all behaviour comes from
 * implementers.
 */
package unnamed;

public interface LoadingStage {

    int getSize();

    void setDirty(boolean dirty);

    int lookupOffset(int index);

    boolean removeId(long id);

    int lookupIndex(int value);

    int getHeight();

    void prepare();

    boolean isPending(long id);

    int getWidth();

    int getDepth();

    int getLimit();

    int getCount();

    void setActive(boolean active);

    void flush();

    boolean containsId(long id);

    int getCursor();

    void seek(int position);

    void setCapacity(int capacity);

    void setMuted(boolean muted, byte dummy);
}

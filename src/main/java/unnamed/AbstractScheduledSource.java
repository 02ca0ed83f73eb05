/*
 * Abstract list node that carries a Ranked scheduler and an int priority, both fixed at
 * construction, while subclasses supply item retrieval, peeking, creation and readiness checks.
 */
package unnamed;

public abstract class AbstractScheduledSource extends LinkNode {

    final Ranked scheduler;
    final int priority;

    abstract Object getItem();

    abstract Object takeItem();

    abstract boolean isReady();

    abstract Object poll();

    abstract Object peekItem();

    abstract Object createItem();

    abstract boolean hasNext();

    AbstractScheduledSource(Ranked scheduler, int priority) {
        this.scheduler = scheduler;
        this.priority = priority;
    }
}

package unnamed;

/**
 * A request waiting for the next frame. MessageBus.flushPendingNodes hands every node of
 * standardQueue, then every node of priorityQueue, to Background.process.
 */
public class PendingNode extends Node {
    static NodeList standardQueue = new NodeList();

    static NodeList priorityQueue = new NodeList();
}

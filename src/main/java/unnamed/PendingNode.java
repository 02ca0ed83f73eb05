package unnamed;

/**
 * A request waiting for the next frame. MessageBus.flushPendingNodes hands every node of
 * standardQueue, then every node of priorityQueue, to Background.process. Loc changes
 * (LocTile) without a payload go to standardQueue, those carrying a payload to priorityQueue.
 */
public class PendingNode extends Node {
    /**
     * Drained first each frame; none of its nodes waits behind priorityQueue.
     */
    static NodeList standardQueue = new NodeList();

    /**
     * Handed on only after every node of standardQueue.
     */
    static NodeList priorityQueue = new NodeList();
}

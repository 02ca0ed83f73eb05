package unnamed;

/**
 * The queue that owns a RequestTask; a task keeps it as its outer reference.
 */
public class TaskQueue {
}

/*
 * Declares a unit of work that can be executed, cancelled, started and stopped.
 */
package unnamed;

public interface Task {
    void execute(int dummy);

    void cancel();

    void start();

    void stop();
}

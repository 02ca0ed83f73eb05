/*
 * Declares lifecycle calls (start, stop, pause, resume, reset, flush, close) plus enqueue, insert
 * and remove for ClickEvent objects.
 */
package unnamed;

public interface CommandSink
{
	void flush();

	void enqueue(ClickEvent evt);

	void reset();

	void start();

	void stop();

	void pause();

	void insert(ClickEvent evt);

	void resume();

	void close();

	void remove(ClickEvent evt);
}

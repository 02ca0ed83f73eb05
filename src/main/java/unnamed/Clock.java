/*
 * Declares start, stop, pause, tick, reset and release operations, plus nanosecond timing queries,
 * for a Surface.
 */
package unnamed;

public interface Clock extends Surface {
   void begin();

   long getElapsedNanos();

   void stop();

   void tick();

   void pause();

   void release();

   void reset();

   long getDeltaNanos();
}

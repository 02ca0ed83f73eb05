package unnamed;

/**
 * Extends Surface, redeclaring tick, pause and release alongside its timing methods.
 */
public interface Clock extends Surface {
   void begin();

   long getElapsedNanos();

   void stop();

   @Override
   void tick();

   @Override
   void pause();

   @Override
   void release();

   void reset();

   long getDeltaNanos();
}

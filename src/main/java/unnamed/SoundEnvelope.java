/*
 * Turns a stream of signed values into one byte per row using 12-bit fixed-point arithmetic, where
 * 4096 stands for 1.0. In each row, a call with step 0 seeds the accumulator. Each later step adds
 * a term weighted by a gain taken from the previous term and by a decay weight that shrinks
 * geometrically. The row-ending methods divide the sum by 16, clamp it to 0..255 and write it at
 * writeIndex. The start methods zero writeIndex and the accumulator, so one must run before the
 * first row.
 */
package unnamed;

public class SoundEnvelope extends SoundGenerator {
   /**
    * Fixed-point factor applied to the previous envelope to get the next step's gain.
    */
   final int gainScale;
   final int peakLevel;
   final int decayRate;
   /**
    * Receives one byte per row at writeIndex; a row past its end throws
    * ArrayIndexOutOfBoundsException.
    */
   byte[] buffer;
   int accumulator;
   int envelope;
   int decayState;
   int gain;
   int writeIndex;

   SoundEnvelope(int seed, int octaves, int frequency, int amplitude, int period, float exponent, float peak, float gainFactor) {
      super(seed, octaves, frequency, amplitude, period);
      this.gainScale = (int)(gainFactor * 4096.0F);
      this.peakLevel = (int)(peak * 4096.0F);
      // pow(0.5, -exponent) equals 2 to the power exponent. For example, exponent -1 gives 2048,
      // so each step's weight halves, and exponent 0 gives 4096, meaning no decay.
      this.decayState = this.decayRate = (int)(Math.pow(0.5D, (double)(-exponent)) * 4096.0D);
   }

   void storeSample(int index, byte value) {
      this.buffer[index] = value;
   }

   @Override
   void prepare() {
      this.writeIndex = 0;
      this.accumulator = 0;
   }

   @Override
   void endRow() {
      this.decayState = this.decayRate;
      // Dividing by 16 before clamping maps the sum to a byte. For example, an accumulator of 2304
      // becomes 144, and anything above 4095 saturates at 255.
      this.accumulator >>= 4;
      if(this.accumulator < 0) {
         this.accumulator = 0;
      } else if(this.accumulator > 255) {
         this.accumulator = 255;
      }

      // writeIndex advances here, so consecutive rows fill consecutive slots.
      this.storeSample(this.writeIndex++, (byte)this.accumulator);
      this.accumulator = 0;
   }

   @Override
   void rewind() {
      this.writeIndex = 0;
      this.accumulator = 0;
   }

   // A step of 0 starts a new sample; later steps add weighted contributions
   @Override
   void writeValue(int step, int value) {
      if(step != 0) {
         // The gain comes from the previous step's envelope and is clamped to 0..4096, so the
         // weight stays between 0 and 1.0.
         this.gain = this.envelope * this.gainScale >> 12;
         if(this.gain < 0) {
            this.gain = 0;
         } else if(this.gain > 4096) {
            this.gain = 4096;
         }

         // Example: with peakLevel 4096 and value 2048 this gives 2048, which becomes 1024 after
         // squaring and the shift. A gain of 2304 makes it 576, and a decayState of 2048 then adds
         // 288.
         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.envelope = this.envelope * this.gain >> 12;
         this.accumulator += this.envelope * this.decayState >> 12;
         // With decayRate 2048, the weights run 2048, 1024, 512 and so on; the row-ending methods
         // restore decayState.
         this.decayState = this.decayState * this.decayRate >> 12;
      } else {
         // Example: with peakLevel 4096 and value 1024, the envelope is 3072 squared, shifted by
         // 12, giving 2304. That becomes the accumulator, and gain resets to full.
         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.gain = 4096;
         this.accumulator = this.envelope;
      }

   }

   @Override
   void plot(int step, int value) {
      // Body matches writeValue line for line, so these step methods give the same output for the
      // same inputs.
      if(step != 0) {
         this.gain = this.envelope * this.gainScale >> 12;
         if(this.gain < 0) {
            this.gain = 0;
         } else if(this.gain > 4096) {
            this.gain = 4096;
         }

         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.envelope = this.envelope * this.gain >> 12;
         this.accumulator += this.envelope * this.decayState >> 12;
         this.decayState = this.decayState * this.decayRate >> 12;
      } else {
         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.gain = 4096;
         this.accumulator = this.envelope;
      }

   }

   @Override
   void beginFrame() {
      this.writeIndex = 0;
      this.accumulator = 0;
   }

   @Override
   void emitSample(int step, int value) {
      if(step != 0) {
         this.gain = this.envelope * this.gainScale >> 12;
         if(this.gain < 0) {
            this.gain = 0;
         } else if(this.gain > 4096) {
            this.gain = 4096;
         }

         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.envelope = this.envelope * this.gain >> 12;
         this.accumulator += this.envelope * this.decayState >> 12;
         this.decayState = this.decayState * this.decayRate >> 12;
      } else {
         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.gain = 4096;
         this.accumulator = this.envelope;
      }

   }

   void storeSampleTo(int index, byte value) {
      this.buffer[index] = value;
   }

   @Override
   void emitRow(int step, int value) {
      if(step != 0) {
         this.gain = this.envelope * this.gainScale >> 12;
         if(this.gain < 0) {
            this.gain = 0;
         } else if(this.gain > 4096) {
            this.gain = 4096;
         }

         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.envelope = this.envelope * this.gain >> 12;
         this.accumulator += this.envelope * this.decayState >> 12;
         this.decayState = this.decayState * this.decayRate >> 12;
      } else {
         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.gain = 4096;
         this.accumulator = this.envelope;
      }

   }

   @Override
   void finishFrame() {
      // Same row end as endRow: reset the decay, scale, clamp, store and clear.
      this.decayState = this.decayRate;
      this.accumulator >>= 4;
      if(this.accumulator < 0) {
         this.accumulator = 0;
      } else if(this.accumulator > 255) {
         this.accumulator = 255;
      }

      this.storeSample(this.writeIndex++, (byte)this.accumulator);
      this.accumulator = 0;
   }

   @Override
   void flush() {
      this.decayState = this.decayRate;
      this.accumulator >>= 4;
      if(this.accumulator < 0) {
         this.accumulator = 0;
      } else if(this.accumulator > 255) {
         this.accumulator = 255;
      }

      this.storeSample(this.writeIndex++, (byte)this.accumulator);
      this.accumulator = 0;
   }

   @Override
   void emitSlice(int step, int value) {
      if(step != 0) {
         this.gain = this.envelope * this.gainScale >> 12;
         if(this.gain < 0) {
            this.gain = 0;
         } else if(this.gain > 4096) {
            this.gain = 4096;
         }

         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.envelope = this.envelope * this.gain >> 12;
         this.accumulator += this.envelope * this.decayState >> 12;
         this.decayState = this.decayState * this.decayRate >> 12;
      } else {
         this.envelope = this.peakLevel - (value < 0?-value:value);
         this.envelope = this.envelope * this.envelope >> 12;
         this.gain = 4096;
         this.accumulator = this.envelope;
      }

   }

   void storeSampleAt(int index, byte value) {
      this.buffer[index] = value;
   }

   @Override
   void reset() {
      this.writeIndex = 0;
      this.accumulator = 0;
   }
}

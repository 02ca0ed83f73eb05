/*
 * Decodes one periodically varying element from a ByteBuffer2 and drives the opacity of a
 * Transform built for it. The constructor reads a flag byte, three coordinates, an extent-sized
 * table of packed (start, length) pairs, a colour and a preset byte. It then applies the preset's
 * shape, offset, amplitude and frequency and asks the Camera for the sampler Transform. The emit
 * methods turn a time value into a phase in 0..2047, map it through the selected shape to a level,
 * scale and offset it, and set the sampler's opacity to level / 2048. Shape 3 reads
 * AudioState.scratchInts, which the static init methods fill and the constructor makes sure
 * exists. The numeric fields are written scaled by one constant and read scaled by another, so any
 * new write must use the same constant as the existing writers of that field.
 */
package unnamed;

public class SoundTone {
   public static final int SHAPE_NONE = 0;
   static final int SHAPE_SQUARE = 1;
   boolean reverse;
   static final int SHAPE_TEN = 10;
   static final int SHAPE_NOISE = 4;
   public int pattern;
   static final int SHAPE_SAW = 2;
   static final int SHAPE_TRIANGLE = 3;
   static final int SHAPE_ELEVEN = 11;
   static final int SHAPE_SPIKE = 5;
   static final int SHAPE_FOURTEEN = 14;
   static final int SHAPE_SEVEN = 7;
   static final int SHAPE_EIGHT = 8;
   static final int SHAPE_NINE = 9;
   static final int SHAPE_SIX = 6;
   public static final int PATTERN_COUNT = 31;
   static final int SHAPE_TWELVE = 12;
   static final int SHAPE_THIRTEEN = 13;
   int frequency;
   static final int SHAPE_FIFTEEN = 15;
   static final int SHAPE_SIXTEEN = 16;
   static final int SHAPE_SINE = 2;
   public Transform sampler;
   static final int SHAPE_SWEEP = 4;
   boolean hasPhase;
   /**
    * Holds the flag byte's low three bits once construction ends; bits 8 and 16 are moved into
    * reverse and hasPhase.
    */
   public int flagBits;
   /**
    * One entry per pair, each packing a start index in the high byte and a length in the low byte.
    * Both are clamped so start + length never exceeds the table size.
    */
   short[] pairs;
   static final int SHAPE_PULSE = 3;
   int shapeType;
   static final int SHAPE_RAMP = 5;
   /**
    * Built from the top three bits of the preset byte, then added to every computed phase before
    * it wraps at 2048.
    */
   int phaseOffset;
   int amplitude;
   int offset;
   static int counter;

   /**
    * Stores each argument under its field's write constant so the emit methods read back the value
    * given here. A later applyPreset call overwrites all four.
    */
   public void setParams(int shapeType, int frequency, int amplitude, int offset, int dummy) {
      try {
         this.shapeType = shapeType * -144746333;
         this.offset = -857467035 * offset;
         this.amplitude = -329522627 * amplitude;
         this.frequency = frequency * -37421731;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rx.c(" + ')');
      }
   }

   /**
    * Replaces sampler with a new Transform from the camera at scale 1.0F. The emit methods write
    * opacity to whichever Transform is current.
    */
   void createSamplerFull(Camera camera, int posX, int posY, int posZ, int radius, int colour, int dummy) {
      try {
         this.sampler = camera.createTransform(posX, posY, posZ, radius, colour, 1.0F);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rx.m(" + ')');
      }
   }

   /**
    * Same as createSamplerFull, without the exception wrapping.
    */
   void createSampler(Camera camera, int posX, int posY, int posZ, int radius, int colour) {
      this.sampler = camera.createTransform(posX, posY, posZ, radius, colour, 1.0F);
   }

   void applyPreset(byte dummy) {
      try {
         // Patterns 2 to 16 pick from a small set of shape, offset, amplitude and frequency
         // constants, and neighbouring cases often differ only in frequency. Any other pattern,
         // including 0, 1 and 17 to 30, uses the default branch. That branch stores shapeType 0,
         // which reads back as 0 and makes every emit produce the flat 2048 level.
         switch(559865591 * this.pattern) {
         case 2:
            this.shapeType = -144746333;
            this.offset = 0;
            this.amplitude = -552474624;
            this.frequency = 669706240;
            break;
         case 3:
            this.shapeType = -144746333;
            this.offset = 0;
            this.amplitude = -552474624;
            this.frequency = 1339412480;
            break;
         case 4:
            this.shapeType = -578985332;
            this.offset = 0;
            this.amplitude = -552474624;
            this.frequency = 669706240;
            break;
         case 5:
            this.shapeType = -578985332;
            this.offset = 0;
            this.amplitude = -552474624;
            this.frequency = -1616142336;
            break;
         case 6:
            this.shapeType = -434238999;
            this.offset = 1953822976;
            this.amplitude = 329692928;
            this.frequency = 669706240;
            break;
         case 7:
            this.shapeType = -434238999;
            this.offset = 1953822976;
            this.amplitude = 329692928;
            this.frequency = 1339412480;
            break;
         case 8:
            this.shapeType = -434238999;
            this.offset = -1872915456;
            this.amplitude = 1871246336;
            this.frequency = 669706240;
            break;
         case 9:
            this.shapeType = -434238999;
            this.offset = -1872915456;
            this.amplitude = 1871246336;
            this.frequency = 1339412480;
            break;
         case 10:
            this.shapeType = -434238999;
            this.offset = 1485594112;
            this.amplitude = -1211860480;
            this.frequency = 669706240;
            break;
         case 11:
            this.shapeType = -434238999;
            this.offset = 1485594112;
            this.amplitude = -1211860480;
            this.frequency = 1339412480;
            break;
         case 12:
            this.shapeType = -289492666;
            this.offset = 0;
            this.amplitude = -552474624;
            this.frequency = 669706240;
            break;
         case 13:
            this.shapeType = -289492666;
            this.offset = 0;
            this.amplitude = -552474624;
            this.frequency = -1616142336;
            break;
         case 14:
            this.shapeType = -144746333;
            this.offset = 1953822976;
            this.amplitude = 329692928;
            this.frequency = 669706240;
            break;
         case 15:
            this.shapeType = -144746333;
            this.offset = 1485594112;
            this.amplitude = -1211860480;
            this.frequency = 1339412480;
            break;
         case 16:
            this.shapeType = -144746333;
            this.offset = 1017365248;
            this.amplitude = 1541553408;
            this.frequency = -1616142336;
            break;
         default:
            this.offset = 0;
            this.shapeType = 0;
            this.amplitude = -552474624;
            this.frequency = 669706240;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rx.k(" + ')');
      }
   }

   /**
    * Same as createSamplerFull, without the exception wrapping.
    */
   void createSamplerQuiet(Camera camera, int posX, int posY, int posZ, int radius, int colour) {
      this.sampler = camera.createTransform(posX, posY, posZ, radius, colour, 1.0F);
   }

   void createSamplerBase(Camera camera, int posX, int posY, int posZ, int radius, int colour) {
      this.sampler = camera.createTransform(posX, posY, posZ, radius, colour, 1.0F);
   }

   /**
    * The first argument, 2048, matches the phase range 0..2047 that shape 3 uses to index
    * scratchInts.
    */
   static void initDefaultWaveTable() {
      AudioState.scratchInts = SoundBuffers.generateValues(2048, 35, 8, 8, 4, 0.4F, true, (byte) 109);
   }

   /**
    * Same table as applyPreset, without the exception wrapping.
    */
   void applyPresetNoArg() {
      switch(559865591 * this.pattern) {
      case 2:
         this.shapeType = -144746333;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
         break;
      case 3:
         this.shapeType = -144746333;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 1339412480;
         break;
      case 4:
         this.shapeType = -578985332;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
         break;
      case 5:
         this.shapeType = -578985332;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = -1616142336;
         break;
      case 6:
         this.shapeType = -434238999;
         this.offset = 1953822976;
         this.amplitude = 329692928;
         this.frequency = 669706240;
         break;
      case 7:
         this.shapeType = -434238999;
         this.offset = 1953822976;
         this.amplitude = 329692928;
         this.frequency = 1339412480;
         break;
      case 8:
         this.shapeType = -434238999;
         this.offset = -1872915456;
         this.amplitude = 1871246336;
         this.frequency = 669706240;
         break;
      case 9:
         this.shapeType = -434238999;
         this.offset = -1872915456;
         this.amplitude = 1871246336;
         this.frequency = 1339412480;
         break;
      case 10:
         this.shapeType = -434238999;
         this.offset = 1485594112;
         this.amplitude = -1211860480;
         this.frequency = 669706240;
         break;
      case 11:
         this.shapeType = -434238999;
         this.offset = 1485594112;
         this.amplitude = -1211860480;
         this.frequency = 1339412480;
         break;
      case 12:
         this.shapeType = -289492666;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
         break;
      case 13:
         this.shapeType = -289492666;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = -1616142336;
         break;
      case 14:
         this.shapeType = -144746333;
         this.offset = 1953822976;
         this.amplitude = 329692928;
         this.frequency = 669706240;
         break;
      case 15:
         this.shapeType = -144746333;
         this.offset = 1485594112;
         this.amplitude = -1211860480;
         this.frequency = 1339412480;
         break;
      case 16:
         this.shapeType = -144746333;
         this.offset = 1017365248;
         this.amplitude = 1541553408;
         this.frequency = -1616142336;
         break;
      default:
         this.offset = 0;
         this.shapeType = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
      }

   }

   void createSamplerShifted(Camera camera, int posX, int posY, int posZ, int radius, int colour) {
      this.sampler = camera.createTransform(posX, posY, posZ, radius, colour, 1.0F);
   }

   /**
    * Same scaling as setParams, without the exception wrapping.
    */
   public void setParamsAlt(int shapeType, int frequency, int amplitude, int offset) {
      this.shapeType = shapeType * -144746333;
      this.offset = -857467035 * offset;
      this.amplitude = -329522627 * amplitude;
      this.frequency = frequency * -37421731;
   }

   public void setParamsBase(int shapeType, int frequency, int amplitude, int offset) {
      this.shapeType = shapeType * -144746333;
      this.offset = -857467035 * offset;
      this.amplitude = -329522627 * amplitude;
      this.frequency = frequency * -37421731;
   }

   /**
    * Fields are read in a fixed order: flag byte, X, Z, Y, extent, pair table, colour, preset
    * byte. Reordering any read shifts every later field.
    */
   public SoundTone(Camera camera, int sizeShift, ByteBuffer2 buffer, int coordShift) {
      super();

      try {
         // Shape 3 indexes scratchInts, so the table is created here if nothing has filled it yet.
         if(null == AudioState.scratchInts) {
            ClientBootstrap.initSoundBuffer((byte) 1);
         }

         this.flagBits = buffer.readUnsignedByte((byte) 17) * -2097037317;
         // The flag bits are tested before they are masked away below. A flag byte of 29 gives
         // reverse true, hasPhase true and flagBits 29 & 7 = 5.
         this.reverse = 0 != (116093747 * this.flagBits & 8);
         this.hasPhase = 0 != (116093747 * this.flagBits & 16);
         this.flagBits = -2097037317 * (116093747 * this.flagBits & 7);
         // Coordinates are read as X, Z, Y but passed to the camera as X, Y, Z, each scaled by 2
         // to the power coordShift.
         int posX = buffer.readShort(1162222719) << coordShift;
         int posZ = buffer.readShort(1162222719) << coordShift;
         int posY = buffer.readShort(1162222719) << coordShift;
         int extent = buffer.readUnsignedByte((byte) -62);
         // The table always has an odd, nonzero size: extent 3 gives 7 entries.
         int pairCount = 1 + 2 * extent;
         this.pairs = new short[pairCount];

         for(int index = 0; index < this.pairs.length; ++index) {
            short packed = (short)buffer.readShort(1162222719);
            // packed is a sign-extended short, so a negative value gives a very large start here,
            // which the clamp below reduces to pairCount - 1.
            int start = packed >>> 8;
            int length = packed & 255;
            // Clamp each packed (start, length) pair to the pair table
            if(start >= pairCount) {
               start = pairCount - 1;
            }

            // With pairCount 7, packed 0x0509 gives start 5 and length 9. The length is cut to 2,
            // and 0x0502 is stored.
            if(length > pairCount - start) {
               length = pairCount - start;
            }

            this.pairs[index] = (short)(start << 8 | length);
         }

         // Half of one size unit plus extent units: sizeShift 7 and extent 3 give 64 + 384 = 448.
         int radius = (1 << sizeShift >> 1) + (extent << sizeShift);
         // When rgbPalette exists, the short indexes it directly. Otherwise the short goes through
         // packColor, is masked to 16 bits and indexes huePalette.
         int colour = ColourTables.rgbPalette != null?ColourTables.rgbPalette[buffer.readShort(1162222719)]:ColourTables.huePalette[WaveformDecoder.packColor(buffer.readShort(1162222719), 974279264) & '\uffff'];
         int presetByte = buffer.readUnsignedByte((byte) 7);
         // The low five bits select the pattern. The top three bits are shifted left by 3 into
         // phaseOffset, which gives 0..1792 in steps of 256. A preset byte of 163 gives pattern 3
         // and phaseOffset 160 << 3 = 1280.
         this.pattern = (presetByte & 31) * 1378042567;
         this.phaseOffset = 403203477 * ((presetByte & 224) << 3);
         // Pattern 31 (PATTERN_COUNT) skips the preset table, so the shape parameters stay at
         // their Java defaults of zero unless setParams is called later.
         if(31 != 559865591 * this.pattern) {
            this.applyPreset((byte) 11);
         }

         // Built last, so radius and colour are final when the Transform is created.
         this.createSamplerFull(camera, posX, posY, posZ, radius, colour, 2017761967);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rx.<init>(" + ')');
      }
   }

   /**
    * Same table as applyPreset, without the exception wrapping.
    */
   void applyPresetFallback() {
      switch(559865591 * this.pattern) {
      case 2:
         this.shapeType = -144746333;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
         break;
      case 3:
         this.shapeType = -144746333;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 1339412480;
         break;
      case 4:
         this.shapeType = -578985332;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
         break;
      case 5:
         this.shapeType = -578985332;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = -1616142336;
         break;
      case 6:
         this.shapeType = -434238999;
         this.offset = 1953822976;
         this.amplitude = 329692928;
         this.frequency = 669706240;
         break;
      case 7:
         this.shapeType = -434238999;
         this.offset = 1953822976;
         this.amplitude = 329692928;
         this.frequency = 1339412480;
         break;
      case 8:
         this.shapeType = -434238999;
         this.offset = -1872915456;
         this.amplitude = 1871246336;
         this.frequency = 669706240;
         break;
      case 9:
         this.shapeType = -434238999;
         this.offset = -1872915456;
         this.amplitude = 1871246336;
         this.frequency = 1339412480;
         break;
      case 10:
         this.shapeType = -434238999;
         this.offset = 1485594112;
         this.amplitude = -1211860480;
         this.frequency = 669706240;
         break;
      case 11:
         this.shapeType = -434238999;
         this.offset = 1485594112;
         this.amplitude = -1211860480;
         this.frequency = 1339412480;
         break;
      case 12:
         this.shapeType = -289492666;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
         break;
      case 13:
         this.shapeType = -289492666;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = -1616142336;
         break;
      case 14:
         this.shapeType = -144746333;
         this.offset = 1953822976;
         this.amplitude = 329692928;
         this.frequency = 669706240;
         break;
      case 15:
         this.shapeType = -144746333;
         this.offset = 1485594112;
         this.amplitude = -1211860480;
         this.frequency = 1339412480;
         break;
      case 16:
         this.shapeType = -144746333;
         this.offset = 1017365248;
         this.amplitude = 1541553408;
         this.frequency = -1616142336;
         break;
      default:
         this.offset = 0;
         this.shapeType = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
      }

   }

   /**
    * Same table as applyPreset, without the exception wrapping.
    */
   void applyPresetDefaults() {
      switch(559865591 * this.pattern) {
      case 2:
         this.shapeType = -144746333;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
         break;
      case 3:
         this.shapeType = -144746333;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 1339412480;
         break;
      case 4:
         this.shapeType = -578985332;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
         break;
      case 5:
         this.shapeType = -578985332;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = -1616142336;
         break;
      case 6:
         this.shapeType = -434238999;
         this.offset = 1953822976;
         this.amplitude = 329692928;
         this.frequency = 669706240;
         break;
      case 7:
         this.shapeType = -434238999;
         this.offset = 1953822976;
         this.amplitude = 329692928;
         this.frequency = 1339412480;
         break;
      case 8:
         this.shapeType = -434238999;
         this.offset = -1872915456;
         this.amplitude = 1871246336;
         this.frequency = 669706240;
         break;
      case 9:
         this.shapeType = -434238999;
         this.offset = -1872915456;
         this.amplitude = 1871246336;
         this.frequency = 1339412480;
         break;
      case 10:
         this.shapeType = -434238999;
         this.offset = 1485594112;
         this.amplitude = -1211860480;
         this.frequency = 669706240;
         break;
      case 11:
         this.shapeType = -434238999;
         this.offset = 1485594112;
         this.amplitude = -1211860480;
         this.frequency = 1339412480;
         break;
      case 12:
         this.shapeType = -289492666;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
         break;
      case 13:
         this.shapeType = -289492666;
         this.offset = 0;
         this.amplitude = -552474624;
         this.frequency = -1616142336;
         break;
      case 14:
         this.shapeType = -144746333;
         this.offset = 1953822976;
         this.amplitude = 329692928;
         this.frequency = 669706240;
         break;
      case 15:
         this.shapeType = -144746333;
         this.offset = 1485594112;
         this.amplitude = -1211860480;
         this.frequency = 1339412480;
         break;
      case 16:
         this.shapeType = -144746333;
         this.offset = 1017365248;
         this.amplitude = 1541553408;
         this.frequency = -1616142336;
         break;
      default:
         this.offset = 0;
         this.shapeType = 0;
         this.amplitude = -552474624;
         this.frequency = 669706240;
      }

   }

   void emitLeft(int time, boolean silence) {
      int level;
      if(!silence) {
         // The mask applies after the addition, so the phase wraps into 0..2047. For example, time
         // 100, frequency 10 and phaseOffset 1280 give (20 + 1280) & 2047 = 1300.
         int phase = time * (1925267189 * this.frequency) / 50 + 68599229 * this.phaseOffset & 2047;
         switch(1880759051 * this.shapeType) {
         case 1:
            // Shape 1 samples sinTable at eight times the phase and shifts the result into a band
            // centred on 1024.
            level = (TrigTables.sinTable[phase << 3] >> 4) + 1024;
            break;
         case 2:
            // Shape 2 rises linearly from 0 to 2047 over each period.
            level = phase;
            break;
         case 3:
            level = AudioState.scratchInts[phase] >> 1;
            break;
         case 4:
            // Shape 4 is 0 for phases below 1024 and 2048 from 1024 on.
            level = phase >> 10 << 11;
            break;
         case 5:
            // Shape 5 rises and falls between 0 and 2048. A phase of 1500 gives (2048 - 1500) << 1
            // = 1096.
            level = (phase < 1024?phase:2048 - phase) << 1;
            break;
         default:
            level = 2048;
         }
      } else {
         // Silence, and any shape not listed above, give the flat level 2048.
         level = 2048;
      }

      // The level is scaled by amplitude / 2048 and then shifted by offset. A level of 1024 with
      // decoded amplitude 2048 and offset 0 stays 1024, which gives opacity 0.5.
      level = (level * (774653205 * this.amplitude) >> 11) + 1959936621 * this.offset;
      this.sampler.setOpacity((float)level / 2048.0F, 617831383);
   }

   /**
    * Same computation as emitLeft. Only the constant passed to setOpacity differs.
    */
   void emitRight(int time, boolean silence) {
      int level;
      if(!silence) {
         int phase = time * (1925267189 * this.frequency) / 50 + 68599229 * this.phaseOffset & 2047;
         switch(1880759051 * this.shapeType) {
         case 1:
            level = (TrigTables.sinTable[phase << 3] >> 4) + 1024;
            break;
         case 2:
            level = phase;
            break;
         case 3:
            level = AudioState.scratchInts[phase] >> 1;
            break;
         case 4:
            level = phase >> 10 << 11;
            break;
         case 5:
            level = (phase < 1024?phase:2048 - phase) << 1;
            break;
         default:
            level = 2048;
         }
      } else {
         level = 2048;
      }

      level = (level * (774653205 * this.amplitude) >> 11) + 1959936621 * this.offset;
      this.sampler.setOpacity((float)level / 2048.0F, -435119485);
   }

   /**
    * Same computation as emitLeft, with exception wrapping.
    */
   void emitMono(int time, boolean silence, int dummy) {
      try {
         int level;
         if(!silence) {
            int phase = time * (1925267189 * this.frequency) / 50 + 68599229 * this.phaseOffset & 2047;
            switch(1880759051 * this.shapeType) {
            case 1:
               level = (TrigTables.sinTable[phase << 3] >> 4) + 1024;
               break;
            case 2:
               level = phase;
               break;
            case 3:
               level = AudioState.scratchInts[phase] >> 1;
               break;
            case 4:
               level = phase >> 10 << 11;
               break;
            case 5:
               level = (phase < 1024?phase:2048 - phase) << 1;
               break;
            default:
               level = 2048;
            }
         } else {
            level = 2048;
         }

         level = (level * (774653205 * this.amplitude) >> 11) + 1959936621 * this.offset;
         this.sampler.setOpacity((float)level / 2048.0F, -1469514467);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rx.j(" + ')');
      }
   }

   /**
    * Fills the same table with the same arguments as initDefaultWaveTable.
    */
   static void initWaveTable() {
      AudioState.scratchInts = SoundBuffers.generateValues(2048, 35, 8, 8, 4, 0.4F, true, (byte) 60);
   }

   static final void addWidgetOp(ScriptState script, int dummy) throws Settings {
      try {
         // Pops one id. A kind not found throws, and the catch wraps it. Otherwise the kind
         // becomes the shared camera's audioState.
         DisplayMode2 widget = AudioState.lookupKind(script.intValues[(script.intSpCounter -= 1736754263) * 1482319719], (byte) -46);
         if(widget == null) {
            throw new RuntimeException();
         } else {
            IntLookup.camera.audioState = widget;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rx.alg(" + ')');
      }
   }

   static final void setIntArrayOp(ScriptState script, byte dummy) {
      try {
         // Pops two ints: the array index at the new top and the value in the slot above. The
         // value is stored into typeState.values.
         script.intSpCounter -= -821458770;
         int index = script.intValues[script.intSpCounter * 1482319719];
         int value = script.intValues[script.intSpCounter * 1482319719 + 1];
         script.typeState.values[index] = value;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rx.afk(" + ')');
      }
   }

   static final boolean containsInRange(int[][] grid, int[][] distances, int value, int minX, int minY, int maxX, int maxY, int dummy) {
      try {
         // Bounds are inclusive on both axes, and the first match returns at once. If a minimum
         // exceeds its maximum, no cell is checked and the result is false.
         for(int x = minX; x <= maxX; ++x) {
            for(int y = minY; y <= maxY; ++y) {
               // A cell matches only when it holds the value and its distance entry is 0 or less,
               // or exactly 1.
               if(grid[x][y] == value && distances[x][y] <= 1) {
                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rx.iz(" + ')');
      }
   }

   static void drawHoverText(int mouseX, int mouseY, int x, int unusedY, int width, int unusedHeight, int y, LinkedCache label, ResourceEntry font, FontMetrics metrics, int colour, int hoverColour, int dummy) {
      try {
         // The hover test is strict on every edge. Horizontally it spans x to x + width.
         // Vertically it runs from one pixel above the font's top padding to the base offset below
         // y, both read through their multipliers.
         if(mouseX > x && mouseX < x + width && mouseY > y - metrics.topPadding * -351886683 - 1 && mouseY < y + 326424439 * metrics.baseOffset) {
            colour = hoverColour;
         }

         // Text is drawn 3 pixels right of x, using the hover colour if the test above matched.
         font.drawString(SequenceHeader.describe(label, 1103875218), x + 3, y, colour, 0, client.renderFlags, SceneLoader.pendingCount, PacketSenders.frameQueues, AppletContext.iconSet, -929895996);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "rx.ab(" + ')');
      }
   }

}

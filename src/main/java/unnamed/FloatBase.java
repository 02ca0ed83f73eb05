/*
 * Abstract base for slot-numbered objects built from a ByteBuffer2. Subclasses supply the reading,
 * value setting and drawing, and the three static factories pick the subclass from a MessageMode.
 * The slot is fixed at construction.
 */
package unnamed;

public abstract class FloatBase extends LinkNode {

   public final int slot;

   public abstract void drawOverlay(ScriptStackOps ops, Bounds2 bounds, Color2 color);

   public abstract void setScale(float value);

   public abstract void readData(ByteBuffer2 buffer);

   FloatBase(int slot) {
      try {
         this.slot = slot * 1316784201;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "amx.<init>(" + ')');
      }
   }

   public abstract void readSetting(ByteBuffer2 buffer, int flag);

   public abstract void setWeight(float value);

   public abstract void setValue(float value, int flag);

   public abstract void applyState(ScriptStackOps ops, Bounds2 bounds, Color2 color, byte flag);

   public abstract void setSlotValue(float value);

   public abstract void readConfig(ByteBuffer2 buffer);

   public abstract void draw(ScriptStackOps ops, Bounds2 bounds, Color2 color);

   public static FloatBase particleFactory(int slot, MessageMode mode, ByteBuffer2 buffer) {
      // DEFAULT builds a ParticleEffect and ALTERNATE a FloatSetting; any other mode returns null
      // without reading the buffer. effectFactory and soundFactory do exactly the same.
      return (FloatBase)(mode == MessageMode.DEFAULT ? new ParticleEffect(slot, buffer) : (MessageMode.ALTERNATE == mode ? new FloatSetting(slot, buffer) : null));
   }

   public static FloatBase effectFactory(int slot, MessageMode mode, ByteBuffer2 buffer) {
      return (FloatBase)(mode == MessageMode.DEFAULT ? new ParticleEffect(slot, buffer) : (MessageMode.ALTERNATE == mode ? new FloatSetting(slot, buffer) : null));
   }

   public static FloatBase soundFactory(int slot, MessageMode mode, ByteBuffer2 buffer) {
      return (FloatBase)(mode == MessageMode.DEFAULT ? new ParticleEffect(slot, buffer) : (MessageMode.ALTERNATE == mode ? new FloatSetting(slot, buffer) : null));
   }

   public abstract void readTarget(ByteBuffer2 buffer);

   public abstract void readState(ByteBuffer2 buffer);
}

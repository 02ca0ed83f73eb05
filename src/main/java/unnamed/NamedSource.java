/*
 * Reports a count for a named entry by asking a shared store, and falls back to a fixed 100 once
 * any lookup has failed. The failed flag is the only instance state that changes: getCount and
 * size set it when the store throws RemoteException, and the mark and flag methods set it
 * directly. Nothing here clears it, so after one failure every later count is 100 and the store is
 * not asked again. The static helpers are separate script and UI steps that work on a ScriptState,
 * shared strings, a canvas pool or a name's display width.
 */
package unnamed;

import java.util.Stack;

public class NamedSource
  implements SlotSource
{
  /**
   * Key passed to the store lookup, set once in the constructor.
   */
  final String name;
  boolean failed;
  public static GameEngine sharedSettings;
  
  boolean hasFailed()
  {
    return this.failed;
  }
  
  public int getCount(byte unused)
  {
    try
    {
      // A failed source skips the store entirely, so a broken lookup is tried only once per
      // instance.
      if (this.failed) {
        return 100;
      }
      try
      {
        return SoundTrigger.screenStore.lookup(this.name, -2096836016);
      }
      catch (RemoteException remoteexception)
      {
        // The failure is reported at low severity before the flag is set, so it is dispatched once
        // and later calls stop at the check above.
        SoundPlayer.dispatchError(Tier.LOW, remoteexception.message, -702757577 * remoteexception.code, remoteexception.getCause(), 618640024);
        this.failed = true;
        return 100;
      }
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.m(" + ')');
    }
  }
  
  /**
   * Every element accessor returns Element.EMPTY, whatever the count says.
   */
  public Element last() {
    return Element.EMPTY;
  }
  
  void markFailedY(int unused)
  {
    try
    {
      this.failed = true;
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.y(" + ')');
    }
  }
  
  public Element getSlot(byte unused)
  {
    try
    {
      return Element.EMPTY;
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.c(" + ')');
    }
  }
  
  /**
   * Same flow as getCount but without the outer wrapper, so a RuntimeException from the lookup
   * leaves this method unwrapped.
   */
  public int size()
  {
    if (this.failed) {
      return 100;
    }
    try
    {
      return SoundTrigger.screenStore.lookup(this.name, -2061677183);
    }
    catch (RemoteException remoteexception)
    {
      SoundPlayer.dispatchError(Tier.LOW, remoteexception.message, -702757577 * remoteexception.code, remoteexception.getCause(), -1626052788);
      this.failed = true;
    }
    return 100;
  }
  
  public Element first() {
    return Element.EMPTY;
  }
  

  boolean isFailedNow()
  {
    return this.failed;
  }
  
  public Element current() {
    return Element.EMPTY;
  }
  
  boolean isFailedShort(short s)
  {
    try
    {
      return this.failed;
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.q(" + ')');
    }
  }
  
  boolean isFailedFlag()
  {
    return this.failed;
  }
  
  boolean hasErrored()
  {
    return this.failed;
  }
  
  NamedSource(String name)
  {
    try
    {
      this.name = name;
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.<init>(" + ')');
    }
  }
  

  void markFailed()
  {
    this.failed = true;
  }
  
  void flagFailed()
  {
    this.failed = true;
  }
  
  public static void resetStack(int unused)
  {
    try
    {
      // The lock is taken on the old pool object before the field is replaced, so code that later
      // synchronizes on CanvasPool.pool locks the new Stack.
      synchronized (CanvasPool.pool)
      {
        CanvasPool.pool = new Stack();
      }
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.k(" + ')');
    }
  }
  
  static final void pickName(ScriptState state, int unused)
  {
    try
    {
      // Lowers the object stack pointer and reads two adjacent strings from the new position; each
      // index goes through the same multiplier, and the chosen string is written back after a
      // second pointer adjustment.
      state.objectSp -= 993556554;
      String first = (String)state.objectValues[state.objectSp * -290357331];
      String second = (String)state.objectValues[(state.objectSp * -290357331 + 1)];
      // A female local player gets the second string; a male one, or one without a look yet, the first.
      if ((ClientGlobals.localPlayer.appearance != null) && (ClientGlobals.localPlayer.appearance.female)) {
        state.objectValues[((state.objectSp -= 1650705371) * -290357331 - 1)] = second;
      } else {
        state.objectValues[((state.objectSp -= 1650705371) * -290357331 - 1)] = first;
      }
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.abf(" + ')');
    }
  }
  
  static void clearStrings(int unused)
  {
    try
    {
      GameState2.pendingName = "";
      GameState2.pendingTitle = "";
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.w(" + ')');
    }
  }
  
  static final void applyValue(Actor actor, ActorFlags flags, ScriptState state, int unused)
  {
    try
    {
      String s = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
      // When the operand resolves, the last character is dropped before loading; otherwise the
      // whole string is loaded.
      if (OperandParser.resolve(s, state, (byte) -94) != null)
        s = s.substring(0, s.length() - 1);
      actor.listenerOps = StringLoader.load(s, state, 1504215976);
      // Set only after the load returns, so an exception in StringLoader.load leaves the flag
      // unchanged.
      actor.textSet = true;
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.lm(" + ')');
    }
  }
  
  static int computeIndex(NameHolder name, FontMetrics metrics, byte unused)
  {
    try
    {
      // The width covers the formatted name plus any joined model-colour ints; interactive names
      // add the shared queue's size plus 4, for example 50 + 2 + 4 = 56 with two items queued.
      String text = NameFormatter.format(name, (byte)25);
      int[] extras = ArrayUtil.resolveModelColors(name, 344043898);
      if (extras != null) {
        text = text + Strings.joinInts(extras, (byte) 80);
      }
      int width = metrics.measureStringWidth(text, NameIconSprites.images, 1190536090);
      if (name.interactive) {
        width += NodeIterator.sharedQueue.size() + 4;
      }
      return width;
    }
    catch (RuntimeException runtimeexception)
    {
      throw ColourTables.wrapException(runtimeexception, "mn.br(" + ')');
    }
  }

  /** The name the wrappers call {@link #applyValue} by. */
  static final void execute(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
    applyValue(actor, flags, state, 0);
  }
}

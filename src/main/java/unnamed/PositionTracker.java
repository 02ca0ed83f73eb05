/*
 * Tracks one 3D position against a target: lastPosition is filled from a ByteBuffer2 or a
 * WorldTile, and each frame hook hands position, lastPosition and velocity to host.stepTowards.
 * Both positions start as NaN, and a NaN in position.x means no fix has arrived yet; restoreState
 * and the readiness checks depend on that marker. The getters return Position.copy of position,
 * three-element coordinate arrays, or a WorldTile built from the truncated coordinates and
 * tickCount. Several methods rewrap a RuntimeException through ColourTables.wrapException with a
 * tag string.
 */
package unnamed;

public class PositionTracker extends AbstractRenderer
{
  /**
   * Stays NaN until restoreState first copies lastPosition into it; the frame hooks pass it to
   * host.stepTowards.
   */
  final Position position;
  
  /**
   * Written by restoreState and by the three methods that read from a buffer.
   */
  final Position lastPosition;
  
  int tickCount;
  
  /**
   * Cleared together with the first snap in restoreState.
   */
  final Position velocity;
  
  @Override
  public void writeState(ByteBuffer2 buffer)
  {
    // Reads from the buffer into lastPosition, the same as bindInput and readInput; nothing is
    // written to the buffer.
    lastPosition.read(buffer);
  }
  
  @Override
  public void bindInput(ByteBuffer2 buffer)
  {
    lastPosition.read(buffer);
  }
  
  @Override
  public void drawText(ScriptStackOps stack, int baseX, int baseY)
  {
    // x and z are taken relative to baseX and baseY, y is negated, and each result is multiplied
    // by a fixed constant. A NaN casts to 0 in Java, so before the first fix valueCode is computed
    // from -baseX alone; drawSprite does the same.
    stack.valueCode = ((int)position.x - baseX) * 2139849275;
    stack.categoryCode = (1289480665 * (int)-position.y);
    stack.kindCode = (279197473 * ((int)position.z - baseY));
  }
  
  @Override
  public void drawSprite(ScriptStackOps stack, int baseX, int baseY, byte guard)
  {
    try
    {
      stack.valueCode = ((int)position.x - baseX) * 2139849275;
      stack.categoryCode = (1289480665 * (int)-position.y);
      stack.kindCode = (279197473 * ((int)position.z - baseY));
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.q(").append(')').toString());
    }
  }
  
  @Override
  public double[] getWeights()
  {
    // Holds the x, y and z of getVector in that order, the same array that getMatrix builds.
    double[] coords = new double[3];
    Position vector = getVector(-2001769654);
    coords[0] = vector.x;
    coords[1] = vector.y;
    coords[2] = vector.z;
    return coords;
  }
  
  @Override
  public void renderOverlay(float delta, int[][][] heights, CollisionMap2 collision, int tileX, int tileY)
  {
    // renderOverlay, renderPass and renderFrame all make this call and ignore the height,
    // collision and tile arguments; only the getTimer argument differs.
    host.stepTowards(true, delta, position, host.getTimer((byte)21), lastPosition, velocity, (short)-28263);
  }
  
  public void restoreState(WorldTile tile, byte guard)
  {
    try
    {
      // Tile coordinates are multiplied by fixed constants to form the target; the tile level,
      // scaled the same way, becomes tickCount.
      lastPosition.x = (576500115 * tile.coordX);
      lastPosition.y = (666561047 * tile.coordY);
      lastPosition.z = (-989675525 * tile.coordZ);
      // On the first fix position is still NaN, so it jumps straight to the target and velocity is
      // cleared rather than stepping from NaN; later calls change only lastPosition.
      if (Float.isNaN(position.x))
      {
        position.set(lastPosition);
        velocity.clear();
      }
      tickCount = (539769739 * tile.level);
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.p(").append(')').toString());
    }
  }
  
  @Override
  public float getTime()
  {
    // getTime, getSpeed and getScale all return 0.
    return 0.0F;
  }
  
  @Override
  public WorldTile getFrontModel()
  {
    // getFrontModel, getBackModel and getModel build the same tile: coordinates are truncated
    // toward zero, so -2.7 becomes -2 and a NaN becomes 0.
    return new WorldTile(tickCount * -591479163, (int)position.x, (int)position.y, (int)position.z);
  }
  
  @Override
  public boolean isVisibleFlag()
  {
    // True once position holds a fix; isDirty and isReady make the same test.
    return !Float.isNaN(position.x);
  }
  
  @Override
  public float getSpeed()
  {
    return 0.0F;
  }
  
  @Override
  public void readInput(ByteBuffer2 buffer, byte guard)
  {
    try
    {
      lastPosition.read(buffer);
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.y(").append(')').toString());
    }
  }
  
  @Override
  public Position getTarget()
  {
    return Position.copy(position);
  }
  
  @Override
  public void renderPass(float delta, int[][][] heights, CollisionMap2 collision, int tileX, int tileY)
  {
    host.stepTowards(true, delta, position, host.getTimer((byte)7), lastPosition, velocity, (short)-24454);
  }
  
  @Override
  public WorldTile getBackModel()
  {
    return new WorldTile(tickCount * -591479163, (int)position.x, (int)position.y, (int)position.z);
  }
  
  @Override
  public Position getCenter()
  {
    return Position.copy(position);
  }
  
  @Override
  public void renderFrame(float delta, int[][][] heights, CollisionMap2 collision, int tileX, int tileY, int plane)
  {
    try
    {
      host.stepTowards(true, delta, position, host.getTimer((byte)-49), lastPosition, velocity, (short)9144);
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.m(").append(')').toString());
    }
  }
  
  @Override
  public WorldTile getModel(int guard)
  {
    try
    {
      return new WorldTile(tickCount * -591479163, (int)position.x, (int)position.y, (int)position.z);
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.l(").append(')').toString());
    }
  }
  
  @Override
  public Position getOrigin()
  {
    return Position.copy(position);
  }
  
  @Override
  public float getScale(short guard)
  {
    try
    {
      return 0.0F;
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.b(").append(')').toString());
    }
  }
  
  @Override
  public boolean isDirty()
  {
    return !Float.isNaN(position.x);
  }
  
  @Override
  public Position getVector(int guard)
  {
    try
    {
      return Position.copy(position);
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.k(").append(')').toString());
    }
  }
  
  @Override
  public boolean isReady(byte guard)
  {
    try
    {
      return !Float.isNaN(position.x);
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.c(").append(')').toString());
    }
  }
  
  @Override
  public double[] getMatrix(short guard)
  {
    try
    {
      double[] coords = new double[3];
      Position vector = getVector(-1483746293);
      coords[0] = vector.x;
      coords[1] = vector.y;
      coords[2] = vector.z;
      return coords;
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.j(").append(')').toString());
    }
  }
  
  static final void decrementCounter(ScriptState state, int guard)
  {
    try
    {
      // Changes only intSpCounter, moving it by a fixed constant per call.
      state.intSpCounter -= 93836723;
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.up(").append(')').toString());
    }
  }
  
  public PositionTracker(Context2 context)
  {
    super(context);
    try
    {
      // NaN is the no-fix marker that restoreState and the readiness checks test for.
      position = new Position(Float.NaN, Float.NaN, Float.NaN);
      lastPosition = new Position(Float.NaN, Float.NaN, Float.NaN);
      velocity = new Position();
    }
    catch (RuntimeException e)
    {
      throw ColourTables.wrapException(e, new StringBuilder().append("adr.<init>(").append(')').toString());
    }
  }
}

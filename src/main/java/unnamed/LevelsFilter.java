/*
 * Runs a levels colour adjustment over a scene texture with the shader program "FilterLevels".
 * Five static fields supply the settings: gamma, an input black and white range, a black offset
 * and an output scale. checkActive, isFocused and isHovering each look up the program, its five
 * parameter handles and the techAdjust technique, and set ready only when all are found and the
 * technique reports ready. layoutChild and paintChild upload one screen-covering triangle plus the
 * parameters and then draw, so a lookup must have filled levelsEffect and the handles first.
 */
package unnamed;

public class LevelsFilter
  extends AbstractWidget
{
  ValueDescriptor sceneTexture;
  ValueDescriptor gammaParam;
  ValueDescriptor posTexCoords;
  ValueDescriptor rangesParam;
  ValueDescriptor pixelOffsetParam;
  Technique techAdjust;
  WidgetGroup levelsEffect;
  /**
   * These five fields are static, so one setting drives every LevelsFilter; the initial values are
   * exactly the identity values that isHidden and isDragging test for.
   */
  public static float gammaValue = 1.0F;
  public static float inputBlack = 0.0F;
  public static float inputWhite = 1.0F;
  public static float blackOffset = 0.0F;
  public static float outputScale = 1.0F;
  /**
   * Set to true only by a successful lookup in checkActive, isFocused or isHovering, and never
   * cleared in this class; isVisible and isLocked both return it.
   */
  boolean ready = false;
  
  @Override
  void onDeactivate() {}
  
  @Override
  boolean isVisible()
  {
    return ready;
  }
  
  @Override
  void setPosition(int x, int y) {}
  
  @Override
  void onMouseUp() {}
  
  @Override
  int getLength()
  {
    return 1;
  }
  
  @Override
  boolean isHidden()
  {
    // The comparisons are exact, so any move away from the defaults makes this false, even a gamma
    // of 1.0001; isDragging makes the identical test.
    return (gammaValue == 1.0F) && (inputBlack == 0.0F) && (inputWhite == 1.0F) && (blackOffset == 0.0F) && (outputScale == 1.0F);
  }
  
  @Override
  boolean checkActive()
  {
    // Shader support is checked before the program lookup; without it the method returns false and
    // leaves ready and the handles unchanged.
    if (isAvailable())
    {
      // A missing program returns false with levelsEffect left null, so setIndex, setOffset and
      // the draw methods need a later lookup to succeed before they run.
      levelsEffect = owner.getProgram("FilterLevels");
      if (levelsEffect == null) {
        return false;
      }
      // A NamedEntry or NamedException from any lookup returns false; handles fetched before the
      // failing one stay assigned, but ready is not set.
      try
      {
        sceneTexture = levelsEffect.findSprite("sceneTex", (byte)-23);
        gammaParam = levelsEffect.findSprite("paramsGamma", (byte)-74);
        rangesParam = levelsEffect.findSprite("paramsRanges", (byte)-30);
        pixelOffsetParam = levelsEffect.findSprite("pixelOffset", (byte)-86);
        posTexCoords = levelsEffect.findSprite("PosAndTexCoords", (byte)-39);
        techAdjust = levelsEffect.getChildByName("techAdjust", (byte)1);
      }
      catch (NamedEntry ne)
      {
        return false;
      }
      catch (NamedException ne)
      {
        return false;
      }
      // The technique can be found yet not be usable, and ready is set only once it reports ready.
      if (techAdjust.isReady() == false) {
        return false;
      }
      ready = true;
      return true;
    }
    return false;
  }
  
  @Override
  boolean isDragging()
  {
    return (gammaValue == 1.0F) && (inputBlack == 0.0F) && (inputWhite == 1.0F) && (blackOffset == 0.0F) && (outputScale == 1.0F);
  }
  
  public LevelsFilter(ClientBootstrap2 toolkit)
  {
    super(toolkit);
  }
  
  boolean isSupported()
  {
    // Makes the same test as isAvailable.
    return (owner.shadersEnabled) && (owner.supportsShaders());
  }
  
  @Override
  void onActivate() {}
  
  boolean isAvailable()
  {
    return (owner.shadersEnabled) && (owner.supportsShaders());
  }
  
  @Override
  int getCount()
  {
    return 1;
  }
  
  @Override
  boolean isFocused()
  {
    if (isAvailable())
    {
      // Repeats the lookup in checkActive; each call fetches the program and every handle again
      // and overwrites the fields.
      levelsEffect = owner.getProgram("FilterLevels");
      if (levelsEffect == null) {
        return false;
      }
      try
      {
        sceneTexture = levelsEffect.findSprite("sceneTex", (byte)-55);
        gammaParam = levelsEffect.findSprite("paramsGamma", (byte)-53);
        rangesParam = levelsEffect.findSprite("paramsRanges", (byte)-38);
        pixelOffsetParam = levelsEffect.findSprite("pixelOffset", (byte)-73);
        posTexCoords = levelsEffect.findSprite("PosAndTexCoords", (byte)-36);
        techAdjust = levelsEffect.getChildByName("techAdjust", (byte)1);
      }
      catch (NamedEntry ne)
      {
        return false;
      }
      catch (NamedException ne)
      {
        return false;
      }
      if (techAdjust.isReady() == false) {
        return false;
      }
      ready = true;
      return true;
    }
    return false;
  }
  
  @Override
  void setIndex(int index)
  {
    // setIndex and setOffset both just call render on the shader program, so both need
    // levelsEffect to be non-null.
    levelsEffect.render();
  }
  
  @Override
  int getWeight()
  {
    return 1;
  }
  
  @Override
  boolean isHovering()
  {
    if (isAvailable())
    {
      levelsEffect = owner.getProgram("FilterLevels");
      if (levelsEffect == null) {
        return false;
      }
      try
      {
        sceneTexture = levelsEffect.findSprite("sceneTex", (byte)-63);
        gammaParam = levelsEffect.findSprite("paramsGamma", (byte)-106);
        rangesParam = levelsEffect.findSprite("paramsRanges", (byte)-98);
        pixelOffsetParam = levelsEffect.findSprite("pixelOffset", (byte)-2);
        posTexCoords = levelsEffect.findSprite("PosAndTexCoords", (byte)-103);
        techAdjust = levelsEffect.getChildByName("techAdjust", (byte)1);
      }
      catch (NamedEntry ne)
      {
        return false;
      }
      catch (NamedException ne)
      {
        return false;
      }
      if (techAdjust.isReady() == false) {
        return false;
      }
      ready = true;
      return true;
    }
    return false;
  }
  
  @Override
  int getMargin()
  {
    return 1;
  }
  
  @Override
  int getSlot()
  {
    return 1;
  }
  
  @Override
  int getPadding()
  {
    return 0;
  }
  
  @Override
  int getBorder()
  {
    return 0;
  }
  
  @Override
  boolean isLocked()
  {
    return ready;
  }
  
  @Override
  int getPriority()
  {
    return 0;
  }
  
  @Override
  void setSize(int width, int height) {}
  
  @Override
  void setOffset(int offset)
  {
    levelsEffect.render();
  }
  
  @Override
  int getSpacing()
  {
    return 1;
  }
  
  @Override
  void layoutChild(int pass, ModelBuffer target, RasterSurface sceneSurface, Surface depthSurface, RasterSurface outputSurface, boolean useRenderTarget)
  {
    // Clip space spans 2 units across the target, so the pixel offset becomes 2 * pixelOffset /
    // size, with y negated. For example, an offset of 0.5 on an 800 by 800 target gives offsetX =
    // 0.00125 and offsetY = -0.00125.
    float pixelOffset = owner.getPixelOffset();
    float width = target.getWidth();
    float height = target.getHeight();
    
    float offsetX = 2.0F * pixelOffset / width;
    float offsetY = -2.0F * pixelOffset / height;
    // one oversized triangle covering the screen: x, y, u, v per vertex
    float[] vertices = { -1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F };
    
    // The triangle has corners (-1,1), (-1,-3) and (3,1) with UVs (0,0), (0,2) and (2,0). Clipped
    // to the [-1,1] square it covers the whole viewport, with UVs running from 0 to 1. The casts
    // truncate, so a width of 800.5 gives a viewWidth of 800.
    int viewWidth = (int)width;
    int viewHeight = (int)height;
    int targetWidth;
    int targetHeight;
    // With a render target the texture size comes from that target; otherwise it equals the
    // truncated view size.
    if (useRenderTarget)
    {
      targetWidth = owner.getRenderTarget(-1945857682).getWidth();
      targetHeight = owner.getRenderTarget(-1559056787).getHeight();
    }
    else
    {
      targetWidth = viewWidth;
      targetHeight = viewHeight;
    }
    // The technique is selected and the program updated before any parameter is set.
    levelsEffect.isSelectable(techAdjust);
    levelsEffect.update();
    
    float scaleX = viewWidth / width;
    float scaleY = viewHeight / height;
    float texScaleX = targetWidth / width;
    float texScaleY = targetHeight / height;
    
    // Only the right-hand x (index 8), the bottom y (index 5) and their u and v (indices 10 and 7)
    // are rescaled; scaling about -1 and +1 keeps the left and top edges in place. For example, a
    // width of 800.5 with no pixel offset gives a scaleX of about 0.99938, so x moves from 3 to
    // about 2.9975. A 1024-wide render target on an 800-wide view makes u = 2 * 1.28 = 2.56.
    vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
    vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
    vertices[10] *= texScaleX;
    vertices[7] *= texScaleY;
    
    levelsEffect.setChildFloatsRef(posTexCoords, vertices, (byte)-26);
    levelsEffect.setChildText(sceneTexture, 0, sceneSurface, 1332817273);
    levelsEffect.setChildAlpha(gammaParam, gammaValue, (byte)-128);
    levelsEffect.setChildColor(rangesParam, inputBlack, inputWhite, blackOffset, outputScale, (short)-1766);
    // pixelOffsetParam is sent zeros because the pixel shift is already built into the vertex
    // positions.
    levelsEffect.setChildColor(pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F, (short)-19685);
    
    // The viewport and the quad use the same truncated sizes as the scale factors above.
    owner.setViewport(0, 0, viewWidth, viewHeight);
    owner.drawQuad(0, 0, viewWidth, viewHeight);
  }
  
  @Override
  void paintChild(int pass, ModelBuffer target, RasterSurface sceneSurface, Surface depthSurface, RasterSurface outputSurface, boolean useRenderTarget)
  {
    float pixelOffset = owner.getPixelOffset();
    float width = target.getWidth();
    float height = target.getHeight();
    
    float offsetX = 2.0F * pixelOffset / width;
    float offsetY = -2.0F * pixelOffset / height;
    // one oversized triangle covering the screen: x, y, u, v per vertex
    float[] vertices = { -1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F };
    
    int viewWidth = (int)width;
    int viewHeight = (int)height;
    int targetWidth;
    int targetHeight;
    if (useRenderTarget)
    {
      targetWidth = owner.getRenderTarget(-2040982002).getWidth();
      targetHeight = owner.getRenderTarget(-1049859479).getHeight();
    }
    else
    {
      targetWidth = viewWidth;
      targetHeight = viewHeight;
    }
    levelsEffect.isSelectable(techAdjust);
    levelsEffect.update();
    
    float scaleX = viewWidth / width;
    float scaleY = viewHeight / height;
    float texScaleX = targetWidth / width;
    float texScaleY = targetHeight / height;
    
    vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
    vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
    vertices[10] *= texScaleX;
    vertices[7] *= texScaleY;
    
    levelsEffect.setChildFloatsRef(posTexCoords, vertices, (byte)-102);
    levelsEffect.setChildText(sceneTexture, 0, sceneSurface, 1966589841);
    levelsEffect.setChildAlpha(gammaParam, gammaValue, (byte)-42);
    levelsEffect.setChildColor(rangesParam, inputBlack, inputWhite, blackOffset, outputScale, (short)-22838);
    levelsEffect.setChildColor(pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F, (short)-14728);
    
    owner.setViewport(0, 0, viewWidth, viewHeight);
    owner.drawQuad(0, 0, viewWidth, viewHeight);
  }
}

/*
 * Issues textured draw calls through owner. Each draw method sets the stage-1 colour and alpha
 * operations, configures stage 0 through bindPassStateB, and then draws. setAxis, setSpeed and
 * setMode draw count indexed quads with stage 1 at CENTER. setEnabled, setActive, setVisible and
 * setLocked bind the vertex buffer named by index, use END for stage 1, and call drawBuffer. The
 * apply methods pass a Color2 to owner.applyMatrix.
 */
package unnamed;

public final class SceneBlurPass extends CameraController
{
  public SceneBlurPass(ClientBootstrap2 toolkit)
  {
    super(toolkit);
  }
  
  @Override
  public void setAxis(int count, boolean flag)
  {
    // Stage 1 is set before bindPassStateB, which then selects stage 0 and sets its texture,
    // operations, addressing and texture matrix.
    owner.setColorOperation(1, Alignment.CENTER);
    owner.setAlphaOperation(1, Alignment.CENTER);
    bindPassStateB();
    
    // four vertices and two triangles per quad
    owner.drawIndexedPrimitives(Priority.LOW, 0, count * 4, 0, count * 2);
  }
  
  @Override
  public void setSpeed(int count, boolean flag)
  {
    owner.setColorOperation(1, Alignment.CENTER);
    owner.setAlphaOperation(1, Alignment.CENTER);
    bindPassStateB();
    
    // With count = 3 this draws 12 vertices as 6 triangles; with count = 0 both counts passed are
    // zero. The flag argument is ignored in all three methods.
    owner.drawIndexedPrimitives(Priority.LOW, 0, count * 4, 0, count * 2);
  }
  
  @Override
  public void setMode(int count, boolean flag)
  {
    owner.setColorOperation(1, Alignment.CENTER);
    owner.setAlphaOperation(1, Alignment.CENTER);
    bindPassStateB();
    
    owner.drawIndexedPrimitives(Priority.LOW, 0, count * 4, 0, count * 2);
  }
  
  @Override
  public void setEnabled(boolean flag)
  {
    // The four flag setters ignore flag and draw whatever vertex buffer index names, with stage 1
    // at END rather than CENTER.
    owner.setVertexBuffer(index);
    owner.setColorOperation(1, Alignment.END);
    owner.setAlphaOperation(1, Alignment.END);
    bindPassStateB();
    owner.drawBuffer();
  }
  
  @Override
  public void setActive(boolean flag)
  {
    owner.setVertexBuffer(index);
    owner.setColorOperation(1, Alignment.END);
    owner.setAlphaOperation(1, Alignment.END);
    bindPassStateB();
    owner.drawBuffer();
  }
  
  @Override
  public void setVisible(boolean flag)
  {
    owner.setVertexBuffer(index);
    owner.setColorOperation(1, Alignment.END);
    owner.setAlphaOperation(1, Alignment.END);
    bindPassStateB();
    owner.drawBuffer();
  }
  
  @Override
  public void setLocked(boolean flag)
  {
    owner.setVertexBuffer(index);
    owner.setColorOperation(1, Alignment.END);
    owner.setAlphaOperation(1, Alignment.END);
    bindPassStateB();
    owner.drawBuffer();
  }
  
  void bindPassStateA()
  {
    // All six bindPassState variants run these same steps: stage 0, the state texture, START
    // operations, NORTH addressing on both axes, then the transform.
    owner.setTextureStage(0);
    owner.bindTexture(state);
    owner.setColorOperation(0, Alignment.START);
    owner.setAlphaOperation(0, Alignment.START);
    owner.setTextureAddressing(Direction.NORTH, Direction.NORTH);
    // transform is loaded into the owner's texture matrix through set before setTextureTransform
    // is called with RenderPriority.ONE.
    owner.getTextureMatrix().set(transform);
    owner.setTextureTransform(RenderPriority.ONE);
  }
  
  void bindPassStateB()
  {
    owner.setTextureStage(0);
    owner.bindTexture(state);
    owner.setColorOperation(0, Alignment.START);
    owner.setAlphaOperation(0, Alignment.START);
    owner.setTextureAddressing(Direction.NORTH, Direction.NORTH);
    owner.getTextureMatrix().set(transform);
    owner.setTextureTransform(RenderPriority.ONE);
  }
  
  void bindPassStateR()
  {
    owner.setTextureStage(0);
    owner.bindTexture(state);
    owner.setColorOperation(0, Alignment.START);
    owner.setAlphaOperation(0, Alignment.START);
    owner.setTextureAddressing(Direction.NORTH, Direction.NORTH);
    owner.getTextureMatrix().set(transform);
    owner.setTextureTransform(RenderPriority.ONE);
  }
  
  void bindPassStateAlpha()
  {
    owner.setTextureStage(0);
    owner.bindTexture(state);
    owner.setColorOperation(0, Alignment.START);
    owner.setAlphaOperation(0, Alignment.START);
    owner.setTextureAddressing(Direction.NORTH, Direction.NORTH);
    owner.getTextureMatrix().set(transform);
    owner.setTextureTransform(RenderPriority.ONE);
  }
  
  void bindPassStateO()
  {
    owner.setTextureStage(0);
    owner.bindTexture(state);
    owner.setColorOperation(0, Alignment.START);
    owner.setAlphaOperation(0, Alignment.START);
    owner.setTextureAddressing(Direction.NORTH, Direction.NORTH);
    owner.getTextureMatrix().set(transform);
    owner.setTextureTransform(RenderPriority.ONE);
  }
  
  void bindPassStateE()
  {
    owner.setTextureStage(0);
    owner.bindTexture(state);
    owner.setColorOperation(0, Alignment.START);
    owner.setAlphaOperation(0, Alignment.START);
    owner.setTextureAddressing(Direction.NORTH, Direction.NORTH);
    owner.getTextureMatrix().set(transform);
    owner.setTextureTransform(RenderPriority.ONE);
  }
  
  @Override
  public void applyInput(Color2 color)
  {
    // Every apply override forwards the matrix to applyMatrix with the owner's view size.
    // Only the matrix argument varies.
    owner.applyMatrix(color, owner.viewWidth, owner.viewHeight);
  }
  
  @Override
  public void applyTransform(Color2 color)
  {
    // Receives the same owner view width and height as the other apply methods.
    owner.applyMatrix(color, owner.viewWidth, owner.viewHeight);
  }
  
  @Override
  public void applyScale(Color2 color)
  {
    owner.applyMatrix(color, owner.viewWidth, owner.viewHeight);
  }
  
  @Override
  public void applyRotation(Color2 color)
  {
    owner.applyMatrix(color, owner.viewWidth, owner.viewHeight);
  }
  
  @Override
  public void applyOffset(Color2 color)
  {
    owner.applyMatrix(color, owner.viewWidth, owner.viewHeight);
  }
}

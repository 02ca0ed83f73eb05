/*
 * Camera controller that ignores the values passed to its setters and drives the shared context
 * into one of two fixed configurations. The six no-argument overrides all call setLookAngle(0).
 * Each setter selects unit 0, sets directions and alignments, and ends in applyDefaults, which
 * writes the stored input state, matrix, priority and position fields back into the context. One
 * preset uses directions NORTH/NORTH with index 0 aligned START to START; the other uses
 * NORTH/EAST with index 0 aligned START to CENTER. Index 1 is aligned CENTER to CENTER in both.
 * The matrix overrides forward the given matrix to context.applyMatrix with the context's current
 * view size.
 */
package unnamed;

public class ResetModeController extends CameraController2 {
   /**
    * Final step of every setter. It pushes the stored inputState, sets the matrix stack to
    * matrixA, sets render priority ONE, then updates state at LOW priority with the stored lastX,
    * lastY, stateIndex and tick. These fields are inherited, so this class never changes them
    * itself.
    */
   void applyDefaults() {
      this.context.setInputState(this.inputState);
      this.context.getMatrixStack().set(this.matrixA);
      this.context.setRenderPriority(RenderPriority.ONE);
      this.context.updateState(Priority.LOW, this.lastX, this.lastY, this.stateIndex, this.tick);
   }

   /**
    * Performs the same four steps as applyDefaults.
    */
   void applyDefaultsAlt() {
      this.context.setInputState(this.inputState);
      this.context.getMatrixStack().set(this.matrixA);
      this.context.setRenderPriority(RenderPriority.ONE);
      this.context.updateState(Priority.LOW, this.lastX, this.lastY, this.stateIndex, this.tick);
   }

   @Override
   public void advance() {
      // setLookAngle ignores its argument, so this only reapplies the NORTH/NORTH preset.
      this.setLookAngle(0);
   }

   @Override
   public void snapToTarget() {
      // Same as advance: the NORTH/NORTH preset is reapplied.
      this.setLookAngle(0);
   }

   @Override
   public void reset() {
      this.setLookAngle(0);
   }

   @Override
   public void recalculate() {
      this.setLookAngle(0);
   }

   @Override
   public void update() {
      this.setLookAngle(0);
   }

   @Override
   public void clearState() {
      this.setLookAngle(0);
   }

   @Override
   public void setViewport(Color2 matrix) {
      // The view size is read from the context at call time, so it follows later changes to
      // viewWidth and viewHeight.
      this.context.applyMatrix(matrix, this.context.viewWidth, this.context.viewHeight);
   }

   @Override
   public void applyView(Color2 matrix) {
      // Same forwarding as setViewport.
      this.context.applyMatrix(matrix, this.context.viewWidth, this.context.viewHeight);
   }

   @Override
   public void applyCameraMatrix(Color2 matrix) {
      // Same forwarding as setViewport.
      this.context.applyMatrix(matrix, this.context.viewWidth, this.context.viewHeight);
   }

   @Override
   public void setPaused(boolean flag) {
      // The flag is ignored. This applies the same settings as setLookAngle, but calls
      // setDirections after the alignments rather than before.
      this.context.setActiveUnit(0);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.START);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.context.setDirections(Direction.NORTH, Direction.NORTH);
      this.applyDefaults();
   }

   @Override
   public void setInvertY(boolean flag) {
      // The flag is ignored; settings and call order match setPaused.
      this.context.setActiveUnit(0);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.START);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.context.setDirections(Direction.NORTH, Direction.NORTH);
      this.applyDefaults();
   }

   @Override
   public void setAnimationStep(int value) {
      // The value is ignored; settings and call order match setLookAngle.
      this.context.setActiveUnit(0);
      this.context.setDirections(Direction.NORTH, Direction.NORTH);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.START);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.applyDefaults();
   }

   @Override
   public void setSpeed(int value) {
      // The value is ignored. This is the NORTH/EAST preset, where index 0 targets CENTER instead
      // of START.
      this.context.setActiveUnit(0);
      this.context.setDirections(Direction.NORTH, Direction.EAST);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.CENTER);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.applyDefaults();
   }

   @Override
   public void setLocked(boolean flag) {
      // The flag is ignored; settings and call order match setPaused.
      this.context.setActiveUnit(0);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.START);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.context.setDirections(Direction.NORTH, Direction.NORTH);
      this.applyDefaults();
   }

   @Override
   public void setInterpolate(boolean flag) {
      // The flag is ignored; settings and call order match setPaused.
      this.context.setActiveUnit(0);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.START);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.context.setDirections(Direction.NORTH, Direction.NORTH);
      this.applyDefaults();
   }

   @Override
   public void setLookAngle(int value) {
      // The value is ignored. This is the NORTH/NORTH preset that all six no-argument overrides
      // reach.
      this.context.setActiveUnit(0);
      this.context.setDirections(Direction.NORTH, Direction.NORTH);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.START);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.applyDefaults();
   }

   @Override
   public void setTransform(Color2 matrix) {
      // Same forwarding as setViewport.
      this.context.applyMatrix(matrix, this.context.viewWidth, this.context.viewHeight);
   }

   @Override
   public void setDistance(int value) {
      // The value is ignored; this applies the same NORTH/EAST preset as setSpeed.
      this.context.setActiveUnit(0);
      this.context.setDirections(Direction.NORTH, Direction.EAST);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.CENTER);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.applyDefaults();
   }

   @Override
   public void setTilt(int value) {
      // The value is ignored; this applies the same NORTH/EAST preset as setSpeed.
      this.context.setActiveUnit(0);
      this.context.setDirections(Direction.NORTH, Direction.EAST);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.CENTER);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.applyDefaults();
   }

   @Override
   public void setPan(int value) {
      // The value is ignored; this applies the same NORTH/EAST preset as setSpeed.
      this.context.setActiveUnit(0);
      this.context.setDirections(Direction.NORTH, Direction.EAST);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.CENTER);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.applyDefaults();
   }

   @Override
   public void setYaw(int value) {
      // The value is ignored; this applies the same NORTH/EAST preset as setSpeed.
      this.context.setActiveUnit(0);
      this.context.setDirections(Direction.NORTH, Direction.EAST);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.CENTER);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.applyDefaults();
   }

   @Override
   public void setPitch(int value) {
      // The value is ignored; this applies the same NORTH/EAST preset as setSpeed.
      this.context.setActiveUnit(0);
      this.context.setDirections(Direction.NORTH, Direction.EAST);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.CENTER);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.applyDefaults();
   }

   @Override
   public void setRoll(int value) {
      // The value is ignored; this applies the same NORTH/EAST preset as setSpeed.
      this.context.setActiveUnit(0);
      this.context.setDirections(Direction.NORTH, Direction.EAST);
      this.context.setSourceAlignment(0, Alignment.START);
      this.context.setTargetAlignment(0, Alignment.CENTER);
      this.context.setSourceAlignment(1, Alignment.CENTER);
      this.context.setTargetAlignment(1, Alignment.CENTER);
      this.applyDefaults();
   }

   public ResetModeController(ClientBootstrap2 layout) {
      // Only passes the layout to the superclass; context and the stored state fields used above
      // are inherited.
      super(layout);
   }
}

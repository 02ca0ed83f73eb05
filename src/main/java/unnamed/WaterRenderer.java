/*
 * Draws a water surface with a shader technique that takes the terrain's shadow map as its normal
 * texture and a fog texture as its environment map. The constructor decides whether the env-mapped
 * path is available. loadSamplers returns false until the terrain shading succeeds; then it looks
 * up every uniform handle and loads and binds the sea or water technique. Each drawWater call
 * refills the wave, sun and wind constants, binds both textures, uploads the matrices, the eye
 * position with an animated time value and the fog vectors, and issues one indexed draw. The
 * drawScaled variants temporarily stretch the shared PingTask.timeScale by sun height and restore
 * it afterwards.
 */
package unnamed;

public class WaterRenderer extends BaseRenderer {
   /**
    * Draw count given to drawIndexedPrimitives, read as this value times -1811199461.
    */
   public int  waveIndex;
   /**
    * Chooses EnvMappedSea over EnvMappedWater, but only when loadSamplers runs; a later change
    * takes effect at the next load.
    */
   boolean  envMappedSea;
   /**
    * Fixed in the constructor: true only when the toolkit supports env maps and shaders and an
    * EnvMappedWater technique exists.
    */
   final boolean  envMappedWater;
   /**
    * Supplies shadowMap, bound as the normal texture, and generateShading, which loadSamplers
    * needs to succeed.
    */
   final TerrainChunk  terrain;
   ValueDescriptor  normalSampler;
   ValueDescriptor  texCoordMatrixSampler;
   /**
    * Fixed wave vector (0.1, 0.4, 256, 0.3), sent as WaveIntensityAndBreakWaterDepthAndOffset.
    */
   final Vec4  waveConstants;
   ValueDescriptor  eyePosAndTime;
   /**
    * Holds waterTexelSize in all four components and is uploaded as the TexCoordMatrix transform.
    */
   public final Color2  waveScaleParams = new Color2();
   public final Position  heightFogColourParams;
   /**
    * Its x, y and z are sent as the eye position alongside the time value.
    */
   public final Position  fogTextureSource = new Position();
   /**
    * Its value times 8602901, masked to the low two bits, selects a time speed-up of 1, 2, 4 or 8.
    */
   public int  frameSlot;
   ValueDescriptor  sunDirectionAndExponent;
   /**
    * Holds the negated sun direction with 32 as w, sent as SunDirectionAndExponent.
    */
   final Vec4  heightFogPlaneParams = new Vec4();
   ValueDescriptor  sunColourAndWaveExponent;
   /**
    * Holds the wind vector with exponent 5, sent as SunColourAndWaveExponent.
    */
   final Vec4  waveParams = new Vec4();
   ValueDescriptor  waveIntensityAndBreakDepth;
   ValueDescriptor  envMapSampler;
   ValueDescriptor  heightFogPlane;
   public final Vec4  distanceFogPlaneParams = new Vec4();
   ValueDescriptor  wvpMatrix;
   /**
    * Sent to the HeightFogPlane uniform, not to DistanceFogPlane.
    */
   public final Vec4  distanceFogParams = new Vec4();
   ValueDescriptor  distanceFogPlane;
   public final Color2  wvpMatrixParams = new Color2();
   ValueDescriptor  distanceFogColour;
   public final Position  distanceFogColourParams = new Position();
   /**
    * Draw offsets read through their own keys, as the draw call shows.
    */
   public int  offsetX;
   public int  offsetZ;
   public int  offsetY;
   /**
    * Zero until a constant-setup method runs, so applyTransform would receive zero x and y scales
    * before then.
    */
   float  waterTexelSize = 0.0F;
   ValueDescriptor  heightFogColour;
   Technique  envMappedWaterMaterial;

   public boolean isEnvMappedWater() {
      return this.envMappedWater;
   }

   /**
    * Calls super.drawScaled, not the legacy super method. For a unit sun direction the factor runs
    * from 1 with the sun straight up or down to 3 at the horizon; y = 0.5 gives 1 + 0.5 * 2 = 2.
    */
   @Override
   void drawScaledLegacy(boolean enabled) {
      // Stretch the time scale the lower the sun sits
      float scale = 1.0F + (1.0F - Math.abs(PingTask.sunDirection[1])) * 2.0F;
      float savedTimeScale = PingTask.timeScale;
      PingTask.timeScale *= scale;
      super.drawScaled(enabled);
      // Restores the shared value so the stretch does not pile up across draws.
      PingTask.timeScale = savedTimeScale;
   }

   @Override
   boolean loadSamplers() throws ScriptException {
      try {
         // Terrain shading must succeed first. The normal sampler later reads
         // terrain.shadowMap.
         if(!this.terrain.generateShading()) {
            return false;
         } else {
            // Handles are kept in fields so each draw can set values without looking names up
            // again.
            this.normalSampler = this.context.getUniform("NormalSampler", (byte) -62);
            this.envMapSampler = this.context.getUniform("EnvMapSampler", (byte) -115);
            this.wvpMatrix = this.context.getUniform("WVPMatrix", (byte) -43);
            this.texCoordMatrixSampler = this.context.getUniform("TexCoordMatrix", (byte) -90);
            this.eyePosAndTime = this.context.getUniform("EyePosAndTime", (byte) -82);
            this.sunDirectionAndExponent = this.context.getUniform("SunDirectionAndExponent", (byte) -41);
            this.sunColourAndWaveExponent = this.context.getUniform("SunColourAndWaveExponent", (byte) -103);
            this.waveIntensityAndBreakDepth = this.context.getUniform("WaveIntensityAndBreakWaterDepthAndOffset", (byte) -124);
            this.heightFogPlane = this.context.getUniform("HeightFogPlane", (byte) -89);
            this.heightFogColour = this.context.getUniform("HeightFogColour", (byte) -6);
            this.distanceFogPlane = this.context.getUniform("DistanceFogPlane", (byte) -93);
            this.distanceFogColour = this.context.getUniform("DistanceFogColour", (byte) -8);
            // The technique chosen here is the one every drawWater call rebinds.
            this.envMappedWaterMaterial = this.context.loadTechnique(this.envMappedSea?"EnvMappedSea":"EnvMappedWater", (byte) 1);
            this.context.bindTechnique(this.envMappedWaterMaterial);
            return true;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "akk.p(" + ')');
      }
   }

   /**
    * The sun direction and wind are read from PingTask on every call, so each call picks up their
    * current values.
    */
   void initWaterConstants() {
      this.waterTexelSize = 0.00024414062F;
      int waveZ = 256;
      int waveExponent = 5;
      float waveW = 0.3F;
      float waveY = 0.4F;
      float waveX = 0.1F;
      this.waveScaleParams.setAll(this.waterTexelSize, this.waterTexelSize, this.waterTexelSize, this.waterTexelSize);
      this.heightFogPlaneParams.setComponents(-PingTask.sunDirection[0], -PingTask.sunDirection[1], -PingTask.sunDirection[2], 32.0F);
      this.waveParams.setComponents(PingTask.windX, PingTask.windY, PingTask.windZ, waveExponent);
      // The int 256 is widened to float for the third component.
      this.waveConstants.setComponents(waveX, waveY, waveZ, waveW);
   }

   @Override
   void drawScaled(boolean enabled) {
      try {
         // Same time-scale stretch and restore as drawScaledLegacy, with the exception wrapper.
         float scale = 1.0F + (1.0F - Math.abs(PingTask.sunDirection[1])) * 2.0F;
         float savedTimeScale = PingTask.timeScale;
         PingTask.timeScale *= scale;
         super.drawScaled(enabled);
         PingTask.timeScale = savedTimeScale;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "akk.aj(" + ')');
      }
   }

   @Override
   void applyTransform(Color2 transform) {
      try {
         Color2 scaled = new Color2();
         // Scales x and y by waterTexelSize and leaves the other two at 1, then combines this with
         // the given transform before the base class applies it.
         scaled.setAll(this.waterTexelSize, this.waterTexelSize, 1.0F, 1.0F);
         scaled.multiply(transform, scaled);
         super.applyTransform(scaled);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "akk.h(" + ')');
      }
   }

   /**
    * Same constants as initWaterConstants with the exception wrapper; drawWater calls it first.
    */
   void setWaterUniforms(int ignored) {
      try {
         this.waterTexelSize = 0.00024414062F;
         int waveZ = 256;
         int waveExponent = 5;
         float waveW = 0.3F;
         float waveY = 0.4F;
         float waveX = 0.1F;
         this.waveScaleParams.setAll(this.waterTexelSize, this.waterTexelSize, this.waterTexelSize, this.waterTexelSize);
         this.heightFogPlaneParams.setComponents(-PingTask.sunDirection[0], -PingTask.sunDirection[1], -PingTask.sunDirection[2], 32.0F);
         this.waveParams.setComponents(PingTask.windX, PingTask.windY, PingTask.windZ, waveExponent);
         this.waveConstants.setComponents(waveX, waveY, waveZ, waveW);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "akk.bu(" + ')');
      }
   }

   @Override
   boolean loadSamplersChecked() throws ScriptException {
      // Same steps as loadSamplers without the exception wrapper.
      if(!this.terrain.generateShading()) {
         return false;
      } else {
         this.normalSampler = this.context.getUniform("NormalSampler", (byte) -74);
         this.envMapSampler = this.context.getUniform("EnvMapSampler", (byte) -21);
         this.wvpMatrix = this.context.getUniform("WVPMatrix", (byte) -63);
         this.texCoordMatrixSampler = this.context.getUniform("TexCoordMatrix", (byte) -49);
         this.eyePosAndTime = this.context.getUniform("EyePosAndTime", (byte) -93);
         this.sunDirectionAndExponent = this.context.getUniform("SunDirectionAndExponent", (byte) -77);
         this.sunColourAndWaveExponent = this.context.getUniform("SunColourAndWaveExponent", (byte) -75);
         this.waveIntensityAndBreakDepth = this.context.getUniform("WaveIntensityAndBreakWaterDepthAndOffset", (byte) -102);
         this.heightFogPlane = this.context.getUniform("HeightFogPlane", (byte) -126);
         this.heightFogColour = this.context.getUniform("HeightFogColour", (byte) -21);
         this.distanceFogPlane = this.context.getUniform("DistanceFogPlane", (byte) -46);
         this.distanceFogColour = this.context.getUniform("DistanceFogColour", (byte) -70);
         this.envMappedWaterMaterial = this.context.loadTechnique(this.envMappedSea?"EnvMappedSea":"EnvMappedWater", (byte) 1);
         this.context.bindTechnique(this.envMappedWaterMaterial);
         return true;
      }
   }

   /**
    * Same stretch and restore as drawScaled without the wrapper.
    */
   @Override
   void drawScaledAlt(boolean enabled) {
      float scale = 1.0F + (1.0F - Math.abs(PingTask.sunDirection[1])) * 2.0F;
      float savedTimeScale = PingTask.timeScale;
      PingTask.timeScale *= scale;
      super.drawScaled(enabled);
      PingTask.timeScale = savedTimeScale;
   }

   /**
    * Needs a successful loadSamplers first, since it binds envMappedWaterMaterial and uses the
    * cached uniform handles.
    */
   public void drawWater(int ignored) {
      try {
         this.setWaterUniforms(-287024482);
         this.context.bindTechnique(this.envMappedWaterMaterial);
         this.context.reset();
         // Unit 0 takes the terrain shadow map as the normal texture and unit 1 takes the fog
         // texture as the environment map.
         this.context.bindTexture(this.normalSampler, 0, this.terrain.shadowMap, -342886340);
         this.context.bindTexture(this.envMapSampler, 1, PingTask.getFogTexture(), -480526209);
         this.context.setMatrix(this.wvpMatrix, this.wvpMatrixParams, (byte) -48);
         this.context.setMatrixTransform(this.texCoordMatrixSampler, this.waveScaleParams, 65280);
         // Shifting 1 by the masked bits gives 1, 2, 4 or 8; masked bits of 2 give 4.
         int timeMultiplier = 1 << (this.frameSlot * 8602901 & 3);
         // Time is frameTime times the speed-up, wrapped at 40000 and divided by 40000 into [0, 1)
         // for non-negative input; frameTime 50000 at speed 1 gives 10000 / 40000 = 0.25.
         this.context.setEyePos(this.eyePosAndTime, this.fogTextureSource.x, this.fogTextureSource.y, this.fogTextureSource.z, client.frameTime * timeMultiplier % 40000 / 40000.0F, (short) -4407);
         this.context.setVec4(this.sunDirectionAndExponent, this.heightFogPlaneParams, 16711935);
         this.context.setVec4(this.sunColourAndWaveExponent, this.waveParams, 16711935);
         this.context.setVec4(this.waveIntensityAndBreakDepth, this.waveConstants, 16711935);
         // Vectors are paired with uniforms by this order, so distanceFogParams feeds
         // HeightFogPlane and distanceFogPlaneParams feeds DistanceFogPlane.
         this.context.setVec4(this.heightFogPlane, this.distanceFogParams, 16711935);
         this.context.setPosition(this.heightFogColour, this.heightFogColourParams, 1680093199);
         this.context.setVec4(this.distanceFogPlane, this.distanceFogPlaneParams, 16711935);
         this.context.setPosition(this.distanceFogColour, this.distanceFogColourParams, -1877983189);
         // One indexed draw using the stored offsets and count, each read through its key.
         this.toolkit.drawIndexedPrimitives(Priority.LOW, this.offsetX * -556923457, this.offsetY * -726581945, this.offsetZ * 810204301, this.waveIndex * -1811199461);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "akk.bd(" + ')');
      }
   }

   /**
    * Same sequence as drawWater without the wrapper.
    */
   public void drawWaterAlt() {
      this.setWaterUniforms(-860089974);
      this.context.bindTechnique(this.envMappedWaterMaterial);
      this.context.reset();
      this.context.bindTexture(this.normalSampler, 0, this.terrain.shadowMap, 1367171126);
      this.context.bindTexture(this.envMapSampler, 1, PingTask.getFogTexture(), 1084142463);
      this.context.setMatrix(this.wvpMatrix, this.wvpMatrixParams, (byte) -96);
      this.context.setMatrixTransform(this.texCoordMatrixSampler, this.waveScaleParams, 65280);
      int timeMultiplier = 1 << (this.frameSlot * 8602901 & 3);
      this.context.setEyePos(this.eyePosAndTime, this.fogTextureSource.x, this.fogTextureSource.y, this.fogTextureSource.z, client.frameTime * timeMultiplier % 40000 / 40000.0F, (short) -15042);
      this.context.setVec4(this.sunDirectionAndExponent, this.heightFogPlaneParams, 16711935);
      this.context.setVec4(this.sunColourAndWaveExponent, this.waveParams, 16711935);
      this.context.setVec4(this.waveIntensityAndBreakDepth, this.waveConstants, 16711935);
      this.context.setVec4(this.heightFogPlane, this.distanceFogParams, 16711935);
      this.context.setPosition(this.heightFogColour, this.heightFogColourParams, 1421138984);
      this.context.setVec4(this.distanceFogPlane, this.distanceFogPlaneParams, 16711935);
      this.context.setPosition(this.distanceFogColour, this.distanceFogColourParams, -1356853283);
      this.toolkit.drawIndexedPrimitives(Priority.LOW, this.offsetX * -556923457, this.offsetY * -726581945, this.offsetZ * 810204301, this.waveIndex * -1811199461);
   }

   public boolean hasEnvMap() {
      return this.envMappedWater;
   }

   /**
    * Same sequence as drawWater without the wrapper.
    */
   public void drawWaterOther() {
      this.setWaterUniforms(-1381515298);
      this.context.bindTechnique(this.envMappedWaterMaterial);
      this.context.reset();
      this.context.bindTexture(this.normalSampler, 0, this.terrain.shadowMap, 1421619451);
      this.context.bindTexture(this.envMapSampler, 1, PingTask.getFogTexture(), -39614647);
      this.context.setMatrix(this.wvpMatrix, this.wvpMatrixParams, (byte) -23);
      this.context.setMatrixTransform(this.texCoordMatrixSampler, this.waveScaleParams, 65280);
      int timeMultiplier = 1 << (this.frameSlot * 8602901 & 3);
      this.context.setEyePos(this.eyePosAndTime, this.fogTextureSource.x, this.fogTextureSource.y, this.fogTextureSource.z, client.frameTime * timeMultiplier % 40000 / 40000.0F, (short) -2707);
      this.context.setVec4(this.sunDirectionAndExponent, this.heightFogPlaneParams, 16711935);
      this.context.setVec4(this.sunColourAndWaveExponent, this.waveParams, 16711935);
      this.context.setVec4(this.waveIntensityAndBreakDepth, this.waveConstants, 16711935);
      this.context.setVec4(this.heightFogPlane, this.distanceFogParams, 16711935);
      this.context.setPosition(this.heightFogColour, this.heightFogColourParams, -346862337);
      this.context.setVec4(this.distanceFogPlane, this.distanceFogPlaneParams, 16711935);
      this.context.setPosition(this.distanceFogColour, this.distanceFogColourParams, -722588644);
      this.toolkit.drawIndexedPrimitives(Priority.LOW, this.offsetX * -556923457, this.offsetY * -726581945, this.offsetZ * 810204301, this.waveIndex * -1811199461);
   }

   public WaterRenderer(ClientBootstrap2 toolkit, TerrainChunk terrain, boolean envMappedSea) throws ScriptException {
      super(toolkit);

      try {
         this.waveConstants = new Vec4();
         this.heightFogColourParams = new Position();
         new Color2();
         this.terrain = terrain;
         this.envMappedSea = envMappedSea;
         // hasTechnique is reached only when both capabilities are present; otherwise the
         // env-mapped path is off for this instance.
         if(toolkit.supportsEnvMap() && toolkit.supportsShaders()) {
            this.envMappedWater = this.hasTechnique("EnvMappedWater");
         } else {
            this.envMappedWater = false;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "akk.<init>(" + ')');
      }
   }

   public boolean isEnvMappedWaterFor(int ignored) {
      try {
         return this.envMappedWater;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "akk.bi(" + ')');
      }
   }

   /**
    * Same constants as initWaterConstants.
    */
   void initWaterConstantsAlt() {
      this.waterTexelSize = 0.00024414062F;
      int waveZ = 256;
      int waveExponent = 5;
      float waveW = 0.3F;
      float waveY = 0.4F;
      float waveX = 0.1F;
      this.waveScaleParams.setAll(this.waterTexelSize, this.waterTexelSize, this.waterTexelSize, this.waterTexelSize);
      this.heightFogPlaneParams.setComponents(-PingTask.sunDirection[0], -PingTask.sunDirection[1], -PingTask.sunDirection[2], 32.0F);
      this.waveParams.setComponents(PingTask.windX, PingTask.windY, PingTask.windZ, waveExponent);
      this.waveConstants.setComponents(waveX, waveY, waveZ, waveW);
   }

   /**
    * Same constants as initWaterConstants.
    */
   void initWaterConstantsOther() {
      this.waterTexelSize = 0.00024414062F;
      int waveZ = 256;
      int waveExponent = 5;
      float waveW = 0.3F;
      float waveY = 0.4F;
      float waveX = 0.1F;
      this.waveScaleParams.setAll(this.waterTexelSize, this.waterTexelSize, this.waterTexelSize, this.waterTexelSize);
      this.heightFogPlaneParams.setComponents(-PingTask.sunDirection[0], -PingTask.sunDirection[1], -PingTask.sunDirection[2], 32.0F);
      this.waveParams.setComponents(PingTask.windX, PingTask.windY, PingTask.windZ, waveExponent);
      this.waveConstants.setComponents(waveX, waveY, waveZ, waveW);
   }

   /**
    * Pops one string and reads three ints from the script stacks, then sends a COMMAND_WATER
    * packet holding a length short, the string and one flag byte.
    */
   static final void sendWaterCommand(ScriptState state, byte ignored) {
      try {
         state.objectSp -= -1650705371;
         state.intSpCounter -= 915295493;
         // After popping, the string sits at the new object top and the three ints at the new int
         // top and the two slots above it; each flag is true only when its int equals 1.
         String name = (String)state.objectValues[state.objectSp * -290357331];
         boolean lowFlag = 1 == state.intValues[state.intSpCounter * 1482319719];
         boolean midFlag = 1 == state.intValues[state.intSpCounter * 1482319719 + 1];
         boolean highFlag = 1 == state.intValues[state.intSpCounter * 1482319719 + 2];
         PooledBuffer packet = PooledBuffer.create(Definition.COMMAND_WATER, client.id.cipher, 16711935);
         // The length field is one more than lengthWithNull(name).
         packet.buffer.writeShort(1 + LinkedQueue.lengthWithNull(name, -1709194542), -484048531);
         packet.buffer.writeString(name, 1052435942);
         // pack the three options into one bit field
         int flags = 0;
         if(lowFlag) {
            flags |= 1;
         }

         if(midFlag) {
            flags |= 2;
         }

         if(highFlag) {
            flags |= 4;
         }

         // Low and high set with mid clear give 1 | 4 = 5.
         packet.buffer.writeByte(flags, 743912299);
         client.id.send(packet, -1952136653);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "akk.xl(" + ')');
      }
   }

   /**
    * Fires interface reload event type 9 for componentId and marks the returned event active.
    */
   public static void notifyWaterChange(int componentId, int ignored) {
      try {
         InterfaceLoader.fireInterfaceReloadEvent(9, componentId).markActive((byte) -21);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "akk.w(" + ')');
      }
   }
}

/*
 * Runs a four-pass bloom post-process through the shader program named "FilterBloom". Pass 0 is a
 * bright-pass into a 256 by 256 region. Passes 1 and 2 are a horizontal and then a vertical blur
 * over that region. Pass 3 is a composite that binds the previous output as bloomTex1 and
 * altSource as the scene texture. One of the setup methods (checkActive, isHovering, isFocused)
 * must succeed first: it looks up the program, its uniforms and five techniques, and only then
 * sets ready, which isVisible and isLocked report. For each pass, paintChild or layoutChild
 * selects a technique, uploads a triangle and uniforms and sets scissor and viewport; setIndex or
 * setOffset then calls render on the program.
 */
package unnamed;

public class BloomFilter extends AbstractWidget {

   /**
    * Static tuning values shared by every instance. bloomRadius, bloomThreshold and bloomStrength
    * are packed into the params uniform on every pass, so a change takes effect on the next pass
    * prepared by any instance.
    */
   public static float bloomStrength = 1.0F;
   public static float bloomThreshold = 0.25F;
   ValueDescriptor bloomTexture;
   public static float bloomRadius = 1.0F;
   /**
    * Vertex input that receives the 12-float triangle array, four floats (x, y, u, v) per vertex.
    */
   ValueDescriptor quadBuffer;
   /**
    * Fetched from the owner by name in each setup method. paintChild, layoutChild, setIndex and
    * setOffset dereference it, so a setup method must have returned true before they run.
    */
   WidgetGroup program;
   /**
    * Divided by the target width for pass 1 and by its height for pass 2 to give the sampleSize
    * step; for example, 1.0 on a 1024-wide target gives 1/1024.
    */
   public static float blurScale = 1.0F;
   /**
    * brightpass is selected for pass 0, blur for passes 1 and 2, and composite for pass 3.
    * fullscreenTech and defaultTech are looked up and checked for readiness but never selected
    * here.
    */
   Technique brightpassTech;
   Technique blurTech;
   Technique compositeTech;
   Technique fullscreenTech;
   /**
    * Set true only when a setup method finds everything ready; nothing in this class sets it back
    * to false.
    */
   boolean ready;
   Technique defaultTech;
   ValueDescriptor paramsUniform;
   ValueDescriptor sampleSizeUniform;
   ValueDescriptor pixelOffsetUniform;
   ValueDescriptor sceneTexUniform;
   /**
    * Equals the literal 256 used for the reduced pass size and the pixelOffsetAndBloomScale
    * uniform.
    */
   static final int textureSize = 256;


   /**
    * True when the owner is enabled and supports framebuffers. isHardwareOk, hasFilterSupport,
    * isEnabledFlag and hasShaderSupport return the same expression.
    */
   boolean isSupported() {
      return this.owner.enabled && this.owner.supportsFramebuffers();
   }

   /**
    * Gate checked by each setup method before any program lookup.
    */
   boolean isHardwareOk() {
      return this.owner.enabled && this.owner.supportsFramebuffers();
   }

   @Override
   boolean isVisible() {
      return this.ready;
   }

   /**
    * Returns true only if four things hold: the hardware check passes, the program exists, every
    * named lookup completes without one of the two caught exceptions, and all five techniques
    * report ready. Fields assigned before a failure keep their new values.
    */
   @Override
   boolean checkActive() {
      if(this.isHardwareOk()) {
         this.program = this.owner.getProgram("FilterBloom");
         if(this.program == null) {
            return false;
         } else {
            try {
               this.sceneTexUniform = this.program.findSprite("sceneTex", (byte) -55);
               this.bloomTexture = this.program.findSprite("bloomTex1", (byte) -97);
               this.paramsUniform = this.program.findSprite("params", (byte) -5);
               this.sampleSizeUniform = this.program.findSprite("sampleSize", (byte) -105);
               this.pixelOffsetUniform = this.program.findSprite("pixelOffsetAndBloomScale", (byte) -16);
               this.quadBuffer = this.program.findSprite("PosAndTexCoords", (byte) -56);
               // The result is not kept, but if this lookup throws one of the caught exceptions,
               // setup still fails.
               this.program.getChildByName("test", (byte) 1);
               this.fullscreenTech = this.program.getChildByName("techFullscreenTri", (byte) 1);
               this.brightpassTech = this.program.getChildByName("brightpass", (byte) 1);
               this.blurTech = this.program.getChildByName("blur", (byte) 1);
               this.compositeTech = this.program.getChildByName("composite", (byte) 1);
               this.defaultTech = this.program.getChildByName("techDefault", (byte) 1);
            } catch (NamedEntry e) {
               return false;
            } catch (NamedException e) {
               return false;
            }

            // Checked in order; the first technique that is not ready ends setup with ready left
            // unchanged.
            if(!this.fullscreenTech.isReady()) {
               return false;
            } else if(!this.brightpassTech.isReady()) {
               return false;
            } else if(!this.blurTech.isReady()) {
               return false;
            } else if(!this.compositeTech.isReady()) {
               return false;
            } else if(!this.defaultTech.isReady()) {
               return false;
            } else {
               this.ready = true;
               return true;
            }
         }
      } else {
         return false;
      }
   }

   @Override
   void setSize(int width, int height) {}

   public BloomFilter(ClientBootstrap2 bootstrap) {
      super(bootstrap);
   }

   /**
    * Four, matching pass indices 0 to 3 handled by paintChild and layoutChild.
    */
   @Override
   int getLength() {
      return 4;
   }

   /**
    * Prepares one pass. It builds an oversized triangle whose corners at clip (-1,1), (-1,-3) and
    * (3,1) span the whole screen with texture coordinates 0 to 2, shifted by sx and sy. It then
    * shrinks the triangle to the pass's output size and its texture range to the input size. A
    * pass index outside 0 to 3 keeps the full target size and selects no technique.
    */
   @Override
   void paintChild(int pass, ModelBuffer target, RasterSurface source, Surface surface, RasterSurface altSource, boolean useTargetSize) {
      float scale = this.owner.getPixelScale();
      float width = (float)target.getWidth();
      float height = (float)target.getHeight();
      RasterSurface sceneInput = source;
      // Offset of one pixel-scale unit in clip space, where the full width spans 2, with y
      // negated. For example, scale 1 on a 1024 by 512 target gives sx = 1/512 and sy = -1/256.
      float sx = scale * 2.0F / width;
      float sy = -scale * 2.0F / height;
      // Index 5 is the second vertex's y and 7 its v; index 8 is the third vertex's x and 10 its
      // u. Those four entries are rescaled below.
      float[] verts = new float[]{-1.0F + sx, 1.0F + sy, 0.0F, 0.0F, -1.0F + sx, -3.0F + sy, 0.0F, 2.0F, 3.0F + sx, 1.0F + sy, 2.0F, 0.0F};
      int w = (int)width;
      int h = (int)height;
      // texW and texH come from the owner's model buffer when useTargetSize is set, otherwise from
      // the target itself. They are taken before w and h are cut to 256, so pass 0 keeps the
      // full-sized input range.
      int texW = useTargetSize?this.owner.getModelBuffer(-1917551815).getWidth():w;
      int texH = useTargetSize?this.owner.getModelBuffer(-290059056).getHeight():h;
      // Pass 0 writes the bright-pass into a 256 by 256 output while reading the full input.
      if(pass == 0) {
         w = 256;
         h = 256;
         this.program.isSelectable(this.brightpassTech);
         this.program.update();
      } else if(pass == 1) {
         w = 256;
         h = 256;
         texW = w;
         texH = h;
         this.program.isSelectable(this.blurTech);
         this.program.update();
         this.program.setChildPosition(this.sampleSizeUniform, blurScale / width, 0.0F, -679946765);
      } else if(pass == 2) {
         w = 256;
         h = 256;
         texW = w;
         texH = h;
         this.program.isSelectable(this.blurTech);
         this.program.update();
         this.program.setChildPosition(this.sampleSizeUniform, 0.0F, blurScale / height, -679946765);
      } else if(pass == 3) {
         this.program.isSelectable(this.compositeTech);
         sceneInput = altSource;
         this.program.setChildText(this.bloomTexture, 1, source, 1333979212);
         this.program.update();
      }

      // Worked case for pass 1 on a 1024 by 1024 target, with sx and sy taken as 0: uScale =
      // vScale = 0.25, verts[8] = (3+1)*0.25-1 = 0 and verts[5] = (-3-1)*0.25+1 = 0. The covered
      // square therefore shrinks from clip [-1,1] to x in [-1,-0.5] and y in [0.5,1].
      float uScale = (float)w / width;
      float vScale = (float)h / height;
      float texWScale = (float)texW / width;
      float texHScale = (float)texH / height;
      verts[8] = (verts[8] + 1.0F) * uScale - 1.0F;
      verts[5] = (verts[5] - 1.0F) * vScale + 1.0F;
      // In passes 1 and 2 on a 1024-wide target, verts[10] becomes 2*0.25 = 0.5, so u runs from 0
      // to 0.25 across the covered square.
      verts[10] *= texWScale;
      verts[7] *= texHScale;
      this.program.setChildFloatsRef(this.quadBuffer, verts, (byte) -112);
      this.program.setChildText(this.sceneTexUniform, 0, sceneInput, -677223548);
      // params carries radius, threshold and strength with a zero fourth component.
      // pixelOffsetAndBloomScale gets a zero offset and 256 over the target size, for example 0.25
      // for 1024.
      this.program.setChildColor(this.paramsUniform, bloomRadius, bloomThreshold, bloomStrength, 0.0F, (short) -13306);
      this.program.setChildColor(this.pixelOffsetUniform, 0.0F, 0.0F, 256.0F / width, 256.0F / height, (short) -17561);
      // Scissor and viewport both start at the origin with the pass's output size, which is 256 by
      // 256 for passes 0 to 2.
      this.owner.setScissor(0, 0, w, h);
      this.owner.setViewport(0, 0, w, h);
   }

   /**
    * Draws the pass prepared by paintChild or layoutChild; the index is not used.
    */
   @Override
   void setIndex(int index) {
      this.program.render();
   }

   @Override
   int getPriority() {
      return 1;
   }

   @Override
   int getCount() {
      return 0;
   }

   boolean hasFilterSupport() {
      return this.owner.enabled && this.owner.supportsFramebuffers();
   }

   @Override
   boolean isLocked() {
      return this.ready;
   }

   /**
    * Same setup steps as checkActive, including setting ready on success.
    */
   @Override
   boolean isHovering() {
      if(this.isHardwareOk()) {
         this.program = this.owner.getProgram("FilterBloom");
         if(this.program == null) {
            return false;
         } else {
            try {
               this.sceneTexUniform = this.program.findSprite("sceneTex", (byte) -3);
               this.bloomTexture = this.program.findSprite("bloomTex1", (byte) -126);
               this.paramsUniform = this.program.findSprite("params", (byte) -43);
               this.sampleSizeUniform = this.program.findSprite("sampleSize", (byte) -116);
               this.pixelOffsetUniform = this.program.findSprite("pixelOffsetAndBloomScale", (byte) -107);
               this.quadBuffer = this.program.findSprite("PosAndTexCoords", (byte) -27);
               this.program.getChildByName("test", (byte) 1);
               this.fullscreenTech = this.program.getChildByName("techFullscreenTri", (byte) 1);
               this.brightpassTech = this.program.getChildByName("brightpass", (byte) 1);
               this.blurTech = this.program.getChildByName("blur", (byte) 1);
               this.compositeTech = this.program.getChildByName("composite", (byte) 1);
               this.defaultTech = this.program.getChildByName("techDefault", (byte) 1);
            } catch (NamedEntry e) {
               return false;
            } catch (NamedException e) {
               return false;
            }

            if(!this.fullscreenTech.isReady()) {
               return false;
            } else if(!this.brightpassTech.isReady()) {
               return false;
            } else if(!this.blurTech.isReady()) {
               return false;
            } else if(!this.compositeTech.isReady()) {
               return false;
            } else if(!this.defaultTech.isReady()) {
               return false;
            } else {
               this.ready = true;
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Same per-pass preparation as paintChild, with i as the pass index.
    */
   @Override
   void layoutChild(int i, ModelBuffer target, RasterSurface source, Surface surface, RasterSurface altSource, boolean useTargetSize) {
      float scale = this.owner.getPixelScale();
      float width = (float)target.getWidth();
      float height = (float)target.getHeight();
      RasterSurface sceneInput = source;
      float sx = scale * 2.0F / width;
      float sy = -scale * 2.0F / height;
      float[] verts = new float[]{-1.0F + sx, 1.0F + sy, 0.0F, 0.0F, -1.0F + sx, -3.0F + sy, 0.0F, 2.0F, 3.0F + sx, 1.0F + sy, 2.0F, 0.0F};
      int w = (int)width;
      int h = (int)height;
      int texW = useTargetSize?this.owner.getModelBuffer(-1612433904).getWidth():w;
      int texH = useTargetSize?this.owner.getModelBuffer(-570641280).getHeight():h;
      if(i == 0) {
         w = 256;
         h = 256;
         this.program.isSelectable(this.brightpassTech);
         this.program.update();
      } else if(i == 1) {
         w = 256;
         h = 256;
         texW = w;
         texH = h;
         this.program.isSelectable(this.blurTech);
         this.program.update();
         this.program.setChildPosition(this.sampleSizeUniform, blurScale / width, 0.0F, -679946765);
      } else if(i == 2) {
         w = 256;
         h = 256;
         texW = w;
         texH = h;
         this.program.isSelectable(this.blurTech);
         this.program.update();
         this.program.setChildPosition(this.sampleSizeUniform, 0.0F, blurScale / height, -679946765);
      } else if(i == 3) {
         this.program.isSelectable(this.compositeTech);
         sceneInput = altSource;
         this.program.setChildText(this.bloomTexture, 1, source, 788066233);
         this.program.update();
      }

      float uScale = (float)w / width;
      float vScale = (float)h / height;
      float texWScale = (float)texW / width;
      float texHScale = (float)texH / height;
      verts[8] = (verts[8] + 1.0F) * uScale - 1.0F;
      verts[5] = (verts[5] - 1.0F) * vScale + 1.0F;
      verts[10] *= texWScale;
      verts[7] *= texHScale;
      this.program.setChildFloatsRef(this.quadBuffer, verts, (byte) -30);
      this.program.setChildText(this.sceneTexUniform, 0, sceneInput, 2068214446);
      this.program.setChildColor(this.paramsUniform, bloomRadius, bloomThreshold, bloomStrength, 0.0F, (short) 45);
      this.program.setChildColor(this.pixelOffsetUniform, 0.0F, 0.0F, 256.0F / width, 256.0F / height, (short) -27590);
      this.owner.setScissor(0, 0, w, h);
      this.owner.setViewport(0, 0, w, h);
   }

   @Override
   int getSlot() {
      return 0;
   }

   @Override
   void onMouseUp() {}

   @Override
   void setPosition(int posX, int posY) {}

   /**
    * Same render call as setIndex; the offset is not used.
    */
   @Override
   void setOffset(int offset) {
      this.program.render();
   }

   @Override
   int getWeight() {
      return 4;
   }

   @Override
   int getMargin() {
      return 0;
   }

   @Override
   boolean isHidden() {
      return false;
   }

   @Override
   int getSpacing() {
      return 0;
   }

   /**
    * Same setup steps as checkActive, including setting ready on success.
    */
   @Override
   boolean isFocused() {
      if(this.isHardwareOk()) {
         this.program = this.owner.getProgram("FilterBloom");
         if(this.program == null) {
            return false;
         } else {
            try {
               this.sceneTexUniform = this.program.findSprite("sceneTex", (byte) -18);
               this.bloomTexture = this.program.findSprite("bloomTex1", (byte) -61);
               this.paramsUniform = this.program.findSprite("params", (byte) -3);
               this.sampleSizeUniform = this.program.findSprite("sampleSize", (byte) -63);
               this.pixelOffsetUniform = this.program.findSprite("pixelOffsetAndBloomScale", (byte) -80);
               this.quadBuffer = this.program.findSprite("PosAndTexCoords", (byte) -1);
               this.program.getChildByName("test", (byte) 1);
               this.fullscreenTech = this.program.getChildByName("techFullscreenTri", (byte) 1);
               this.brightpassTech = this.program.getChildByName("brightpass", (byte) 1);
               this.blurTech = this.program.getChildByName("blur", (byte) 1);
               this.compositeTech = this.program.getChildByName("composite", (byte) 1);
               this.defaultTech = this.program.getChildByName("techDefault", (byte) 1);
            } catch (NamedEntry e) {
               return false;
            } catch (NamedException e) {
               return false;
            }

            if(!this.fullscreenTech.isReady()) {
               return false;
            } else if(!this.brightpassTech.isReady()) {
               return false;
            } else if(!this.blurTech.isReady()) {
               return false;
            } else if(!this.compositeTech.isReady()) {
               return false;
            } else if(!this.defaultTech.isReady()) {
               return false;
            } else {
               this.ready = true;
               return true;
            }
         }
      } else {
         return false;
      }
   }

   boolean isEnabledFlag() {
      return this.owner.enabled && this.owner.supportsFramebuffers();
   }

   @Override
   int getBorder() {
      return 1;
   }

   @Override
   void onDeactivate() {}

   @Override
   int getPadding() {
      return 1;
   }

   @Override
   boolean isDragging() {
      return false;
   }

   boolean hasShaderSupport() {
      return this.owner.enabled && this.owner.supportsFramebuffers();
   }

   @Override
   void onActivate() {}
}

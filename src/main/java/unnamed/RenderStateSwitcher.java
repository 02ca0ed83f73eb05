/*
 * Keeps one active render stage out of a table of slots indexed by mode, and switches between
 * stages only when the requested mode changes. The six apply methods share the same body and the
 * same state: currentMode, with the flag kept in its sign bit, and the last params sent. A call
 * through any of them replaces what another call set. The three render methods draw with whichever
 * stage is active. The constructor fills slots 1 to 9 and substitutes simpler stages when the
 * blend or depth stage reports not ready.
 */
package unnamed;

public class RenderStateSwitcher {
   /**
    * Sixteen slots indexed by mode with the flag bit masked off. Only slots 1 to 9 are filled, so
    * a nonzero mode must be one of those.
    */
   RenderStage[] stages;
   /**
    * cachedA and cachedB hold the params last sent to the active stage, so setParams can be
    * skipped when the params have not changed.
    */
   int cachedA = 0;
   int cachedB = 0;
   /**
    * Holds 0 for no stage; otherwise the slot index, with the sign bit set when the flag was on.
    * Because of that bit, the same slot with a different flag counts as a change of mode.
    */
   int currentMode = 0;
   final RenderContext context;
   final TerrainChunk bufferPool;
   final FixedFunctionStage defaultStage;

   /**
    * Example: the current mode is 2 with the flag off, and a call asks for mode 4 with params 7
    * and 9 while advanced stages are unavailable. The mode falls back to 2 with params 7 and 7;
    * the mode is unchanged, so only setFlag and setParams(7, 7) run. With the flag on, the mode
    * becomes 2 with the sign bit set, so stage 2 is deactivated and then configured again.
    */
   void applyPrimary(int mode, int paramA, int paramB, boolean flag, boolean allowAdvanced) {
      // Without advanced stage support, modes 4, 8 and 9 fall back to mode 2
      if(!(allowAdvanced & this.context.hasAdvancedStages()) && (mode == 4 || mode == 8 || mode == 9)) {
         if(mode == 4) {
            // The mode 4 fallback uses paramA for both params; modes 8 and 9 keep their params
            // unchanged.
            paramB = paramA;
         }

         mode = 2;
      }

      // The high bit records the flag as part of the current mode
      if(mode != 0 && flag) {
         mode |= Integer.MIN_VALUE;
      }

      // On a switch the old stage is deactivated before the new one is configured, and params are
      // always sent and cached, whatever the old cache held.
      if(this.currentMode != mode) {
         if(this.currentMode != 0) {
            this.stages[this.currentMode & Integer.MAX_VALUE].deactivate();
         }

         if(mode != 0) {
            this.stages[mode & Integer.MAX_VALUE].configure(flag);
            this.stages[mode & Integer.MAX_VALUE].setFlag(flag);
            this.stages[mode & Integer.MAX_VALUE].setParams(paramA, paramB);
         }

         this.currentMode = mode;
         this.cachedA = paramA;
         this.cachedB = paramB;
      } else if(this.currentMode != 0) {
         // With the same mode, the flag is passed on every call, but params are sent only when
         // they differ from the cache.
         this.stages[this.currentMode & Integer.MAX_VALUE].setFlag(flag);
         if(this.cachedA != paramA || this.cachedB != paramB) {
            this.stages[this.currentMode & Integer.MAX_VALUE].setParams(paramA, paramB);
            this.cachedA = paramA;
            this.cachedB = paramB;
         }
      }

   }

   /**
    * Indexes the slot directly, without masking. After construction slots 8 and 9 may hold a
    * fallback stage, so the answer can come from that stage.
    */
   boolean isStageReady(int index) {
      return this.stages[index].isReady();
   }

   /**
    * Shares its body and state with applyPrimary, so the two are interchangeable.
    */
   void applySecondary(int mode, int paramA, int paramB, boolean flag, boolean allowAdvanced) {
      if(!(allowAdvanced & this.context.hasAdvancedStages()) && (mode == 4 || mode == 8 || mode == 9)) {
         if(mode == 4) {
            paramB = paramA;
         }

         mode = 2;
      }

      if(mode != 0 && flag) {
         mode |= Integer.MIN_VALUE;
      }

      if(this.currentMode != mode) {
         if(this.currentMode != 0) {
            this.stages[this.currentMode & Integer.MAX_VALUE].deactivate();
         }

         if(mode != 0) {
            this.stages[mode & Integer.MAX_VALUE].configure(flag);
            this.stages[mode & Integer.MAX_VALUE].setFlag(flag);
            this.stages[mode & Integer.MAX_VALUE].setParams(paramA, paramB);
         }

         this.currentMode = mode;
         this.cachedA = paramA;
         this.cachedB = paramB;
      } else if(this.currentMode != 0) {
         this.stages[this.currentMode & Integer.MAX_VALUE].setFlag(flag);
         if(this.cachedA != paramA || this.cachedB != paramB) {
            this.stages[this.currentMode & Integer.MAX_VALUE].setParams(paramA, paramB);
            this.cachedA = paramA;
            this.cachedB = paramB;
         }
      }

   }

   /**
    * Same steps as applyPrimary, writing the same currentMode and params cache.
    */
   void applyBlend(int mode, int paramA, int paramB, boolean flag, boolean allowAdvanced) {
      if(!(allowAdvanced & this.context.hasAdvancedStages()) && (mode == 4 || mode == 8 || mode == 9)) {
         if(mode == 4) {
            paramB = paramA;
         }

         mode = 2;
      }

      if(mode != 0 && flag) {
         mode |= Integer.MIN_VALUE;
      }

      if(this.currentMode != mode) {
         if(this.currentMode != 0) {
            this.stages[this.currentMode & Integer.MAX_VALUE].deactivate();
         }

         if(mode != 0) {
            this.stages[mode & Integer.MAX_VALUE].configure(flag);
            this.stages[mode & Integer.MAX_VALUE].setFlag(flag);
            this.stages[mode & Integer.MAX_VALUE].setParams(paramA, paramB);
         }

         this.currentMode = mode;
         this.cachedA = paramA;
         this.cachedB = paramB;
      } else if(this.currentMode != 0) {
         this.stages[this.currentMode & Integer.MAX_VALUE].setFlag(flag);
         if(this.cachedA != paramA || this.cachedB != paramB) {
            this.stages[this.currentMode & Integer.MAX_VALUE].setParams(paramA, paramB);
            this.cachedA = paramA;
            this.cachedB = paramB;
         }
      }

   }

   /**
    * Gives the same answer as isStageReady for the same slot.
    */
   boolean isStageSupported(int index) {
      return this.stages[index].isReady();
   }

   /**
    * Same steps as applyPrimary; the name does not limit which slot the mode selects.
    */
   void applyLighting(int mode, int paramA, int paramB, boolean flag, boolean allowAdvanced) {
      if(!(allowAdvanced & this.context.hasAdvancedStages()) && (mode == 4 || mode == 8 || mode == 9)) {
         if(mode == 4) {
            paramB = paramA;
         }

         mode = 2;
      }

      if(mode != 0 && flag) {
         mode |= Integer.MIN_VALUE;
      }

      if(this.currentMode != mode) {
         if(this.currentMode != 0) {
            this.stages[this.currentMode & Integer.MAX_VALUE].deactivate();
         }

         if(mode != 0) {
            this.stages[mode & Integer.MAX_VALUE].configure(flag);
            this.stages[mode & Integer.MAX_VALUE].setFlag(flag);
            this.stages[mode & Integer.MAX_VALUE].setParams(paramA, paramB);
         }

         this.currentMode = mode;
         this.cachedA = paramA;
         this.cachedB = paramB;
      } else if(this.currentMode != 0) {
         this.stages[this.currentMode & Integer.MAX_VALUE].setFlag(flag);
         if(this.cachedA != paramA || this.cachedB != paramB) {
            this.stages[this.currentMode & Integer.MAX_VALUE].setParams(paramA, paramB);
            this.cachedA = paramA;
            this.cachedB = paramB;
         }
      }

   }

   /**
    * Same steps as applyPrimary, including the fallback of modes 4, 8 and 9 to mode 2.
    */
   void applyCull(int mode, int paramA, int paramB, boolean flag, boolean allowAdvanced) {
      if(!(allowAdvanced & this.context.hasAdvancedStages()) && (mode == 4 || mode == 8 || mode == 9)) {
         if(mode == 4) {
            paramB = paramA;
         }

         mode = 2;
      }

      if(mode != 0 && flag) {
         mode |= Integer.MIN_VALUE;
      }

      if(this.currentMode != mode) {
         if(this.currentMode != 0) {
            this.stages[this.currentMode & Integer.MAX_VALUE].deactivate();
         }

         if(mode != 0) {
            this.stages[mode & Integer.MAX_VALUE].configure(flag);
            this.stages[mode & Integer.MAX_VALUE].setFlag(flag);
            this.stages[mode & Integer.MAX_VALUE].setParams(paramA, paramB);
         }

         this.currentMode = mode;
         this.cachedA = paramA;
         this.cachedB = paramB;
      } else if(this.currentMode != 0) {
         this.stages[this.currentMode & Integer.MAX_VALUE].setFlag(flag);
         if(this.cachedA != paramA || this.cachedB != paramB) {
            this.stages[this.currentMode & Integer.MAX_VALUE].setParams(paramA, paramB);
            this.cachedA = paramA;
            this.cachedB = paramB;
         }
      }

   }

   /**
    * Returns false without drawing when no stage is active. Otherwise it renders the active stage,
    * with the flag bit masked off, for the given target and pass, and returns true.
    */
   boolean renderCurrent(RenderTarget target, int pass) {
      if(this.currentMode == 0) {
         return false;
      } else {
         this.stages[this.currentMode & Integer.MAX_VALUE].render(target, pass);
         return true;
      }
   }

   /**
    * Same steps as applyPrimary; the active slot follows the last apply call of any kind.
    */
   void applyDepth(int mode, int paramA, int paramB, boolean flag, boolean allowAdvanced) {
      if(!(allowAdvanced & this.context.hasAdvancedStages()) && (mode == 4 || mode == 8 || mode == 9)) {
         if(mode == 4) {
            paramB = paramA;
         }

         mode = 2;
      }

      if(mode != 0 && flag) {
         mode |= Integer.MIN_VALUE;
      }

      if(this.currentMode != mode) {
         if(this.currentMode != 0) {
            this.stages[this.currentMode & Integer.MAX_VALUE].deactivate();
         }

         if(mode != 0) {
            this.stages[mode & Integer.MAX_VALUE].configure(flag);
            this.stages[mode & Integer.MAX_VALUE].setFlag(flag);
            this.stages[mode & Integer.MAX_VALUE].setParams(paramA, paramB);
         }

         this.currentMode = mode;
         this.cachedA = paramA;
         this.cachedB = paramB;
      } else if(this.currentMode != 0) {
         this.stages[this.currentMode & Integer.MAX_VALUE].setFlag(flag);
         if(this.cachedA != paramA || this.cachedB != paramB) {
            this.stages[this.currentMode & Integer.MAX_VALUE].setParams(paramA, paramB);
            this.cachedA = paramA;
            this.cachedB = paramB;
         }
      }

   }

   /**
    * The texture, color, fog, blend and depth stages share one TerrainChunk, and slot 3 is also
    * held as defaultStage. Slot 0 stays empty because mode 0 means no stage.
    */
   RenderStateSwitcher(RenderContext context) {
      this.context = context;
      this.bufferPool = new TerrainChunk(context);
      this.stages = new RenderStage[16];
      this.stages[1] = new LightingStage(context);
      this.stages[2] = new TextureStage(context, this.bufferPool);
      this.stages[4] = new ColorStage(context, this.bufferPool);
      this.stages[5] = new FogStage(context, this.bufferPool);
      this.stages[6] = new ClipStage(context);
      this.stages[7] = new PointStage(context);
      this.stages[3] = this.defaultStage = new FixedFunctionStage(context);
      this.stages[8] = new BlendStage(context, this.bufferPool);
      this.stages[9] = new DepthStage(context, this.bufferPool);
      // Unsupported stages fall back to simpler ones
      if(!this.stages[8].isReady()) {
         this.stages[8] = this.stages[4];
      }

      if(!this.stages[9].isReady()) {
         this.stages[9] = this.stages[8];
      }

   }

   /**
    * Same as renderCurrent: false with no active stage, otherwise the active stage renders and the
    * method returns true.
    */
   boolean renderWith(RenderTarget target, int pass) {
      if(this.currentMode == 0) {
         return false;
      } else {
         this.stages[this.currentMode & Integer.MAX_VALUE].render(target, pass);
         return true;
      }
   }

   /**
    * Identical to renderCurrent and renderWith.
    */
   boolean renderFallback(RenderTarget target, int pass) {
      if(this.currentMode == 0) {
         return false;
      } else {
         this.stages[this.currentMode & Integer.MAX_VALUE].render(target, pass);
         return true;
      }
   }
}

/*
 * Wraps a GL program id built from an ARB assembly source for a target chosen by the caller. Each
 * create method generates an id, binds it, loads the source, reads the error position into the
 * shared queryResult buffer and unbinds the target, and returns a wrapper only when compilation
 * succeeded. Deletion goes through the context's deleteProgram, either from finalize or from any
 * of the release methods, and each of these then calls super.finalize.
 */
package unnamed;

import jaggl.OpenGL;

public class ArbProgram {
   final RenderContext context;
   /**
    * One-slot buffer that each create method fills with glGetIntegerv and reads straight away; it
    * is static, so all instances share it.
    */
   static final int[] queryResult = new int[1];
   final int programId;
   static final int programTarget = 34336;

   void release() throws Throwable {
      this.context.deleteProgram(this.programId);
      super.finalize();
   }

   ArbProgram(RenderContext context, int target, int programId) {
      this.context = context;
      this.programId = programId;
   }

   /**
    * Returns null unless the error position reads -1. Both branches bind 0 afterwards, so the
    * target is left with no program bound either way.
    */
   static ArbProgram createFragmentProgram(RenderContext context, int target, String source) {
      int id = OpenGL.glGenProgramARB();
      OpenGL.glBindProgramARB(target, id);
      // 34933 is the ASCII program format
      OpenGL.glProgramStringARB(target, 34933, source);
      // 34379 queries the error position; -1 means the program compiled
      OpenGL.glGetIntegerv(34379, queryResult, 0);
      if(queryResult[0] != -1) {
         OpenGL.glBindProgramARB(target, 0);
         return null;
      } else {
         OpenGL.glBindProgramARB(target, 0);
         return new ArbProgram(context, target, id);
      }
   }

   void releaseProgram() throws Throwable {
      this.context.deleteProgram(this.programId);
      super.finalize();
   }

   /**
    * Runs the same steps as createFragmentProgram, so the result depends only on target and source
    * and not on which create method is called.
    */
   static ArbProgram createVertexProgram(RenderContext context, int target, String source) {
      int id = OpenGL.glGenProgramARB();
      OpenGL.glBindProgramARB(target, id);
      OpenGL.glProgramStringARB(target, 34933, source);
      OpenGL.glGetIntegerv(34379, queryResult, 0);
      if(queryResult[0] != -1) {
         OpenGL.glBindProgramARB(target, 0);
         return null;
      } else {
         OpenGL.glBindProgramARB(target, 0);
         return new ArbProgram(context, target, id);
      }
   }

   void releaseHandle() throws Throwable {
      this.context.deleteProgram(this.programId);
      super.finalize();
   }

   @Override
   protected void finalize() throws Throwable {
      this.context.deleteProgram(this.programId);
      super.finalize();
   }

   void freeProgram() throws Throwable {
      this.context.deleteProgram(this.programId);
      super.finalize();
   }

   static ArbProgram createProgram(RenderContext context, int target, String source) {
      int id = OpenGL.glGenProgramARB();
      OpenGL.glBindProgramARB(target, id);
      OpenGL.glProgramStringARB(target, 34933, source);
      OpenGL.glGetIntegerv(34379, queryResult, 0);
      if(queryResult[0] != -1) {
         OpenGL.glBindProgramARB(target, 0);
         return null;
      } else {
         OpenGL.glBindProgramARB(target, 0);
         return new ArbProgram(context, target, id);
      }
   }
}

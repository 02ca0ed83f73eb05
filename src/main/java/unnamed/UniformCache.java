/*
 * Looks up and caches one OpenGL uniform location per program child of a shader binding, using the
 * name from uniformName. The array is sized to the child count on the first loadUniform or
 * cacheUniform call. The getters index into it directly, so calling one before any load throws
 * NullPointerException.
 */
package unnamed;

import jaggl.OpenGL;

public class UniformCache extends ValueDescriptor {

  int[] locations = null;
  ShaderBinding shader;

  final int getPositionLocation() {
    // Reads the slot for the shader's current child; getColorLocation and getNormalLocation do the
    // same.
    return this.locations[this.shader.getCurrentIndex(-1460490023)];
  }

  @Override
  public boolean loadUniform(int index) {
    if (null == this.locations) {
      this.locations = new int[this.shader.getChildCount(1819869598)];
    }

    GLProgram uniform = (GLProgram) this.shader.getChildAt(index, 956802464);
    this.locations[index] = OpenGL.glGetUniformLocation(uniform.handle, uniformName(-1024548672));

    // OpenGL returns -1 for a name that is not an active uniform in that program, and this reports
    // it as false.
    return this.locations[index] != -1;
  }

  @Override
  public final int getLocation(int index) {
    return this.locations[index];
  }

  @Override
  public final int getLocationAt(int index) {
    return this.locations[index];
  }

  @Override
  public boolean cacheUniform(int index) {
    if (null == this.locations) {
      this.locations = new int[this.shader.getChildCount(-1453602423)];
    }

    GLProgram uniform = (GLProgram) this.shader.getChildAt(index, 1167852275);
    this.locations[index] = OpenGL.glGetUniformLocation(uniform.handle, uniformName(-1024548672));

    return this.locations[index] != -1;
  }

  @Override
  public final int getUniform(int index) {
    return this.locations[index];
  }

  final int getColorLocation() {
    return this.locations[this.shader.getCurrentIndex(2006258750)];
  }

  UniformCache(ShaderBinding shader, TileDefinition loader) {
    super(loader);
    this.shader = shader;
  }

  final int getNormalLocation() {
    return this.locations[this.shader.getCurrentIndex(1578744340)];
  }
}

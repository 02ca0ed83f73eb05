/*
 * Bundles a SceneModel with its vertex, colour, normal and UV arrays; the constructor keeps the
 * given arrays by reference, so later changes by the caller show here.
 */
package unnamed;

public class ModelData3 {
   public float[][] uvCoords;
   final SceneModel sceneModel;
   public int[] vertices;
   public int[] normals;
   public int[] colors;

   ModelData3(SceneModel model, int[] vertices, int[] colors, int[] normals, float[][] uvCoords) {
      this.sceneModel = model;
      this.vertices = vertices;
      this.colors = colors;
      this.normals = normals;
      this.uvCoords = uvCoords;
   }
}

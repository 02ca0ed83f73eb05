/*
 * Plain holder of parallel model arrays, texture and group counts and a render type, with
 * package-private fields.
 */
package unnamed;

public class ModelBuffers
{
    short[] colors;
    short textureCount;
    byte renderType;
    short[] face;
    short[] indices;
    int[] intensity;
    short[] priority;
    short[] transparency;
    short[] id;
    short[] animInfo;
    short[] groups;
    short groupCount;
    int[] offsets;
    short[] materials;
    
    ModelBuffers() {
    }
}

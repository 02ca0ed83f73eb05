/*
 * Contract taking a source, float values and target objects, with a variant that adds an integer
 * offset.
 */
package unnamed;

public interface VertexWriter {

    void writeVertices(final Object source, final float[] values, final Object[] targets);

    void writeVerticesOffset(final Object source, final float[] values, final Object[] targets, final int offset);

}

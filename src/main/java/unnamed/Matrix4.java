package unnamed;

/**
 * A 4x4 matrix stored column by column in m.
 */
public class Matrix4 {

	final float[] m = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
}

/*
 * Four-component float vector with setters, ARGB unpacking, in-place scaling and negation, 4x4
 * matrix transforms and comma-joined text output. Many methods have identical bodies, so callers
 * can use any of them.
 */
package unnamed;

public class Vec4 {
    /**
     * The fields are declared w, y, z, x, but every setter, the ARGB helpers and the text output
     * use x, y, z, w order.
     */
    public float w;
    public float y;
    public float z;
    public float x;

    public void copyFrom(Vec4 other) {
        setComponents(other.x, other.y, other.z, other.w);
    }

    public void assignFrom(Vec4 other) {
        setComponents(other.x, other.y, other.z, other.w);
    }

    /**
     * Treats other.m as 16 floats stored column by column (m[col * 4 + row]) and replaces this
     * vector with the matrix times the vector. The old components are copied first because x is
     * overwritten before y, z and w are computed from it.
     */
    public final void transformBy(Color2 other) {
        float oldX = x;
        float oldY = y;
        float oldZ = z;
        float oldW = w;

        x = other.m[0] * oldX + other.m[4] * oldY + other.m[8] * oldZ + other.m[12] * oldW;
        y = other.m[1] * oldX + other.m[5] * oldY + other.m[9] * oldZ + other.m[13] * oldW;
        z = other.m[2] * oldX + other.m[6] * oldY + other.m[10] * oldZ + other.m[14] * oldW;
        w = other.m[3] * oldX + other.m[7] * oldY + other.m[11] * oldZ + other.m[15] * oldW;
    }

    final void clear() {
        x = y = z = w = 0;
    }

    /**
     * Unpacks 0xAARRGGBB into x = red, y = green, z = blue and w = alpha, each divided by 255.
     * Masking after the shift keeps alpha in 0..255 for negative ints. Example: 0x80FF0000 gives
     * 1.0, 0, 0 and about 0.502.
     */
    public void setArgb(int argb) {
        setComponents((argb >> 16 & 0xff) * ((float) (1.0 / 255.0)), (argb >> 8 & 0xff) * ((float) (1.0 / 255.0)),
                (argb >> 0 & 0xff) * ((float) (1.0 / 255.0)), (argb >> 24 & 0xff) * ((float) (1.0 / 255.0)));
    }

    final void zeroOut() {
        x = y = z = w = 0;
    }

    public final void scale(float s) {
        x *= s;
        y *= s;
        z *= s;
        w *= s;
    }

    public final void multiply(float s) {
        x *= s;
        y *= s;
        z *= s;
        w *= s;
    }

    public final void negate() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    @Override
    public String toString() {
        // x, y, z, w joined by commas with no spaces or brackets; toCsv, toText and toLabel return
        // the same text.
        return x + "," + y + "," + z + "," + w;
    }

    public String toCsv() {
        return x + "," + y + "," + z + "," + w;
    }

    public String toText() {
        return x + "," + y + "," + z + "," + w;
    }

    public String toLabel() {
        return x + "," + y + "," + z + "," + w;
    }

    public void assign(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Same unpacking and channel order as setArgb.
     */
    public void setArgbCopy(int argb) {
        setComponents((argb >> 16 & 0xff) * ((float) (1.0 / 255.0)), (argb >> 8 & 0xff) * ((float) (1.0 / 255.0)),
                (argb >> 0 & 0xff) * ((float) (1.0 / 255.0)), (argb >> 24 & 0xff) * ((float) (1.0 / 255.0)));
    }

    public void setFromVec(Vec4 other) {
        setComponents(other.x, other.y, other.z, other.w);
    }

    public Vec4(float x, float y, float z, float w) {
        setComponents(x, y, z, w);
    }

    /**
     * Same unpacking and channel order as setArgb.
     */
    public void setArgbPacked(int argb) {
        setComponents((argb >> 16 & 0xff) * ((float) (1.0 / 255.0)), (argb >> 8 & 0xff) * ((float) (1.0 / 255.0)),
                (argb >> 0 & 0xff) * ((float) (1.0 / 255.0)), (argb >> 24 & 0xff) * ((float) (1.0 / 255.0)));
    }

    public final void negateValues() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    final void clearValues() {
        x = y = z = w = 0;
    }

    final void resetValues() {
        x = y = z = w = 0;
    }

    /**
     * Same column-by-column product as transformBy, with the old components saved first.
     */
    public final void transformByMatrix(Color2 other) {
        float oldX = x;
        float oldY = y;
        float oldZ = z;
        float oldW = w;

        x = other.m[0] * oldX + other.m[4] * oldY + other.m[8] * oldZ + other.m[12] * oldW;
        y = other.m[1] * oldX + other.m[5] * oldY + other.m[9] * oldZ + other.m[13] * oldW;
        z = other.m[2] * oldX + other.m[6] * oldY + other.m[10] * oldZ + other.m[14] * oldW;
        w = other.m[3] * oldX + other.m[7] * oldY + other.m[11] * oldZ + other.m[15] * oldW;
    }

    public final void invert() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    /**
     * The no-argument constructor starts at all zeros.
     */
    public Vec4() {
        zeroOut();
    }

    public final void flip() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    public final void reverse() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    public final void scaleBy(float s) {
        x *= s;
        y *= s;
        z *= s;
        w *= s;
    }

    public void setComponents(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public final void scaleAll(float s) {
        x *= s;
        y *= s;
        z *= s;
        w *= s;
    }

    public final void negateAll() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    /**
     * Same matrix product as transformBy, reading m.m in the same column-by-column layout.
     */
    public final void transformWith(Color2 m) {
        float ox = x, oy = y, oz = z, ow = w;
        x = m.m[0] * ox + m.m[4] * oy + m.m[8] * oz + m.m[12] * ow;
        y = m.m[1] * ox + m.m[5] * oy + m.m[9] * oz + m.m[13] * ow;
        z = m.m[2] * ox + m.m[6] * oy + m.m[10] * oz + m.m[14] * ow;
        w = m.m[3] * ox + m.m[7] * oy + m.m[11] * oz + m.m[15] * ow;
    }
}

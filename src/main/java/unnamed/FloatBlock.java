/*
 * Holds an index, a count, a visible flag and a float array, tied to the VorbisDecoder given at
 * construction; constructor failures are rethrown through ColourTables.wrapException.
 */
package unnamed;

public class FloatBlock {
    int index;
    int count;
    final VorbisDecoder owner;
    boolean visible;
    float[] values;

    FloatBlock(VorbisDecoder decoder) {
        try {
            this.owner = decoder;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, new StringBuilder().append("fp.<init>(")
                    .append(')').toString());
        }
    }

}

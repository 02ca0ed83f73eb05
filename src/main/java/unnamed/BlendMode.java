/*
 * Three shared instances are created once during class loading. The constructor body is empty
 * apart from a handler that passes any RuntimeException to ColourTables.wrapException.
 */
package unnamed;

public class BlendMode {
    static final BlendMode PRIMARY;
    static final BlendMode ALTERNATE;
    static final BlendMode DEFAULT = new BlendMode();

    static {
        ALTERNATE = new BlendMode();
        PRIMARY = new BlendMode();
    }

    BlendMode() {
        try {

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "it.<init>(" + ')');
        }

    }
}

package unnamed;

/**
 * Holder of the array-holder store that scripts query by id. Inside package unnamed this name
 * shadows java.lang.Runtime, so code here reaches the JVM's runtime as java.lang.Runtime.
 */
public class Runtime {

	/** Built while loading (SpanTable). */
	static ArrayHolderStore holders;
}

package unnamed;

/**
 * An entry of the ignore list: the name, and the name it had before its owner's last rename.
 */
public class StringUtil {

	/**
	 * Both names are plain fields; nothing here keeps them in step.
	 */
	public String name;
	public String previousName;
}

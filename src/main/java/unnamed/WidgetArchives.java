package unnamed;

/**
 * The interface archive: one group per interface, one file per component.
 */
public class WidgetArchives {
	/**
	 * Static and shared: every widget lookup reads this one archive.
	 */
	static Archive2 widgetArchive;
}

package unnamed;

/**
 * One member of an EntryGroup.
 */
public class Entry {
}

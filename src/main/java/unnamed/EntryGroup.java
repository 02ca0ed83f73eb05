package unnamed;

/**
 * A group of entries, as held by AbstractEntryGroup.
 */
public interface EntryGroup {
}

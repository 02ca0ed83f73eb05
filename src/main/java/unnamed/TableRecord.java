package unnamed;

/**
 * The element type of the static array ToggleHandler.records. No code in the client reads or
 * writes that array, so the type has no members.
 */
public class TableRecord {
}

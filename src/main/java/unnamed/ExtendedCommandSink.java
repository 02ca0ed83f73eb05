package unnamed;

/**
 * Adds no members of its own; it gives CommandSink a second type name.
 */
public interface ExtendedCommandSink extends CommandSink
{

}

package unnamed;

/**
 * A script's reference to one interface component: the component and the interface that holds it.
 * A ScriptState keeps two of them, and each instruction's operand picks which one its op acts on.
 */
public class Component {
	Actor actor;
	ActorFlags flags;
}

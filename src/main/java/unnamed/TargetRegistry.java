/*
 * Three marker instances, PRIMARY, SECONDARY and TERTIARY, which can differ only by identity since
 * the class has no fields. The file also holds script ops and the sub-interface opener.
 * openSubInterface replaces any interface mounted at a component id, marks affected components
 * dirty and, unless silent, runs the refresh steps.
 */
package unnamed;

public class TargetRegistry {

    static final TargetRegistry TERTIARY;

    public static final TargetRegistry PRIMARY = new TargetRegistry();

    static final TargetRegistry SECONDARY = new TargetRegistry();

    static {
        // Assigned in the static block, after the PRIMARY and SECONDARY initializers have run,
        // because field initializers and static blocks run in textual order.
        TERTIARY = new TargetRegistry();
    }

    TargetRegistry() {
        try {
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pr.<init>(" + ')');
        }
    }

    /**
     * Chooses vtB while running and vtA otherwise, as ActorHandler.invokeActiveTarget does, but
     * dispatches to TargetOps.invoke.
     */
    static final void invokeActiveTargetOp(ScriptState state, int dummy) {
        try {
            Component target = state.running ? state.vtB : state.vtA;
            TargetOps.invoke(target.actor, target.flags, state, (byte) 40);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pr.ps(" + ')');
        }
    }

    /**
     * Pushes 1 or 0 for hasStatus, then both status lines, replacing each null line with an empty
     * string.
     */
    static final void pushStatus(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.hasStatus ? 1 : 0;
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = client.statusLine1 == null ? "" : client.statusLine1;
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = client.statusLine2 == null ? "" : client.statusLine2;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pr.wz(" + ')');
        }
    }

    /**
     * Pops one int into colour2 in encoded form and marks the component dirty.
     */
    static final void setGraphic(Actor component, ScriptState frame, ScriptState state, int dummy) {
        try {
            component.colour2 = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * -1559394075;
            Mode.markDirty(component, 304015185);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pr.eg(" + ')');
        }
    }

    public static final ViewportInfo openSubInterface(int componentId, ViewportInfo subInterface, int[] params, boolean silent, byte dummy) {
        try {
            ViewportInfo previous = (ViewportInfo)client.subInterfaces.get(componentId);
            // An existing mount is closed first; the flag passed is true when the new
            // sub-interface's sizeX differs from the old one's.
            if(previous != null) {
                GraphicsFactory.closeViewport(previous, -443552671 * subInterface.sizeX != -443552671 * previous.sizeX, silent, 907829277);
            }

            // The new mount is stored before the component is dirtied and the layout revalidated,
            // so those later steps see the replacement.
            client.subInterfaces.put(subInterface, componentId);
            ByteReader.prepare(subInterface.sizeX * -443552671, params, (byte) 0);
            Actor component = Config2.getActor(componentId, (byte) -123);
            if(null != component) {
                Mode.markDirty(component, 142245208);
            }

            // Any focused component is dirtied and unfocused, whether or not it belongs to this
            // mount.
            if(client.focusedComponent != null) {
                Mode.markDirty(client.focusedComponent, 1848062431);
                client.focusedComponent = null;
            }

            LayoutState.revalidate(-743514329);
            if(null != component) {
                // The upper 16 bits of the packed id select the parent interface.
                AbstractRenderer.applyConfig(ScriptOps2.scriptTable[445907013 * component.id >>> 16], component, !silent, -438317032);
            }

            // Both refresh steps are skipped when silent; the root refresh also needs a root
            // interface id other than -1.
            if(!silent) {
                RenderTarget.refreshIfActive(subInterface.sizeX * -443552671, params, -578799681);
            }

            if(!silent && 1629309841 * client.rootInterfaceId != -1) {
                FileSourceAdapter.runRefreshCache(client.rootInterfaceId * 1629309841, 1, (byte) -114);
            }

            return subInterface;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pr.lz(" + ')');
        }
    }

    /** Same as openSubInterface. */
    public static final ViewportInfo registerInterface(int componentId, ViewportInfo subInterface, int[] params, boolean silent, byte dummy) {
        return openSubInterface(componentId, subInterface, params, silent, dummy);
    }

    /**
     * The current-component form of the op whose popped-component form is ScriptOps5.loadFromStack
     * (pops the component's x and y offsets).
     */
    static void setPositionFromStack(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
        ScriptOps5.loadFromStack(actor, flags, state, dummy);
    }
}

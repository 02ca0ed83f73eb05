/*
 * Binds a viewport entry to a panel slot. Each of its five checks looks the slot up in the
 * client's panel nodes. When a node is found, the check sends a widget action for it and returns
 * true; otherwise it returns false with no side effect. A check therefore fires the action every
 * time it succeeds.
 */
package unnamed;

public class SlotInteraction extends ViewportInfo {
    /**
     * Kept scaled: the constructor multiplies by one constant, and every read multiplies by
     * another.
     */
    final int slot;

    @Override
    public boolean isEnabled() {
        ObjectWrapper node = (ObjectWrapper) client.panelNodes.get(-307749625 * this.slot);
        if (null != node) {
            // Sends group FOURTEEN with sizeX read through its multiplier, -1, the node's value
            // cast to PanelHost, and the slot. A node value that is not a PanelHost throws
            // ClassCastException.
            ComponentFilter.sendWidgetAction(OpcodeGroup.FOURTEEN, -443552671 * this.sizeX, -1, (PanelHost) node.value, -307749625 * this.slot, 1742204202);
            return true;
        }
        return false;
    }

    @Override
    public boolean isValid(final byte dummy) {
        try {
            final ObjectWrapper node = (ObjectWrapper)client.panelNodes.get(-307749625 * this.slot);
            if (null != node) {
                ComponentFilter.sendWidgetAction(OpcodeGroup.FOURTEEN, -443552671 * this.sizeX, -1, (PanelHost)node.value, this.slot * -307749625, 1742204202);
                return true;
            }
            return false;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "anf.m(" + ')');
        }
    }

    @Override
    public boolean isReady() {
        final ObjectWrapper node = (ObjectWrapper) client.panelNodes.get(-307749625 * this.slot);
        if (null != node) {
            ComponentFilter.sendWidgetAction(OpcodeGroup.FOURTEEN, -443552671 * this.sizeX, -1, (PanelHost) node.value, this.slot * -307749625, 1742204202);
            return true;
        }
        return false;
    }

    @Override
    public boolean isLocked() {
        final ObjectWrapper node = (ObjectWrapper) client.panelNodes.get(-307749625 * this.slot);
        if (null != node) {
            ComponentFilter.sendWidgetAction(OpcodeGroup.FOURTEEN, -443552671 * this.sizeX, -1, (PanelHost) node.value, -307749625 * this.slot, 1742204202);
            return true;
        }
        return false;
    }

    public SlotInteraction(int indexA, int indexB, final int slot) {
        super(indexA, indexB);
        try {
            this.slot = slot * -1962753865;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "anf.<init>(" + ')');
        }
    }

    @Override
    public boolean isActive() {
        final ObjectWrapper node = (ObjectWrapper) client.panelNodes.get(-307749625 * this.slot);
        if (null != node) {
            ComponentFilter.sendWidgetAction(OpcodeGroup.FOURTEEN, -443552671 * this.sizeX, -1, (PanelHost) node.value, this.slot * -307749625, 1742204202);
            return true;
        }
        return false;
    }
}

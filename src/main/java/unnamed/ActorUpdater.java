/*
 * A widget that reads one slot index from a buffer; update and draw both call refresh on that
 * FriendActions.slots entry. The static updateActor moves a PanelHost from its movement start
 * point to its end point by linear interpolation, or sets it there at once. It then clears the
 * host's path step and turns it to its facing angle.
 */
package unnamed;

public class ActorUpdater extends Widget {

    final int modelIndex;

    @Override
    public void update(int deltaTicks) {
        try {
            FriendActions.slots[1614229395 * modelIndex].refresh(-618968414);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acj.c(" + ')');
        }
    }

    @Override
    public void draw() {
        // Does the same refresh as update, but without the exception wrapping.
        FriendActions.slots[1614229395 * modelIndex].refresh(-1195029613);
    }

    ActorUpdater(ByteBuffer2 buffer) {
        super(buffer);

        try {
            modelIndex = buffer.readUnsignedShort(1162222719) * -291748197;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acj.<init>(" + ')');
        }
    }

    static final void updateActor(PanelHost panelHost, short dummy) {
        try {
            Animator effect = panelHost.animation;
            // Interpolation runs when the current cycle equals the movement end cycle, when the
            // animation is not loaded, or when it has flag 1. In all other cases the position is
            // left unchanged.
            if (-1825056437 * panelHost.moveEndCycle == client.cycle || !effect.isLoaded(-1441966171) || effect.hasFlag(1, 920167652)) {
                // Linear interpolation between the movement's start and end points
                int duration = panelHost.moveEndCycle * -1825056437 - 1663546767 * panelHost.moveStartCycle;
                int elapsed = client.cycle - 1663546767 * panelHost.moveStartCycle;
                // The same getSize() * 256 offset is added to all four endpoints, so it shifts the
                // whole path without changing its length.
                int fromX = panelHost.startX * 1372226048 + panelHost.getSize(456191136) * 256;
                int fromY = -1002156544 * panelHost.startY + panelHost.getSize(1804326433) * 256;
                int toX = -1815180800 * panelHost.endX + panelHost.getSize(-771250739) * 256;
                int toY = panelHost.endY * -512301568 + panelHost.getSize(1865130693) * 256;
                Position position = panelHost.getPlacement().position;
                // The middle argument is the current position.y, so only the two ground-plane
                // coordinates move.
                panelHost.setPosition(((duration - elapsed) * fromX + toX * elapsed) / duration, (int) position.y, (fromY * (duration - elapsed) + toY * elapsed) / duration);
            }
            // These two steps run whether or not the position was interpolated.
            panelHost.pathStep = 0;
            panelHost.turnTo(panelHost.faceAngle * 161672197, false, (byte) 20);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acj.hy(" + ')');
        }
    }
}

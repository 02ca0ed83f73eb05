/*
 * Contract for an input control: enabled, visible, held and locked setters, a key binding,
 * toggling and reset, and pressed, clicked, released and hovered queries.
 */
package unnamed;

public interface InputControl {
   void setEnabled(boolean enabled);

   boolean isKeyDown(int key);

   void setKey(int key);

   void setVisible(boolean visible);

   void reset();

   boolean isPressed();

   void setHeld(boolean held);

   void toggle();

   boolean isHovered();

   void setState(boolean state, byte check);

   void setLocked(boolean locked);

   boolean isClicked();

   boolean isReleased();
}

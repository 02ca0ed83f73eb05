/*
 * Base for a panel whose ClientBootstrap2 owner is fixed at construction. Subclasses must
 * implement the show, hide, start, stop, pause, update, scroll and draw callbacks. The other hooks
 * (resize, key, focus, blur, click, render, layout, drag, drop, enter, exit, tick, reset and
 * close) do nothing unless a subclass overrides them.
 */
package unnamed;

public abstract class AbstractPanel {
   protected final ClientBootstrap2 owner;

   void onResize(int size) {
   }

   abstract void onShow();

   abstract void onHide();

   void onKey(int key) {
   }

   void onFocus() {
   }

   void onBlur() {
   }

   AbstractPanel(ClientBootstrap2 owner) {
      this.owner = owner;
   }

   abstract void onStart();

   abstract void onStop();

   abstract void onPause();

   abstract void onUpdate();

   void onClick() {
   }

   void onRender() {
   }

   void onLayout() {
   }

   void onDrag() {
   }

   void onDrop() {
   }

   abstract void onScroll();

   void onEnter() {
   }

   void onExit() {
   }

   void onTick() {
   }

   void onReset() {
   }

   void onClose() {
   }

   abstract void onDraw();
}

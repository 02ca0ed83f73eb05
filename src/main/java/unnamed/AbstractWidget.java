/*
 * Base for a widget owned by a ClientBootstrap2. Subclasses supply visibility, focus, lock, drag
 * and hover queries; slot, count, margin and spacing values; position and size setters; and
 * per-child layout and paint passes over a viewport, two raster surfaces and a surface. Weight and
 * length default to 1, and priority, padding and border default to 0.
 */
package unnamed;

public abstract class AbstractWidget {
   boolean active;
   protected final ClientBootstrap2 owner;

   abstract void setIndex(int index);

   int getWeight() {
      return 1;
   }

   AbstractWidget(ClientBootstrap2 owner) {
      this.owner = owner;
   }

   /**
    * Both this method and isEnabled delegate to the subclass's checkActive, not to the active
    * field. Changing active alone does not change what they return.
    */
   boolean isEnabledFlag() {
      return this.checkActive();
   }

   abstract void onActivate();

   abstract boolean isVisible();

   abstract int getSlot();

   abstract void layoutChild(int index, ModelBuffer viewport, RasterSurface raster, Surface surface, RasterSurface overlay, boolean flag);

   abstract void onDeactivate();

   abstract int getCount();

   int getPriority() {
      return 0;
   }

   abstract boolean checkActive();

   void refresh() {
   }

   abstract boolean isHidden();

   abstract boolean isLocked();

   abstract boolean isFocused();

   abstract boolean isHovering();

   boolean isEnabled() {
      return this.checkActive();
   }

   abstract void paintChild(int index, ModelBuffer viewport, RasterSurface raster, Surface surface, RasterSurface overlay, boolean flag);

   abstract void onMouseUp();

   abstract boolean isDragging();

   abstract void setOffset(int offset);

   boolean getActiveFlag() {
      return this.active;
   }

   int getPadding() {
      return 0;
   }

   abstract int getMargin();

   abstract int getSpacing();

   int getBorder() {
      return 0;
   }

   void onMouseMove() {
   }

   void onMouseLeave() {
   }

   int getLength() {
      return 1;
   }

   abstract void setSize(int width, int height);

   abstract void setPosition(int x, int y);
}

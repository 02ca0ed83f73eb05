/*
 * Wraps one object: every value getter returns it and every flag method returns false.
 */
package unnamed;

public class ValueHolder extends AbstractSlot {
  /**
   * Set by the constructor; nothing in this class changes it.
   */
  Object value;

  boolean isEmpty() {
    return false;
  }

  @Override
  Object getSlotValue(int b) {
    return this.value;
  }

  @Override
  boolean isSlotActive(int b) {
    return false;
  }

  /**
   * size goes to AbstractSlot unchanged.
   */
  ValueHolder(Object value, int size) {
    super(size);
    this.value = value;
  }

  Object getCachedValue() {
    return this.value;
  }

  Object getStoredValue() {
    return this.value;
  }

  boolean isDirty() {
    return false;
  }

  boolean isReadOnly() {
    return false;
  }

  Object getPrimaryValue() {
    return this.value;
  }
}

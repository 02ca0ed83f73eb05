package unnamed;

/**
 * Holds a single object; every getter returns that same reference.
 */
public class ValueHolder extends ValueBase {
  Object value;

  @Override
  boolean isEmpty() {
    return false;
  }

  @Override
  Object getValue(int b) {
    return this.value;
  }

  @Override
  boolean isAvailable(byte b) {
    return false;
  }

  /**
   * size goes to ValueBase unchanged.
   */
  ValueHolder(Object value, int size) {
    super(size);
    this.value = value;
  }

  @Override
  Object getCachedValue() {
    return this.value;
  }

  @Override
  Object getStoredValue() {
    return this.value;
  }

  @Override
  boolean isDirty() {
    return false;
  }

  @Override
  boolean isReadOnly() {
    return false;
  }

  @Override
  Object getPrimaryValue() {
    return this.value;
  }
}

package unnamed;

/**
 * Callbacks for the lifecycle of a Target.
 */
public interface ObjectListener {
   void onCreate(Target target, int primary, int secondary, boolean flag);

   void onTargetChanged(Target target, int value);

   void onRemove(Target target);

   void onDestroy(Target target);

   void onUpdate(Target target, int primary, int secondary, boolean flag, byte dummy);
}

/*
 * Callback interface receiving a StateMachine on create, target change, update, remove and destroy
 * events.
 */
package unnamed;

public interface ObjectListener {
   void onCreate(StateMachine target, int primary, int secondary, boolean flag);

   void onTargetChanged(StateMachine target, int value);

   void onRemove(StateMachine target);

   void onDestroy(StateMachine target);

   void onUpdate(StateMachine target, int primary, int secondary, boolean flag, byte dummy);
}

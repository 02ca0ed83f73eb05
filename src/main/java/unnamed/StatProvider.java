package unnamed;

/**
 * The player's skill levels by skill slot, as the current mode (client.altMode) counts them.
 */
public interface StatProvider {
   /**
    * The level of the skill in slot, as client.altMode counts it.
    */
   int getSlotLevel(int slot, int dummy);

   int getSlotR(int slot);
}

package unnamed;

/**
 * Applies the client's members or free mode, chosen at the first loading stage
 * (ClientSettings3.members), to the loc type stores once the definition stages have built them:
 * a free client's stores drop the members-only locs' names and models.
 */
public class ClientMode {

	static void apply(int dummy) {
		boolean members = ClientSettings3.members;
		// The single store and every grouped store get the same flag, so every store hides the
		// same locs.
		DefinitionStoreHolder.definitionStore.setMembers(members, dummy);
		for (DefinitionStore store : ItemGroup.stores.stores) {
			store.setMembers(members, dummy);
		}
	}
}

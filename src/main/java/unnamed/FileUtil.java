package unnamed;

/**
 * Name test of the ignore list for the script op that asks whether a player is ignored.
 */
public class FileUtil {

	/**
	 * Whether name, or the name an ignored player had before, is on the ignore list; names compare as
	 * NameUtil normalizes them.
	 */
	static boolean exists(String name, int unused) {
		String normalized = NameUtil.normalize(name, NameRules.standard, 0);
		if (normalized == null) {
			return false;
		}
		for (int index = 0; index < client.listSize * -750736473; ++index) {
			StringUtil friend = client.ignores[index];
			if (normalized.equals(NameUtil.normalize(friend.name, NameRules.standard, 0))) {
				return true;
			}
			if (friend.previousName != null && normalized.equals(NameUtil.normalize(friend.previousName, NameRules.standard, 0))) {
				return true;
			}
		}
		return false;
	}
}

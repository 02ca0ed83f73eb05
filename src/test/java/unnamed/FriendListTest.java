/*
 * Adds names through FriendActions.addFriendOrIgnore and reads the message it leaves as the
 * activity of ScriptRunner entry 4; the counts and friends it checks are static client fields, so
 * each test sets them. It also checks how NameUtil.normalize puts names in one form.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class FriendListTest {

	// addFriendOrIgnore is the add-ignore path: its limit is on the ignore count, client.listSize.
	@Test
	void addingPastTheFreeLimitIsRefusedWithTheLimitMessage() {
		client.isMembers = false;
		client.listSize = 100 * 1733118999;
		FriendActions.addFriendOrIgnore("Zezima", false, (short) 0);
		assertEquals(GameText.friendLimitText.get(StringTable.language, 0), ScriptRunner.getEntry(4, 0).activity);
	}

	@Test
	void aNameOnTheFriendListIsRefusedWithTheRemoveFirstMessage() {
		client.listSize = 0;
		client.friends[0] = new ClientBuffer();
		client.friends[0].name = "Zezima";
		client.friendCount = 1847555817;
		// The stored "Zezima" matches "zezima", so the check ignores case.
		FriendActions.addFriendOrIgnore("zezima", false, (short) 0);
		client.friendCount = 0;
		assertEquals(GameText.ignoredPrefixText.get(StringTable.language, 0) + "zezima"
				+ GameText.ignoredSuffixText.get(StringTable.language, 0), ScriptRunner.getEntry(4, 0).activity);
	}

	@Test
	void namesCompareInOneForm() {
		// Case is lowered, the space and trailing underscore go and the hyphen becomes an
		// underscore.
		assertEquals("mod_ash", NameUtil.normalize(" Mod-Ash_", NameRules.standard, 0));
		assertEquals("badname", NameUtil.normalize("bad!name", NameRules.standard, 0));
		// A 13-letter name gives null.
		assertNull(NameUtil.normalize("abcdefghijklm", NameRules.standard, 0));
	}
}

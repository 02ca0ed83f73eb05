/*
 * Finds EnumCode constants by the int their getCode returns, either through a per-class map built
 * on first use and kept in enumCache, or by a linear scan of a caller's array.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EnumRegistry {
	static Map enumCache = new HashMap();

	public static EnumCode findEnum(Class type, int code) {
		EnumCode result;
		// Check, build and lookup all run under the lock on enumCache, so two threads cannot build
		// one class's map at once; an unknown code gives null, and when two constants share a code
		// the later one wins.
		synchronized (enumCache) {
			Map map = (Map) enumCache.get(type);
			if (map == null) {
				map = new HashMap();
				EnumCode[] enumConstants = (EnumCode[]) (EnumCode[]) (type.getEnumConstants());
				for (int index = 0; index < enumConstants.length; index++) {
					EnumCode entry = enumConstants[index];
					map.put(entry.getCode((byte) 0), entry);
				}
				enumCache.put(type, map);
			}
			result = (EnumCode) map.get(code);
		}
		return result;
	}

	public static EnumCode findFirstByCode(EnumCode[] codes, int code) {
		EnumCode[] codes1 = codes;
		// Returns the first matching entry, or null for no match or an empty array; findByCodeList
		// and findByCodeArray do the same.
		for (int index = 0; index < codes1.length; index++) {
			EnumCode entry = codes1[index];
			if (code == entry.getCode((byte) 0))
				return entry;
		}
		return null;
	}

	EnumRegistry() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vy.<init>(" + ')');
		}
	}

	public static EnumCode findByCodeList(EnumCode[] codes, int code) {
		EnumCode[] codes1 = codes;
		for (int index = 0; index < codes1.length; index++) {
			EnumCode entry = codes1[index];
			if (code == entry.getCode((byte) 0))
				return entry;
		}
		return null;
	}

	public static EnumCode findByCodeArray(EnumCode[] codes, int code) {
		EnumCode[] codes1 = codes;
		for (int index = 0; index < codes1.length; index++) {
			EnumCode entry = codes1[index];
			if (code == entry.getCode((byte) 0))
				return entry;
		}
		return null;
	}
}

/*
 * Contract for named flags that covers recording and caching names, membership and config-need
 * queries, and disable checks. The three void methods taking a name may throw FlagsException.
 */
package unnamed;

public interface FeatureFlags {

    void outputAndUpdate(final String name, final int value) throws FlagsException;

    void cacheNames(final String name) throws FlagsException;

    void fetchNamesFromServer(final String name) throws FlagsException;

    boolean contains(final String name);

    boolean wasModified();

    boolean canUpdateRemote();

    boolean needsRemoteConfig();

    boolean needsLocalConfig();

    boolean needsInit();

    boolean isDisabledFlag(final int flag);

    boolean canDisable(final String name, final byte ignored);

}

/*
 * Implements the sign-in options type with a value that carries no settings. The constructor
 * stores false or null in all nine fields, whatever it is passed, so every instance holds the same
 * state as NONE. equals compares only null constants after its type check, and hashCode hashes a
 * fixed array, so neither result depends on the instance.
 */
package app.signin2;

import app.api.ObjectUtils;

/**
 * Sign-in options; every instance holds the default values.
 */
public final class NoOptions implements com.google.android.gms.common.api.a_2.d_2 {

    /**
     * Default options.
     */
    public static final NoOptions NONE = new NoOptions(false, false, null, false, null, null, false, null, null, null);

    private final boolean hasAccount;
    private final boolean forceRefresh;
    private final String accountName;
    private final boolean offline;
    private final boolean idTokenRequested;
    private final String serverClientId;
    private final String hostedDomain;
    private final Long sessionTimeout;
    private final Long expiry;

    // the arguments are ignored, all fields get their defaults
    NoOptions(boolean hasAccount, boolean forceRefresh, String accountName, boolean offline, String serverClientId, String hostedDomain, boolean idTokenRequested, Long sessionTimeout, Long expiry, ConstructorMarker marker) {
        this.hasAccount = false;
        this.forceRefresh = false;
        this.accountName = null;
        this.offline = false;
        this.idTokenRequested = false;
        this.serverClientId = null;
        this.hostedDomain = null;
        this.sessionTimeout = null;
        this.expiry = null;
    }

    @Override
    public final boolean equals(Object object) {
        // The same reference is equal at once.
        if (object == this) {
            return true;
        }
        // Anything that is not a NoOptions, null included, is unequal.
        if (!(object instanceof NoOptions)) {
            return false;
        }

        boolean otherHasAccount = ((NoOptions) object).hasAccount;
        return ObjectUtils.equal(null, null)
                && ObjectUtils.equal(null, null)
                && ObjectUtils.equal(null, null)

                && ObjectUtils.equal(null, null)
                && ObjectUtils.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The nine fixed values follow the field order and defaults: FALSE, FALSE, null, FALSE,
        // FALSE, then four nulls.
        return ObjectUtils.hashCode(new Object[] {
                Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE,
                null, null, null, null });
    }

}

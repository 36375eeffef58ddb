package app.session;

/**
 * The remember-me record (ResourceHelper.PrefsStore.loadKeyRecord): the remembered user name and
 * credential (keys 0 and 1), the scan card id, whether remember-me is on, its default and
 * whether biometrics unlock it.
 */
public class RmeKeyRecord {

    private String key0 = "";
    private String key1 = "";
    private String scanCardId = "";
    private boolean enabled;
    private boolean defaultOn;
    private boolean option;

    public void setKey0(String key0) { this.key0 = key0; }
    public void setKey1(String key1) { this.key1 = key1; }
    public void setScanCardId(String scanCardId) { this.scanCardId = scanCardId; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setDefaultOn(boolean defaultOn) { this.defaultOn = defaultOn; }
    public void setOption(boolean option) { this.option = option; }

    public boolean isRemembered() { return enabled; }
    public void setRemembered(boolean remembered) { this.enabled = remembered; }
    public boolean isBiometricEnabled() { return option; }
    public void setBiometricEnabled(boolean biometric) { this.option = biometric; }

    /** True when both the name and the credential equal the remembered ones. */
    public boolean matches(String userName, String credential) {
        return key0 != null && !"".equals(key0) && key0.equals(userName) && key1 != null && key1.equals(credential);
    }
}

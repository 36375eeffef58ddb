/*
 * Immutable record of a feature's version, two flags and a tier range, written to a Parcel in
 * safe-parcel layout under field numbers 1 to 5. ConfigCache compares the version to decide
 * whether a new config replaces the one it holds. Nothing checks that minTier does not exceed
 * maxTier.
 */
package app.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.SafeParcelWriter;

public class FeatureConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FeatureConfig> CREATOR = new FeatureConfigCreator();
    private final int version;
    private final boolean enabled;
    private final boolean allowed;
    private final int minTier;
    private final int maxTier;

    public FeatureConfig(int version, boolean enabled, boolean allowed, int minTier, int maxTier) {
        this.version = version;
        this.enabled = enabled;
        this.allowed = allowed;
        this.minTier = minTier;
        this.maxTier = maxTier;
    }

    public int getMinTier() {
        return minTier;
    }

    public int getMaxTier() {
        return maxTier;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here must be handed to finishObjectHeader after the last field is
        // written, so all field writes sit between the two calls.
        int dataPosition = SafeParcelWriter.beginObjectHeader(dest);
        // The field numbers 1 to 5 identify each value in the parcel; renumbering them changes the
        // written layout.
        SafeParcelWriter.writeInt(dest, 1, getVersion());
        SafeParcelWriter.writeBoolean(dest, 2, isEnabled());
        SafeParcelWriter.writeBoolean(dest, 3, isAllowed());
        SafeParcelWriter.writeInt(dest, 4, getMinTier());
        SafeParcelWriter.writeInt(dest, 5, getMaxTier());
        SafeParcelWriter.finishObjectHeader(dest, dataPosition);
    }
}

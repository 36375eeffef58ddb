/*
 * Immutable options carrying a single optional API name; the public route to an instance is
 * builder().build(). DEFAULT comes from a fresh builder, so its name is null. toBundle exports the
 * name under the "api" key, and equality and hashing depend on the name alone.
 */
package app.api;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public class ApiOptions implements Api.ApiOptions.Optional {
    public static final ApiOptions DEFAULT = builder().build();
    private final String apiName;

    public static class Builder {
        private String apiName;

        Builder() {
        }

        public ApiOptions build() {
            return new ApiOptions(this.apiName);
        }
    }

    ApiOptions(String apiName) {
        this.apiName = apiName;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String apiName = this.apiName;
        // A null name leaves the key out entirely, so DEFAULT yields an empty Bundle.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiOptions)) {
            return false;
        }
        // Objects.equal treats two null names as equal, which matches hashCode built from the same
        // field.
        return Objects.equal(this.apiName, ((ApiOptions) obj).apiName);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.apiName);
    }
}

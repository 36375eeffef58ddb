/*
 * Provides a process-wide singleton over the private SharedPreferences file used by Google sign-in
 * and reads the stored default GoogleSignInAccount from it. getInstance creates the instance
 * lazily under a static lock and binds it to the application context. getSignInAccount first reads
 * the default account id, then reads the JSON stored under googleSignInAccount:<id> and parses it.
 * Every preference read goes through getString, which holds a per-instance lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInPreferences {
    private static final Lock instanceLock = new ReentrantLock();

    private static SignInPreferences instance;
    private final Lock preferencesLock = new ReentrantLock();
    private final SharedPreferences preferences;

    SignInPreferences(Context context) {
        preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    private static final String makeKey(String part1, String part2) {
        // Joins the two parts with a colon; makeKey("a", "b") gives "a:b".
        return part1+":"+part2;
    }

    public static SignInPreferences getInstance(final Context context)
    {
        // A null context throws here, before the lock is taken.
        Preconditions.checkNotNull(context);
        final Lock instanceLock = SignInPreferences.instanceLock;
        instanceLock.lock();
        try {

            if (SignInPreferences.instance == null)
                SignInPreferences.instance = new SignInPreferences(context.getApplicationContext());
            return SignInPreferences.instance;
        } finally {
            instanceLock.unlock();
        }
    }

    public GoogleSignInAccount getSignInAccount()
    {
        String defaultAccountId = this.getString("defaultGoogleSignInAccount");
        GoogleSignInAccount account;
        // A missing or empty default id yields null without a second lookup.
        if(!TextUtils.isEmpty(defaultAccountId)) {
            final String accountJson = this.getString(makeKey("googleSignInAccount", defaultAccountId));
            if(accountJson != null) {
                GoogleSignInAccount parsedAccount = null;

                try {
                    // Parse failures are swallowed, so malformed JSON returns null just as a
                    // missing entry does.
                    parsedAccount = GoogleSignInAccount.zaa(accountJson);
                } catch (JSONException e) {
                    ;
                }

                account = parsedAccount;
            } else {
                account = null;
            }
        } else {
            account = null;
        }

        return account;
    }

    protected final String getString(String key) {
        final Lock lock = this.preferencesLock;
        lock.lock();

        try {
            // A missing key returns null.
            String string = this.preferences.getString(key, null);
            return string;
        } finally {
            lock.unlock();
        }
    }
}

/*
 * The callback that hands a decoded SignInResponse to the client.
 */
package app.signin3;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {

    // id#8
    void onSignInResponse(SignInResponse response);

}

package com.dranetro.common.ui.activities;

import android.os.Bundle;

/**
 * Quick registration started from the launcher (IntentLauncher.openNativeRegistration, request
 * 50507): the registration screens in result mode, returning -1 when done.
 */
public class NativeRegistrationActivity extends NorneRelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        resultMode = true;
        super.onCreate(savedInstanceState);
    }
}

/*
 * On attach, casts the host context to EventListener and keeps it in host3 for subclasses to call.
 */
package app.rennolin.questions;

import app.nav.EventListener;

import app.login.BaseFragment;

import android.content.Context;

public class ApplyBaseFragment extends BaseFragment {
    protected EventListener host3 = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        host3 = (EventListener) context;
    }
}

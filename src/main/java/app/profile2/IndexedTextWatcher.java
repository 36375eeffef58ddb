package app.profile2;

import android.text.TextWatcher;

/**
 * A TextWatcher that knows the index of the form field it watches (the SOSA form adapters store
 * the typed text under it). Callers read the index as index or idx; only afterTextChanged is theirs.
 */
public abstract class IndexedTextWatcher implements TextWatcher {
    protected final int index;
    protected final int idx;

    public IndexedTextWatcher(int index) {
        this.index = index;
        this.idx = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

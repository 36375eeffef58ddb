package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface e_2 extends LifecycleOwner {
    /**
     * Implementers must also satisfy everything LifecycleOwner declares.
     */
    SavedStateRegistry q();
}

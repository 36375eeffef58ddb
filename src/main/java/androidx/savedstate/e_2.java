package androidx.savedstate;

import androidx.lifecycle.n_2;

public interface e_2 extends n_2 {
    /**
     * Implementers must also satisfy everything n_2 declares.
     */
    c_2 q();
}

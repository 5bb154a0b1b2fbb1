/*
 * Holds an e4.b_2 value and a Bundle of extras together in final fields set once by the
 * constructor.
 */
package mediation;

import android.os.Bundle;

public class MediationExtras {
    private final e4.b_2 adapter;
    private final Bundle extras;

    public MediationExtras(e4.b_2 adapter, Bundle extras) {
        this.adapter = adapter;
        this.extras = extras;
    }
}

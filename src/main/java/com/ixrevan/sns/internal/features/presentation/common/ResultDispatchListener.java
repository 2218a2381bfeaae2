/*
 * Routes a callback carrying a bundle and key to one of four static ResultOwner handlers, chosen
 * by the id fixed at construction, and passes the owner along.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import android.os.Bundle;

import androidx.fragment.app.n0_2;

public final class ResultDispatchListener implements n0_2 {
    public final int id;
    public final ResultOwner owner;

    public ResultDispatchListener(ResultOwner owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void a(Bundle bundle, String key) {
        // Ids 0, 1 and 2 map to their own handlers; any other value, including a negative one,
        // goes to onResult3.
        switch (id) {
            case 0:
                ResultOwner.onResult0(this.owner, key, bundle);
                break;
            case 1:
                ResultOwner.onResult1(this.owner, key, bundle);
                break;
            case 2:
                ResultOwner.onResult2(this.owner, key, bundle);
                break;
            default:
                ResultOwner.onResult3(this.owner, key, bundle);
                break;
        }
    }
}

/*
 * Drops setValue calls equal to the current value, so observers see only real changes.
 */
package com.galtedex.ui.widget

import androidx.lifecycle.MutableLiveData

class DistinctUntilChangedMutableLiveData<T> : MutableLiveData<T>() {

    override fun setValue(value: T) {
        if (value != this.value) {
            super.setValue(value)
        }
    }

}

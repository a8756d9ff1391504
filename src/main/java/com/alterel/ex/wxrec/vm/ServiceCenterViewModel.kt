/*
 * Holds a single LiveData for sharing a click listener.
 */
package com.alterel.ex.wxrec.vm

import android.view.View
import androidx.lifecycle.MutableLiveData

class ServiceCenterViewModel : BaseViewModel() {
    var click = MutableLiveData<View.OnClickListener>()
}

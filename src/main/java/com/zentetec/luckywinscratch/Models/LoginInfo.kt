package com.zentetec.luckywinscratch.Models

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.zentetec.luckywinscratch.BR

/**
 * Every assignment to userName fires notifyPropertyChanged with BR.userName, even when the
 * value is unchanged.
 */
class LoginInfo : BaseObservable() {
    var userName: String? = null
        @Bindable get() = field
        set(userName) {
            field = userName
            notifyPropertyChanged(BR.userName)
        }
}

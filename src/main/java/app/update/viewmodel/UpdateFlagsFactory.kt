package app.update.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UpdateFlagsFactory : ViewModel() {
    @JvmField
    val flagLazy: Lazy<MutableLiveData<Boolean>> = lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * The LiveData is created on the first call and reused afterwards.
     */
    fun getFlag() = flagLazy.value
}

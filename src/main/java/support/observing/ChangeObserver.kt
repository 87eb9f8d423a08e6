package support.observing

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to [onConnectionChanged].
 */
interface ChangeObserver : Observer<Any?> {
    fun onConnectionChanged(connected: Any?)

    override fun onChanged(t: Any?) = onConnectionChanged(t)
}

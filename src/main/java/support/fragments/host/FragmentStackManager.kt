package support.fragments.host

import androidx.fragment.app.FragmentManager

/**
 * The activity's fragments; pending transactions run when asked instead of on the next frame.
 */
class FragmentStackManager(val fragmentManager: FragmentManager) {

    fun runPendingActions(allowStateLoss: Boolean) = fragmentManager.executePendingTransactions()

    fun flushPostponed() = fragmentManager.executePendingTransactions()
}

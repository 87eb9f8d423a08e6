package app.update.install.ui.fragment.hide

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import timber.log.Timber

abstract class HideableFragment : Fragment(), View.OnTouchListener {

    open fun hide() {
        // requireActivity throws when detached, so skip hiding then.
        if (isAdded()) {
            Timber.d(this.childFragmentManager.backStackEntryCount.toString())
            requireActivity().supportFragmentManager.beginTransaction().apply {
                hide(this@HideableFragment)
                commit()
            }
        }
    }

    /**
     * Consumes every touch so it never reaches views underneath.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true

}

package support.fragments.host

import androidx.fragment.app.Fragment

/**
 * One fragment transaction, committed by submit().
 */
class FragmentOps(manager: FragmentStackManager) {

    private val transaction = manager.fragmentManager.beginTransaction()

    fun addOperation(containerId: Int, fragment: Fragment, tag: String?, op: Int) {
        if (op == OP_ADD) {
            transaction.add(containerId, fragment, tag)
        }
    }

    fun reveal(fragment: Fragment) {
        transaction.show(fragment)
    }

    fun submit() = transaction.commit()

    companion object {
        const val OP_ADD = 1
    }
}

package app.update.install.core.common.data.observe

import com.cyvivik.android.zlink.rainbow.proto.RotationStateProto.RotationState
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands each RotationState from the link to the observers, one per id.
 */
class RotationStateSource private constructor() {

    private val observers = ConcurrentHashMap<Int, Observer<RotationState>>()

    fun observe(id: Int, observer: Observer<RotationState>) {
        observers[id] = observer
    }

    fun unobserve(id: Int, observer: Observer<RotationState>) {
        observers.remove(id, observer)
    }

    fun dispatch(state: RotationState) = observers.values.forEach { it.onChanged(state) }

    companion object {
        val instance = RotationStateSource()
    }
}

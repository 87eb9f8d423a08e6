package app.update.install.core.common.media.callback

import com.cyvivik.android.zlink.rainbow.features.mirror.MirrorService
import com.cyvivik.android.zlink.rainbow.proto.RotationStateProto.RotationState

class RotationRunnable(val service: MirrorService, val state: RotationState) : Runnable {
    override fun run() = service.setRotation(state.rotation)
}

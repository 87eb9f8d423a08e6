package core.app.base.common.util

/** How the phone is linked to the head unit: connect mode 0 is USB, 1 is Wi-Fi. */
object LinkState {
    @JvmField
    var autoProjection = false

    @JvmField
    var connectMode = 0
}

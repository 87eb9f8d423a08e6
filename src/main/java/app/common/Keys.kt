package app.common

/** The keys of the stored mirror state. */
object Keys {
    const val MIRROR_STATE = "mirrorState"
    const val MIRROR_ACTIVE = "mirrorActive"
}

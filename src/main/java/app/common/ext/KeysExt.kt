package app.common.ext

import app.common.Keys

/** The mirror mode to store: 1 over the hotspot, else 0. */
fun Keys.mirrorState(mode: Int) = Keys.MIRROR_STATE to mode

/** Whether a mirror session is active, 1 or 0. */
fun Keys.mirrorActive(active: Int) = Keys.MIRROR_ACTIVE to active

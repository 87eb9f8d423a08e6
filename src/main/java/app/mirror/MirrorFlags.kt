package app.mirror

object MirrorFlags {
    var mirrorStarted = false
}

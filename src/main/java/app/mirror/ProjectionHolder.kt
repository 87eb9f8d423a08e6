package app.mirror

import android.media.projection.MediaProjection
import core.app.base.common.util.ProjectionHub

object ProjectionHolder {
    /** Starts capturing the playback audio of [projection]. */
    fun requestProjection(projection: MediaProjection?) {
        ProjectionHub.current.session.capturer.start(projection)
    }
}

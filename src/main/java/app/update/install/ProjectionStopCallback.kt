/*
 * Ends the mirror session on the owning MainActivity once the registered MediaProjection stops.
 */
package app.update.install

import android.media.projection.MediaProjection
import com.cyvivik.android.zlink.rainbow.features.main.MainActivity

class ProjectionStopCallback(
    val starter: MirrorStarter,
) : MediaProjection.Callback() {

    override fun onStop() {
        super.onStop()
        starter.activity.stopMirrorSession()
    }
}

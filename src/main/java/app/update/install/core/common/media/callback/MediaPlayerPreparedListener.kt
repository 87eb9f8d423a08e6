package app.update.install.core.common.media.callback

import android.media.MediaPlayer

/** Starts [player] once it is prepared. */
class MediaPlayerPreparedListener(val player: MediaPlayer) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) = player.start()
}

package core.app.base.common.util

import android.annotation.SuppressLint
import android.hardware.display.VirtualDisplay
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.projection.MediaProjection
import android.os.Build

/**
 * The current mirror session: the virtual display of the screen capture and the capture of the
 * phone's playback audio.
 */
class ProjectionHub {
    @JvmField
    val session = Session()

    class Session {
        @JvmField
        var display: VirtualDisplay? = null

        @JvmField
        val capturer = AudioCapturer()
    }

    /** Captures the audio that apps play (API 29+), for the head unit to play instead. */
    class AudioCapturer {
        var record: AudioRecord? = null

        @SuppressLint("MissingPermission")
        fun start(projection: MediaProjection?) {
            if (Build.VERSION.SDK_INT < 29 || projection == null) return
            stop()
            val config = AudioPlaybackCaptureConfiguration.Builder(projection)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .build()
            val format = AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(44100)
                .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
                .build()
            record = AudioRecord.Builder().setAudioPlaybackCaptureConfig(config).setAudioFormat(format).build()
                .also { it.startRecording() }
        }

        fun stop() {
            record?.apply {
                stop()
                release()
            }
            record = null
        }
    }

    companion object {
        @JvmField
        val current = ProjectionHub()
    }
}

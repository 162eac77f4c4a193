/*
 * Starts and stops the alert's effects on one shared main-thread handler. trigger first calls
 * stopAll, so a new alert always replaces the previous one, then starts sound, vibration, torch
 * strobe and delayed speech as each preference allows. The player, vibrator, torch and speech
 * engine are kept in fields so stopAll can end them. stopAll also drops every runnable still
 * queued on the handler, such as a pending ramp step or the delayed speech.
 */
package app.alert

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import app.messaging.Prefs
import kotlin.jvm.internal.Ref

/**
 * The alert's effects: a looping sound that can ramp up, vibration, a torch strobe and the
 * sender's name read aloud, each switched by its setting.
 */
object AlertSound {
    /**
     * Shared by the ramp, strobe and speech posts; stopAll clears everything posted here, whoever
     * posted it.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    var mediaPlayer: MediaPlayer? = null
        private set

    /** True from a trigger until the effects are stopped. */
    var isPlaying = false
        private set

    private var vibrator: Vibrator? = null
    private var torch: Pair<CameraManager, String>? = null
    /**
     * Held through a ref because the init listener is built before the engine it belongs to
     * exists.
     */
    private var tts: Ref.ObjectRef<TextToSpeech?>? = null

    fun trigger(context: Context, sender: String, verb: String, stillCurrent: () -> Any?) {
        // Must come before isPlaying is set, since stopAll sets it back to false.
        stopAll(context)
        isPlaying = true
        if (Prefs.getBoolean("sound_enabled", true)) {
            val ramp = Prefs.getBoolean("volume_ramp", true)
            val usage = if (Prefs.getBoolean("alert_as_alarm", true)) AudioAttributes.USAGE_ALARM
            else AudioAttributes.USAGE_NOTIFICATION_RINGTONE
            // Any failure while setting up leaves mediaPlayer null and the alert goes on without
            // sound; preparation is asynchronous, so the player is not ready when trigger returns.
            mediaPlayer = runCatching {
                MediaPlayer().apply {
                    setAudioAttributes(AudioAttributes.Builder().setUsage(usage)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                    setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                    isLooping = true
                    if (ramp) setVolume(0.4f, 0.4f)
                    setOnPreparedListener(PlayOnPrepared())
                    prepareAsync()
                }
            }.getOrNull()
            if (ramp) handler.postDelayed(VolumeFadeTask(Ref.IntRef(), 500L), 500L)
        }
        if (Prefs.getBoolean("vibrate", true)) {
            vibrator = context.getSystemService(Vibrator::class.java)?.apply {
                // Off 0 ms, on 700 ms, off 500 ms; repeat index 0 loops the whole pattern until
                // cancel is called.
                vibrate(VibrationEffect.createWaveform(longArrayOf(0L, 700L, 500L), 0))
            }
        }
        if (Prefs.getBoolean("strobe", false)) {
            val cm = context.getSystemService(CameraManager::class.java)
            val id = cm?.let { m ->
                runCatching {
                    // Picks the first camera reporting a flash; if none does or the query throws,
                    // no strobe runs and torch stays null.
                    m.cameraIdList.firstOrNull { m.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true }
                }.getOrNull()
            }
            if (id != null) {
                torch = cm to id
                handler.post(BackgroundTask(Ref.BooleanRef(), cm, id, 0))
            }
        }
        if (Prefs.getBoolean("tts", false)) {
            // Spoken after the first rings, and only if this alert is still the one showing.
            handler.postDelayed({
                // Only a Boolean true speaks; null or any other value skips the speech.
                if (stillCurrent() == true) {
                    val ref = Ref.ObjectRef<TextToSpeech?>()
                    // Stored so stopAll can shut the engine down.
                    tts = ref
                    ref.element = TextToSpeech(context, TtsInitListener(ref, "$sender $verb"))
                }
            }, 1500L)
        }
    }

    /** Ends every effect and leaves the torch off. */
    @JvmStatic
    fun stopAll(context: Context) {
        isPlaying = false
        handler.removeCallbacksAndMessages(null)
        // stop is wrapped because it can throw when the player was never prepared; release runs
        // either way.
        mediaPlayer?.let { runCatching { it.stop() }; it.release() }
        mediaPlayer = null
        vibrator?.cancel()
        vibrator = null
        torch?.let { (cm, id) -> runCatching { cm.setTorchMode(id, false) } }
        torch = null
        tts?.element?.shutdown()
        tts = null
    }
}

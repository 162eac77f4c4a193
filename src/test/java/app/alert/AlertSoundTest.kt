/*
 * Exercises the alert's side effects under Robolectric shadows: the alarm sound with its rising
 * volume and the vibration, the flashlight strobe, and speech of who called. Each is started
 * through AlertPresenter or AlertSound.trigger and stopped by a dismiss or stopAll, and the tests
 * check both that it runs and that it ends cleanly.
 */
package app.alert

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.RingtoneManager
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import app.messaging.Prefs
import notification.model.IncomingMessage
import notification.model.MessageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import testutil.AppTest
import testutil.idle
import kotlin.jvm.internal.Ref

class AlertSoundTest : AppTest() {
    /**
     * The ninth argument is true here; PresenterTest uses the same position as the missed-call
     * flag, which is why the spoken verb is 'called you'.
     */
    private val msg = IncomingMessage("p", "P", "Dana", null, null, false, "hi", false, true, 0L, null, MessageSource.TEST)

    /**
     * Registers the default alarm sound with the media player shadow as a 60-second clip with no
     * preparation delay, so the player can start.
     */
    @Before
    fun media() = ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
        ShadowMediaPlayer.MediaInfo(60_000, 0),
    )

    @Test
    fun soundAndVibrationRunWithTheAlert() {
        AlertPresenter.showAlert(context, msg)
        idle()
        val player = AlertSound.mediaPlayer!!
        val vibrator = shadowOf(context.getSystemService(Vibrator::class.java))
        assertTrue(player.isPlaying && vibrator.isVibrating)
        // Playback starts at 0.4 volume and is at full volume 8 seconds later.
        assertEquals(0.4f, shadowOf(player).leftVolume, 0.01f)
        idle(8_000)
        assertEquals(1f, shadowOf(player).leftVolume, 0.01f)

        AlertPresenter.recordDismiss(context, "user")
        assertFalse(AlertSound.isPlaying || vibrator.isVibrating)
        // Dismissing releases the player rather than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)

        Prefs.putBoolean("sound_enabled", false)
        // With sound disabled a trigger creates no player at all.
        AlertSound.trigger(context, "Dana", "called you") { true }
        assertNull(AlertSound.mediaPlayer)
    }

    @Test
    fun strobeBlinksWhilePlayingAndEndsOff() {
        Prefs.putBoolean("strobe", true)
        val cm = shadowOf(context.getSystemService(CameraManager::class.java))
        cm.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics().also {
            shadowOf(it).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        })
        AlertSound.trigger(context, "Dana", "called you") { true }
        // Torch on at 10 ms, off by 110 ms, on again by 430 ms: the blink pattern while the sound
        // plays.
        idle(10)
        assertTrue(cm.getTorchMode("0"))
        idle(100)
        assertFalse(cm.getTorchMode("0"))
        idle(320)
        assertTrue(cm.getTorchMode("0"))
        AlertSound.stopAll(context)
        idle(1_000)
        assertFalse(cm.getTorchMode("0"))
        // A blink that runs after the sound has stopped, caught in its on phase, switches the torch off.
        val manager = context.getSystemService(CameraManager::class.java)!!
        manager.setTorchMode("0", true)
        BackgroundTask(Ref.BooleanRef().apply { element = true }, manager, "0", 0).run()
        assertFalse(cm.getTorchMode("0"))
    }

    @Test
    fun speaksWhoOnlyWhileTheAlertIsCurrent() {
        Prefs.putBoolean("tts", true)
        AlertPresenter.showAlert(context, msg)
        idle(2_000)
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The shadow does not initialise the engine itself, so success is reported by hand before
        // the spoken text is checked.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Dana called you", shadowOf(tts).lastSpokenText)

        // A trigger whose check returns false shuts the existing speech engine down and creates no
        // new one.
        AlertSound.trigger(context, "Dana", "called you") { false }
        idle(2_000)
        assertTrue(shadowOf(tts).isShutdown)
        assertSame(tts, ShadowTextToSpeech.getLastTextToSpeechInstance())
    }
}

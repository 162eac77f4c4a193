/*
 * Once the text-to-speech engine reports status 0, this sets the device's default language and
 * audio attributes and then speaks `utterance` once. The engine is read from the shared ref at
 * callback time, and a null engine skips every call.
 */
package app.alert

import android.media.AudioAttributes
import android.speech.tts.TextToSpeech
import kotlin.jvm.internal.Ref
import java.util.Locale

class TtsInitListener(val tts: Ref.ObjectRef<TextToSpeech?>, val utterance: String) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        if (status == 0) {
            // Any exception from the engine calls is swallowed, so a failure just means nothing is
            // spoken.
            runCatching {
                tts.element?.setLanguage(Locale.getDefault())
                tts.element?.setAudioAttributes(AudioAttributes.Builder().setUsage(4).setContentType(1).build())
                tts.element?.speak(utterance, 0, null, "nu")
            }
        }
    }
}

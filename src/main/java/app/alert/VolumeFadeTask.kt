/*
 * Fades the alert player's volume in, one step per run. Each run raises the shared step, sets the
 * volume and reposts itself until the step reaches 16. A null player ends the chain.
 */
package app.alert

import kotlin.jvm.internal.Ref

class VolumeFadeTask(val volumeStep: Ref.IntRef, val stepMs: Long) : Runnable {

    override fun run() {
        val player = AlertSound.mediaPlayer
        if (player != null) {
            volumeStep.element++
            // Ramps from 0.4 towards full volume over 16 steps.
            var vol = volumeStep.element.toFloat() / 16 * 0.6f + 0.4f
            // Only a step that starts above 16 can exceed 1.0.
            if (vol > 1.0f) {
                vol = 1.0f
            }
            runCatching {
                player.setVolume(vol, vol)
            }
            // It reposts itself on `AlertSound.handler` every `stepMs` until step 16, so a fade
            // from 0 takes 16 runs.
            if (volumeStep.element < 16) {
                AlertSound.handler.postDelayed(this, stepMs)
            }
        }
    }
}

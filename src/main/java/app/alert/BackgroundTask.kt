package app.alert

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Handler
import java.util.concurrent.Callable
import java.util.function.Consumer
import kotlin.jvm.internal.Ref

/**
 * Work run off the composition; [kind] picks which:
 * 0 blinks the torch while [AlertSound] is playing, reposting itself on
 * [AlertSound.handler]; 1 stores the result of [ProbeRunner.probe] in the
 * flag, false if it fails; 2 calls [first] and posts its result for [second]
 * on the [third] handler.
 */
class BackgroundTask : Runnable {
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Used only for kind 2. The three fields are assigned after construction.
     */
    constructor() {
        kind = 2
    }

    constructor(flag: Ref.BooleanRef, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        first = flag
        this.second = second
        this.third = third
    }

    override fun run() {
        when (kind) {
            0 -> {
                val flag = first as Ref.BooleanRef
                // The loop ends itself once the sound stops, because nothing is reposted. A blink
                // caught in its on phase switches the torch off first.
                if (!AlertSound.isPlaying) {
                    if (flag.element) runCatching { (second as CameraManager).setTorchMode(third as String, false) }
                    return
                }
                val next = !flag.element
                flag.element = next
                val cameraManager = second as CameraManager
                val cameraId = third as String
                // A failing torch call is swallowed, so the blinking keeps its timing.
                runCatching { cameraManager.setTorchMode(cameraId, next) }
                // The torch stays on for 90 ms and off for 320 ms, a 410 ms cycle.
                AlertSound.handler.postDelayed(this, if (next) 90L else 320L)
            }
            1 -> {
                val flag = first as Ref.BooleanRef
                // Any exception, including a bad cast of second or third, leaves the flag false.
                flag.element = runCatching {
                    val applicationContext = (second as Context).applicationContext
                    ProbeRunner.probe(applicationContext, third as ProbeTarget)
                }.getOrDefault(false)
            }
            else -> {
                // A failed call still posts null, so the consumer always runs once.
                val result = try {
                    (first as Callable<*>).call()
                } catch (e: Exception) {
                    null
                }
                val consumer = second as Consumer<Any?>
                (third as Handler).post(a5.i(6, consumer, result, false))
            }
        }
    }
}

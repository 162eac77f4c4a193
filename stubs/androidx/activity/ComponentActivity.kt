// Stand-in for androidx.activity.ComponentActivity (activity): an Activity that is a LifecycleOwner, with a back dispatcher and activity-result launchers.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ACTION_REQUEST_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.EXTRA_PERMISSIONS
import androidx.activity.result.contract.EXTRA_PERMISSION_GRANT_RESULTS
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class ComponentActivity : Activity(), LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    private val results = HashMap<Int, (Int, Intent?) -> Unit>()
    private var nextCode = 0x10000

    override val lifecycle: Lifecycle get() = registry

    val onBackPressedDispatcher = OnBackPressedDispatcher { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.currentState = Lifecycle.State.CREATED
    }

    override fun onStart() {
        super.onStart()
        registry.currentState = Lifecycle.State.STARTED
    }

    override fun onResume() {
        super.onResume()
        registry.currentState = Lifecycle.State.RESUMED
    }

    override fun onPause() {
        registry.currentState = Lifecycle.State.STARTED
        super.onPause()
    }

    override fun onStop() {
        registry.currentState = Lifecycle.State.CREATED
        super.onStop()
    }

    override fun onDestroy() {
        registry.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Registers at any lifecycle state, where androidx throws once the activity is started.
     */
    fun <I, O> registerForActivityResult(contract: ActivityResultContract<I, O>, callback: (O) -> Unit): ActivityResultLauncher<I> {
        val code = nextCode++
        results[code] = { resultCode, data -> callback(contract.parseResult(resultCode, data)) }
        // Never asks `getSynchronousResult`, so it always launches; androidx returns a synchronous
        // result without launching.
        return ActivityResultLauncher({ input ->
            val intent = contract.createIntent(this, input)
            if (intent.action == ACTION_REQUEST_PERMISSIONS) {
                requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS)!!, code)
            } else {
                startActivityForResult(intent, code)
            }
        }, { results.remove(code) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = results[requestCode]
        if (result != null) result(resultCode, data) else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val result = results[requestCode]
        if (result != null) {
            result(RESULT_OK, Intent().putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults))
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}

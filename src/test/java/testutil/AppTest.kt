package testutil

import analytics.EventDatabase
import android.app.Application
import android.content.Context
import app.alert.AlertPresenter
import app.messaging.Prefs
import me.berel.nu.detect.NuNotificationListener
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric keeps one class loader for all tests, so the app's singletons outlive a test: this
 * points them at the new test's application before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetApp() {
        Prefs::class.java.getDeclaredField("sp").apply { isAccessible = true }
            .set(null, context.getSharedPreferences("nu_prefs", Context.MODE_PRIVATE))
        EventDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        NuNotificationListener::class.java.getDeclaredField("deduper").apply { isAccessible = true }.set(null, null)
        AlertPresenter.hideAlert(context)
    }
}

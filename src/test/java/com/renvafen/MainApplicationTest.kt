/*
 * Checks under Robolectric how the application wires React Native: the host's packages in order
 * and its bundle path, one host across reads, font scale held at one, and the calendar module's
 * new-event intent. The top-level helpers, shared with the metronome tests, fetch the app and find
 * a native module by name across all host packages.
 */
package com.renvafen

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainReactPackage
import me.zalnetro.ironman.ReactNativeFlipper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app that Robolectric made from the manifest. */
fun app() = RuntimeEnvironment.getApplication() as MainApplication

/** The native module [name] as React Native finds it, among those of the host's packages. */
fun nativeModule(name: String): NativeModule {
    // Needed because the context class is abstract; wrapping app() puts started activities on the
    // app's record.
    val context = object : ReactApplicationContext(app()) {}
    // single fails when no module, or more than one, has the name.
    return app().reactHost.packages.flatMap { it.createNativeModules(context) }.single { it.getName() == name }
}

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun startBuildsOneHostFromTheAppPackagesAndCodePushBundle() {
        val host = app().reactHost
        assertEquals(
            listOf(MainReactPackage::class, CalendarEventPackage::class, MetronomePackage::class),
            host.packages.map { it::class },
        )
        assertEquals("assets://index.android.bundle", host.jsBundleFilePath)
        // A second read must return the same host, not a new one.
        assertSame(host, app().reactHost)
        ReactNativeFlipper.initializeFlipper(null, null)
    }

    @Test
    @Config(fontScale = 1.3f)
    fun fontScaleStaysAtOne() {
        assertEquals(1.0f, app().resources.configuration.fontScale)
        // A runtime change to 1.5 must also leave the app at 1.0.
        RuntimeEnvironment.setFontScale(1.5f)
        assertEquals(1.0f, app().resources.configuration.fontScale)

        // Another density keeps these resources apart from the app's, whose scale Robolectric sets in place.
        val base = app().createConfigurationContext(Configuration().apply { fontScale = 1.3f; densityDpi = 320 })
        // Checks the base really has 1.3, so the 1.0 below comes from attachBaseContext.
        assertEquals(1.3f, base.resources.configuration.fontScale)
        val attached = MainApplication()
        // attachBaseContext is protected, hence reflection.
        MainApplication::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(attached, base)
        assertEquals(1.0f, attached.baseContext.resources.configuration.fontScale)
    }

    @Test
    fun addEventOpensTheFilledInNewEventScreen() {
        (nativeModule("CalendarEventModule") as CalendarEventModule).addEvent("Leg day", 1000.0, 2000.0)
        with(shadowOf(app()).nextStartedActivity) {
            assertEquals(Intent.ACTION_INSERT, action)
            assertEquals(Events.CONTENT_URI, data)
            // Exact equality means NEW_TASK is the only flag set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, flags)
            assertEquals("Leg day", getStringExtra(Events.TITLE))
            // toLong turns 1000.0 into 1000; the default 0 would reveal a missing extra.
            assertEquals(1000L, getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
            assertEquals(2000L, getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        }
    }
}

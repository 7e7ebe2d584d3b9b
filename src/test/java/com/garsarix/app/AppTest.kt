/*
 * Robolectric tests of the application object and MainActivity, run against shared process state.
 * The helpers write preferences with commit so the values exist before onCreate or a launch reads
 * them, agree stores a privacy version, and start builds the activity through setup. Each test
 * seeds stored values and then triggers setup, push start or a launch. It then checks the global
 * stores, the preferences, the ErrorReporter log or the texts on screen.
 */
package com.garsarix.app

import android.content.Intent
import android.content.pm.ActivityInfo.*
import android.net.Uri
import ca.*
import cd.AppBuilder
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import prefs.*
import sa.CertReminderStore
import v8.RegistryHolder
import w9.AppGlobals

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication() as ChuangdaApp
    private fun prefs(name: String) = app.getSharedPreferences(name, 0)
    private fun edit(name: String) = prefs(name).edit()
    private fun agree(version: Int) = edit("cd_privacy").putInt("agreed.version", version).commit()
    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    private fun share(text: String) = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text)

    private fun assertServicesStarted() {
        // Services start asynchronously, so this polls up to 100 times at 50 ms, about five
        // seconds, before asserting.
        repeat(100) { if (!app.container.backend.started) Thread.sleep(50) }
        assertTrue(app.container.backend.started)
        assertTrue(prefs("cd_push").getBoolean("enabled", false))
    }

    @Test
    fun setupCopiesStoredValuesAndPublishesRegistry() {
        edit("home_city").putString("selectedCityName", "上海").putString("selectedCityID", "sh").putString("locatedCityName", "北京").commit()
        edit("cd_member_prefs").putBoolean("cert_reminder_closed", true).commit()
        app.onCreate()
        assertEquals(CitySelection("sh", "上海"), CityPrefs.selectedCity.get())
        assertEquals("北京", CityPrefs.located.get())
        assertEquals(true, CertReminderStore.store.get())
        val config = RegistryHolder.instance!!.config
        // httpConfig is copied from the actual config because HttpConfig compares by identity;
        // every other field must match the builder defaults except third, which is false.
        assertEquals(AppBuilder(app).config.copy(third = false, httpConfig = config.httpConfig), config)
    }

    @Test
    fun setupFallsBackAndStartsPushFromAgreedVersion2() {
        // Robolectric has already run onCreate once for this test, so with no preferences written
        // the stores hold their fallbacks.
        assertEquals(CitySelection("", "全国"), CityPrefs.selectedCity.get())
        assertEquals("", CityPrefs.located.get())
        assertEquals(false, CertReminderStore.store.get())
        edit("home_city").putString("selectedCityName", "  ").commit()
        app.onCreate()
        assertEquals("全国", CityPrefs.selectedCity.get().name)
        // Without a stored agreement onCreate must not start push; after agree(2), a second
        // onCreate must.
        assertFalse(app.pushInitialized)
        agree(2)
        app.onCreate()
        assertTrue(app.pushInitialized)
    }

    @Test
    fun pushAndServicesStartOnce() {
        AppGlobals.deviceId = ""
        app.initPushAndServices()
        assertSame(app.container.service, AppGlobals.service)
        assertTrue(AppGlobals.deviceId.isNotEmpty())
        assertTrue(JCollectionAuth.auth)
        assertSame(app.applicationContext, JPushInterface.initContext)
        assertServicesStarted()
        // Clearing the binding and calling again shows that the second call does nothing, so
        // initialization runs only once.
        AppGlobals.service = null
        app.initPushAndServices()
        assertNull(AppGlobals.service)
    }

    @Test
    fun pushKeepsDeviceIdAndGoesOnAfterFailure() {
        // The preset id checks that a failure inside push setup leaves the device id untouched, is
        // logged, and does not stop the services.
        AppGlobals.deviceId = "kept"
        // With no base context, getApplicationContext throws inside the push setup.
        ChuangdaApp().apply { container = app.container }.initPushAndServices()
        assertEquals("kept", AppGlobals.deviceId)
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").isNotEmpty())
        assertServicesStarted()
    }

    @Test
    fun linkOpensAfterPrivacyAgreement() {
        // The link from the launch intent is held while the prompt shows, so it appears right
        // after agreeing.
        val activity = start(view("chuangda://news/42")).get()
        assertEquals(listOf("请阅读并同意隐私政策后继续使用", "同意"), activity.texts())
        activity.click("同意")
        assertEquals(2, prefs("cd_privacy").getInt("agreed.version", 0))
        assertTrue(app.pushInitialized)
        assertEquals(listOf("news/42"), activity.texts())
    }

    @Test
    fun routeComesFromLinkThenSharedTextThenHome() {
        agree(2)
        // An app-scheme link inside the shared text is used when the intent has no data.
        assertEquals(listOf("topic/7"), start(share("看看 chuangda://topic/7 吧")).get().texts())
        // Intent data takes precedence over a link in the shared text.
        assertEquals(listOf("news/1"), start(share("chuangda://topic/7").setData(Uri.parse("chuangda://news/1"))).get().texts())
        // A link without the app scheme gives no route, so the selected city name shows.
        assertEquals(listOf("全国"), start(view("https://example.com/news/1")).get().texts())
        // Checks that the manifest resolves app-scheme VIEW intents to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(view("chuangda://news/1"), 0)!!.activityInfo.name)
        val controller = start(view("chuangda://news/1"))
        // A new MAIN intent keeps the previous route, while a new app-scheme link replaces it.
        controller.newIntent(Intent(Intent.ACTION_MAIN))
        assertEquals(listOf("news/1"), controller.get().texts())
        controller.newIntent(view("chuangda://news/2"))
        assertEquals(listOf("news/2"), controller.get().texts())
    }

    @Test
    fun savedAppearanceAndRotationApply() {
        // An in-memory mode that was never saved is reset to System at launch, and with no saved
        // rotation setting the orientation stays unspecified.
        AppearancePrefs.mode.value = AppearanceMode.Dark
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, start().get().requestedOrientation)
        assertEquals(AppearanceMode.System, AppearancePrefs.mode.value)
        // A saved Dark mode and disabled auto-rotation must be loaded at launch, locking the
        // screen to portrait.
        edit("cd_appearance").putString("mode", "Dark").commit()
        edit("cd_orientation").putBoolean("auto_rotate", false).commit()
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, start().get().requestedOrientation)
        assertEquals(AppearanceMode.Dark, AppearancePrefs.mode.value)
    }
}

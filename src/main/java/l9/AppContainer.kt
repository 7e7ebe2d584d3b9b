/*
 * Builds the app's long-lived objects: a service binding, push settings stored in the private
 * cd_push preferences, and a backend service that has not started yet.
 */
package l9

import android.content.Context
import android.content.SharedPreferences
import com.garsarix.app.ChuangdaApp
import te.ErrorReporter
import tb.BackendService
import w9.ServiceBinding

class AppContainer(app: ChuangdaApp) {
    @JvmField val service = ServiceBinding()

    @JvmField val pushSettings = PushSettings(app.getSharedPreferences("cd_push", Context.MODE_PRIVATE))

    @JvmField val backend = BackendService()
}

class PushSettings(private val prefs: SharedPreferences) {
    fun setEnabled(enabled: Boolean) = prefs.edit().putBoolean("enabled", enabled).apply()
}

class ProviderFactory(context: Context, private val kind: Int) : () -> Any {
    /**
     * Kind 0 yields a Thread.UncaughtExceptionHandler and any other kind a one-argument function;
     * both pass the throwable to ErrorReporter.
     */
    override fun invoke(): Any = if (kind == 0) Thread.UncaughtExceptionHandler { _, e -> ErrorReporter.report(e) } else { e: Throwable -> ErrorReporter.report(e) }
}

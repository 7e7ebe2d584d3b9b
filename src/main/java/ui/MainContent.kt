/*
 * Draws the root screen: while the stored privacy version is below 2 it shows a prompt and an
 * agree button, otherwise the launch route or, failing that, the selected city name, in colors set
 * by the saved appearance mode. LocalAppContainer throws when it is read without a provider.
 */
package ui

import android.content.Context
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.*
import ca.CityPrefs
import com.garsarix.app.ChuangdaApp
import l9.AppContainer
import prefs.AppearanceMode
import prefs.AppearancePrefs

val LocalAppContainer = staticCompositionLocalOf<AppContainer> { error("no AppContainer") }

@Composable
fun MainContent(app: ChuangdaApp, launchRoute: String?) {
    val privacy = app.getSharedPreferences("cd_privacy", Context.MODE_PRIVATE)
    // remember keeps the flag across recompositions; any version below 2, including the default 0,
    // counts as not agreed.
    var agreed by remember { mutableStateOf(privacy.getInt("agreed.version", 0) >= 2) }
    val dark = when (AppearancePrefs.mode.value) {
        AppearanceMode.System -> isSystemInDarkTheme()
        AppearanceMode.Light -> false
        AppearanceMode.Dark -> true
    }
    val text = TextStyle(color = if (dark) Color.White else Color.Black)
    Column(Modifier.fillMaxSize().background(if (dark) Color.Black else Color.White).safeDrawingPadding().padding(16.dp)) {
        if (agreed) {
            BasicText(launchRoute ?: CityPrefs.selectedCity.get().name, style = text)
        } else {
            BasicText("请阅读并同意隐私政策后继续使用", style = text)
            BasicText("同意", Modifier.padding(top = 16.dp).background(Color(0xFF1565C0)).clickable {
                // Saves version 2 so the next launch skips the prompt, starts push and services,
                // then flips agreed to recompose into the agreed branch.
                privacy.edit().putInt("agreed.version", 2).apply()
                app.initPushAndServices()
                agreed = true
            }.padding(24.dp, 8.dp), style = text.copy(color = Color.White))
        }
    }
}

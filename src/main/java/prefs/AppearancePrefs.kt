/*
 * Compose-observable appearance and rotation settings, defaulting to the system theme and
 * auto-rotation on.
 */
package prefs

import androidx.compose.runtime.mutableStateOf

enum class AppearanceMode { System, Light, Dark }

object AppearancePrefs {
    val mode = mutableStateOf(AppearanceMode.System)
}

object OrientationPrefs {
    val autoRotate = mutableStateOf(true)
}

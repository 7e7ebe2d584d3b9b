/*
 * Starts the app's Compose UI after reading the launch route from the intent and the saved
 * appearance and orientation settings. onCreate sets launchRoute, copies both settings into
 * AppearancePrefs and OrientationPrefs, sets the rotation lock, then gives the container and route
 * to MainContent. Because launchRoute is Compose state, an update from onNewIntent recomposes
 * MainContent with the new route.
 */
package com.garsarix.app

import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf

import deeplink.DeepLinks

import prefs.AppearanceMode
import prefs.AppearancePrefs
import prefs.OrientationPrefs

import share.RouteParser

import ui.LocalAppContainer
import ui.MainContent

/**
 * Host activity. Holds the launch route taken from a deep link or share intent; a new intent
 * only replaces it when that intent carries a route.
 */
class MainActivity : ComponentActivity() {
    private val launchRoute = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A deep-link route from the intent data wins; RouteParser.parse is only tried when
        // DeepLinks.route gives null.
        launchRoute.value = DeepLinks.route(intent?.data) ?: RouteParser.parse(intent)
        // Manual DI: the composition root owns the container; the UI reads it via LocalAppContainer.
        val app = application as ChuangdaApp
        val container = app.container
        // Plain SharedPreferences is read synchronously, so the saved theme is applied here,
        // before setContent.
        val earlyMode = getSharedPreferences("cd_appearance", MODE_PRIVATE).getString("mode", null)
            .let { name -> AppearanceMode.entries.find { it.name == name } }
            ?: AppearanceMode.System
        // A missing or unknown stored name falls back to AppearanceMode.System.
        AppearancePrefs.mode.value = earlyMode
        // Auto-rotate defaults to true when nothing is stored.
        val earlyAuto = getSharedPreferences("cd_orientation", MODE_PRIVATE).getBoolean("auto_rotate", true)
        OrientationPrefs.autoRotate.value = earlyAuto
        val autoRotate = OrientationPrefs.autoRotate.value
        // Called on the activity itself, findActivity returns this on its first loop check.
        findActivity()?.requestedOrientation = if (autoRotate) {
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContent {
            CompositionLocalProvider(LocalAppContainer provides container) {
                MainContent(app = app, launchRoute = launchRoute.value)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Calling setIntent makes later reads of intent return this new intent rather than the
        // launch one.
        setIntent(intent)
        (DeepLinks.route(intent.data) ?: RouteParser.parse(intent))
            ?.let { launchRoute.value = it }
    }

    /** The hosting Activity for a Context, or null. */
    private fun android.content.Context.findActivity(): android.app.Activity? {
        var c = this
        while (c is android.content.ContextWrapper) {
            if (c is android.app.Activity) return c
            c = c.baseContext
        }
        return null
    }
}

/*
 * Test helpers that read a Compose screen through its unmerged semantics tree, walked depth-first
 * with each parent before its children. texts lists the texts after idling the main looper, and
 * click triggers the first node showing a given text. Launch builds MainActivity from a VIEW
 * intent when the link property is set, or a MAIN intent without it, and prints each text.
 */
package com.garsarix.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.semantics.SemanticsProperties.Text
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLooper

fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/**
 * Expects the content view's first child to be a ViewGroup whose first child is the Compose root;
 * any other layout fails the cast.
 */
fun Activity.screen() = ((findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest)
    .semanticsOwner.unmergedRootSemanticsNode.all()

fun Activity.texts(): List<String> {
    ShadowLooper.idleMainLooper()
    return screen().flatMap { it.config.getOrNull(Text).orEmpty().map { t -> t.text } }
}

/**
 * Throws if no node shows the text or if that node has no click action.
 */
fun Activity.click(text: String) = screen().first { it.config.getOrNull(Text)?.any { t -> t.text == text } == true }.config[OnClick].action!!()

// Prints the screen of MainActivity started as Android would; README runs it.
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val link = System.getProperty("link")
        val intent = if (link == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().texts().forEach(::println)
    }
}

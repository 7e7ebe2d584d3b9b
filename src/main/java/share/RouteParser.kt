/*
 * For ACTION_SEND intents, finds the first app-scheme link in the shared text and returns its
 * DeepLinks route; otherwise it returns null.
 */
package share

import android.content.Intent
import android.net.Uri
import deeplink.DeepLinks

object RouteParser {
    /**
     * \S+ ends the match at whitespace, so text after the link is left out.
     */
    private val link = Regex("${DeepLinks.SCHEME}://\\S+")

    fun parse(intent: Intent?) = intent?.takeIf { it.action == Intent.ACTION_SEND }
        ?.getStringExtra(Intent.EXTRA_TEXT)?.let { link.find(it) }?.let { DeepLinks.route(Uri.parse(it.value)) }
}

/*
 * Maps a chuangda-scheme URI to host plus path, e.g. news/42; a null URI or any other scheme gives
 * null.
 */
package deeplink

import android.net.Uri

object DeepLinks {
    const val SCHEME = "chuangda"

    fun route(uri: Uri?) = uri?.takeIf { it.scheme == SCHEME }?.let { it.host.orEmpty() + it.path.orEmpty() }
}

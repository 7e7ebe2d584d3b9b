/*
 * Gathers a server config and two optional lazy handlers; build passes them with the context into
 * a new ComponentRegistry.
 */
package cd

import android.content.Context
import j9.ServerConfig
import v8.ComponentRegistry

class AppBuilder(private val context: Context) {
    @JvmField var config = ServerConfig()

    @JvmField var uncaughtHandler: Lazy<*>? = null

    @JvmField var anrHandler: Lazy<*>? = null

    fun build() = ComponentRegistry(context, config, uncaughtHandler, anrHandler)
}

/*
 * Plain holder of context, config and handlers, with a mutable global slot for the current
 * instance.
 */
package v8

import android.content.Context
import j9.ServerConfig

class ComponentRegistry(val context: Context, val config: ServerConfig, val uncaughtHandler: Lazy<*>?, val anrHandler: Lazy<*>?)

object RegistryHolder {
    @JvmField var instance: ComponentRegistry? = null
}

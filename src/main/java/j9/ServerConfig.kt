/*
 * Immutable server settings with defaults; data-class equality lets callers compare whole configs,
 * and copy changes single fields.
 */
package j9

import x8.HttpConfig

data class ServerConfig(
    @JvmField val primaryFlag: Boolean = true,
    @JvmField val secondaryFlag: Boolean = false,
    @JvmField val third: Boolean = true,
    @JvmField val level: Int = 0,
    @JvmField val httpConfig: HttpConfig = HttpConfig(),
)

/*
 * Subclasses share one lock object held in the companion.
 */
package yf

open class LockHolder {
    companion object {
        @JvmField val lock = Any()
    }
}

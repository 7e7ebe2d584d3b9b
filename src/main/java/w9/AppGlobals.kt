/*
 * Shared mutable service binding and device id, plus LockHolder's lock; computeDeviceId returns
 * ANDROID_ID or, when that is null, a fresh random UUID.
 */
package w9

import android.content.Context
import android.provider.Settings
import java.util.UUID
import yf.LockHolder

object AppGlobals : LockHolder() {
    @JvmField var service: ServiceBinding? = null

    @JvmField var deviceId = ""

    @JvmStatic fun computeDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: UUID.randomUUID().toString()
}

class ServiceBinding

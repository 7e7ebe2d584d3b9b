/*
 * Process-wide boolean PrefStore, false until set; the tests expect cert_reminder_closed to be
 * copied here.
 */
package sa

import wf.PrefStore

object CertReminderStore {
    @JvmField val store = PrefStore(false)
}

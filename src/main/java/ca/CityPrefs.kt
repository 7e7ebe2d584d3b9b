/*
 * Process-wide city state: the chosen city's id and name plus the located city name, all starting
 * empty.
 */
package ca

import android.content.SharedPreferences
import wf.PrefStore

data class CitySelection(val id: String, val name: String)

object CityPrefs {
    lateinit var prefs: SharedPreferences

    @JvmField val selectedCity = PrefStore(CitySelection("", ""))

    @JvmField val located = PrefStore("")
}

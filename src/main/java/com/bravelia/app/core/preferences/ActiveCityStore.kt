/*
 * Stores the selected city as three string entries in a Preferences DataStore and exposes it as a
 * Flow that re-emits whenever the stored preferences change. Hilt provides one application-scoped
 * instance, so every caller reads and writes the same entries.
 */
package com.bravelia.app.core.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.bravelia.app.domain.model.ActiveCity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class ActiveCityStore @Inject constructor(
    @ApplicationContext private val context: Context
) {

    // Emits null unless all three keys are stored.
    val activeCity: Flow<ActiveCity?> =
        context.dataStore.data.map { prefs ->
            val id = prefs[Keys.CITY_ID] ?: return@map null
            val name = prefs[Keys.CITY_NAME] ?: return@map null
            val uf = prefs[Keys.STATE_UF] ?: return@map null
            ActiveCity(cityId = id, cityName = name, stateUf = uf)
        }

    suspend fun setActiveCity(city: ActiveCity) {
        // One edit call writes all three keys as a single transaction, so activeCity never sees a
        // mix of old and new fields from this method.
        context.dataStore.edit { prefs ->
            prefs[Keys.CITY_ID] = city.cityId
            prefs[Keys.CITY_NAME] = city.cityName
            prefs[Keys.STATE_UF] = city.stateUf
        }
    }

    private object Keys {
        /**
         * These strings identify the saved entries on disk, so renaming one leaves earlier values
         * unread and activeCity emits null.
         */
        val CITY_ID = stringPreferencesKey("city_id")
        val CITY_NAME = stringPreferencesKey("city_name")
        val STATE_UF = stringPreferencesKey("state_uf")
    }
}

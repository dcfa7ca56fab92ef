package com.bravelia.app.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one preferences DataStore; the delegate keeps a single instance per process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

package com.bravelia.app.core.network

import com.bravelia.app.BuildConfig

/**
 * The API base URL: the `bravelia.api.url` system property when set, read at each call, else the
 * built-in one.
 */
internal fun apiBaseUrl(): String = System.getProperty("bravelia.api.url") ?: BuildConfig.API_BASE_URL

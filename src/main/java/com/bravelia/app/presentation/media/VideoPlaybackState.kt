/*
 * Compose-observable buffering and error flags, which start as buffering with no error until the
 * listener updates them.
 */
package com.bravelia.app.presentation.media

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class VideoPlaybackState {
    var isBuffering by mutableStateOf(true)
    var hasError by mutableStateOf(false)
}

/*
 * Holds the media screen's state: loading, a ready list of assets, or a failed load.
 */
package com.bravelia.app.presentation.media

import com.bravelia.app.domain.model.MediaAsset

sealed interface MediaManagerUiState {
    data object Loading : MediaManagerUiState
    data class Ready(val items: List<MediaAsset>) : MediaManagerUiState
    data object Error : MediaManagerUiState
}

/*
 * Models the home screen as loading, failed, or ready; only Ready carries its HomeSections.
 */
package com.bravelia.app.presentation.home

import com.bravelia.app.domain.model.HomeSections

sealed interface HomeUiState {
    data object Loading : HomeUiState
    data class Ready(
        val sections: HomeSections,
    ) : HomeUiState
    data object Error : HomeUiState
}

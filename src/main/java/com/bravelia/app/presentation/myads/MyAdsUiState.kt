/*
 * Screen states for the user's ads: Loading first, then Ready or Error.
 */
package com.bravelia.app.presentation.myads

import com.bravelia.app.domain.model.MyCompany

sealed interface MyAdsUiState {
    data object Loading : MyAdsUiState
    /**
     * Stays shown during reloads, and a failed reload keeps it instead of Error.
     */
    data class Ready(val companies: List<MyCompany>) : MyAdsUiState
    data object Error : MyAdsUiState
}

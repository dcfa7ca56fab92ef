/*
 * Models the profile screen as loading, ready with a user profile, or error.
 */
package com.bravelia.app.presentation.profile

import com.bravelia.app.domain.model.UserProfile

sealed interface ProfileUiState {
    data object Loading : ProfileUiState
    data class Ready(val profile: UserProfile) : ProfileUiState
    data object Error : ProfileUiState
}

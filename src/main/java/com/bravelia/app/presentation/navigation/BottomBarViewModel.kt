/*
 * Shares the repository's login flow as a StateFlow, whose current value the UI can read at any
 * time.
 */
package com.bravelia.app.presentation.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class BottomBarViewModel @Inject constructor(
    authRepository: AuthRepository,
) : ViewModel() {

    /** Whether a user is logged in; false until the repository emits. */
    val isLoggedIn: StateFlow<Boolean> = authRepository.isLoggedIn
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
}

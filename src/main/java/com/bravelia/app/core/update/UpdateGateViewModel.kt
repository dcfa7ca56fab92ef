/*
 * Runs one update check when the view model is created and exposes the result as a state flow that
 * stays null until the check finishes, and stays null if no newer version exists or the check
 * fails.
 */
package com.bravelia.app.core.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UpdateGateViewModel @Inject constructor(
    private val updateChecker: AppUpdateChecker
) : ViewModel() {

    private val _pendingUpdate = MutableStateFlow<RemoteVersionInfo?>(null)
    val pendingUpdate: StateFlow<RemoteVersionInfo?> = _pendingUpdate.asStateFlow()

    init {
        viewModelScope.launch {
            // Runs only once per view model instance, so a newer version published later is not
            // seen until a new instance is created.
            _pendingUpdate.value = updateChecker.checkForUpdate()
        }
    }
}

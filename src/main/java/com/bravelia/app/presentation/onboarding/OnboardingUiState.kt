/*
 * Models the onboarding screen as a closed set of states: asking permission, detecting a city,
 * confirming it, manually choosing a state and then a city, and a finished state.
 */
package com.bravelia.app.presentation.onboarding

import com.bravelia.app.domain.model.City
import com.bravelia.app.domain.model.State

sealed interface OnboardingUiState {
    data object AskPermission                                              : OnboardingUiState
    data object DetectingCity                                              : OnboardingUiState
    data class  ConfirmDetectedCity(val city: City, val stateUf: String)   : OnboardingUiState
    /**
     * The loading flag and the list are separate, so a list and a loading indicator can be shown
     * at once.
     */
    data class  ChooseState(val loading: Boolean, val states: List<State>) : OnboardingUiState
    /**
     * Keeps the selected State so the city list stays tied to it.
     */
    data class  ChooseCity(
        val state: State,
        val loading: Boolean,
        val cities: List<City>,
    )                                                                      : OnboardingUiState
    data object Done                                                       : OnboardingUiState
}

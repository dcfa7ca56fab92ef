package com.bravelia.app.presentation.root

/** Decides where the app starts: AppNavHost waits on Loading, starts on home when Ready. */
sealed interface RootUiState {
    /**
     * Initial state, held until the stored active city has been read once.
     */
    data object Loading : RootUiState
    /** A city has been chosen before. */
    data object Ready : RootUiState
    /** No city stored yet: the app starts on onboarding. */
    data object NeedsOnboarding : RootUiState
}

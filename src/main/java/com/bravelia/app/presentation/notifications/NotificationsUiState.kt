package com.bravelia.app.presentation.notifications

import com.bravelia.app.domain.model.Notification

/**
 * Loading and Error carry no data; only Ready holds the list.
 */
sealed interface NotificationsUiState {
    data object Loading : NotificationsUiState

    /**
     * @param loadingMore true while the next page is being fetched.
     */
    data class Ready(
        val notifications: List<Notification>,
        val nextCursor: String? = null,
        val loadingMore: Boolean = false,
    ) : NotificationsUiState

    data object Error : NotificationsUiState
}

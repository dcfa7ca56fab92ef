/*
 * Holds the notifications screen state in one StateFlow that moves from Loading to Ready or Error,
 * fetching pages from NotificationsRepository. load fetches the first page and must succeed before
 * any other action has effect, since loadMore, markRead, markAllRead and remove all return early
 * unless the state is Ready. Those edits change the shown list at once and then launch the
 * matching repository call in viewModelScope.
 */
package com.bravelia.app.presentation.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravelia.app.domain.repository.NotificationsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationsViewModel @Inject constructor(private val repository: NotificationsRepository) : ViewModel() {

    /**
     * Stays Loading until load() is first called.
     */
    private val _uiState = MutableStateFlow<NotificationsUiState>(NotificationsUiState.Loading)
    val uiState: StateFlow<NotificationsUiState> = _uiState.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // Each call drops the shown list and cursor, so a reload restarts from the first page.
            _uiState.value = NotificationsUiState.Loading
            repository.listMine()
                .onSuccess { page ->
                    _uiState.value = NotificationsUiState.Ready(
                        notifications = page.items,
                        nextCursor = page.nextCursor,
                    )
                }
                .onFailure { _uiState.value = NotificationsUiState.Error }
        }
    }

    /** Carga la siguiente página y la concatena a las ya mostradas. */
    fun loadMore() {
        // The page lands on the list shown when it arrives, so notifications marked read or removed
        // while it loads stay that way.
        val current = _uiState.value as? NotificationsUiState.Ready ?: return
        // A null cursor means the last page was already loaded, so nothing is fetched.
        val cursor = current.nextCursor ?: return
        // Blocks a second request for the same cursor, which would append that page twice.
        if (current.loadingMore) return
        viewModelScope.launch {
            _uiState.value = current.copy(loadingMore = true)
            repository.listMine(cursor)
                .onSuccess { page ->
                    val shown = _uiState.value as? NotificationsUiState.Ready ?: return@onSuccess
                    _uiState.value = NotificationsUiState.Ready(
                        notifications = shown.notifications + page.items,
                        nextCursor = page.nextCursor,
                        loadingMore = false,
                    )
                }
                .onFailure { (_uiState.value as? NotificationsUiState.Ready)?.let { _uiState.value = it.copy(loadingMore = false) } }
        }
    }

    fun markRead(id: String) {
        val current = _uiState.value as? NotificationsUiState.Ready ?: return
        // The list updates before the repository call starts, so the row shows as read
        // immediately.
        _uiState.value = current.copy(
            notifications = current.notifications.map { if (it.id == id) it.copy(read = true) else it },
        )
        viewModelScope.launch { repository.markRead(id) }
    }

    fun markAllRead() {
        val current = _uiState.value as? NotificationsUiState.Ready ?: return
        _uiState.value = current.copy(notifications = current.notifications.map { it.copy(read = true) })
        viewModelScope.launch { repository.markAllRead() }
    }

    fun remove(id: String) {
        val current = _uiState.value as? NotificationsUiState.Ready ?: return
        _uiState.value = current.copy(notifications = current.notifications.filterNot { it.id == id })
        viewModelScope.launch { repository.remove(id) }
    }
}

/*
 * Renders a legal consent step driven by the view model's state flow. A ShowDocument state shows
 * the document text with a checkbox and an accept button, and every other state, Done included,
 * shows a centered spinner. Reaching Done triggers the navigation callback. The screen only
 * forwards accept and retry clicks, while the view model supplies the document type, loading,
 * submitting and error flags. The checkbox value lives only in this composable and gates the
 * accept click.
 */
package com.bravelia.app.presentation.legal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import com.bravelia.app.domain.model.LegalDocumentType

/**
 * Shows the current legal document and requires an explicit acceptance before
 * continuing; calls [onDone] once the flow reports it is done.
 */
@Composable
fun LegalConsentScreen(
    onDone: () -> Unit,
    model: LegalConsentViewModel = hiltViewModel(),
) {
    // Recomposes on every new state emitted by the view model.
    val state by model.state.collectAsState()

    // Keyed on state, the effect restarts whenever the state value changes, so onDone runs in a
    // coroutine rather than during composition, once for each change into Done.
    LaunchedEffect(state) {
        if (state is LegalConsentUiState.Done) onDone()
    }

    // Done also falls into the else branch, so a spinner stays visible until the caller navigates
    // away.
    when (val s = state) {
        is LegalConsentUiState.ShowDocument -> DocumentStep(
            state = s,
            onAccept = model::accept,
            onRetry = model::retry,
        )
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

@Composable
private fun DocumentStep(
    state: LegalConsentUiState.ShowDocument,
    onAccept: () -> Unit,
    onRetry: () -> Unit,
) {
    // Keyed on the document type, so moving from TERMS to PRIVACY recreates this state and the box
    // starts unchecked for the second document instead of carrying the first acceptance over.
    var checked by remember(state.type) { mutableStateOf(false) }
    // This when covers the enum with no else branch, so adding a LegalDocumentType forces both
    // label mappings here to be extended.
    val title = when (state.type) {
        LegalDocumentType.TERMS -> "Termos de Uso"
        LegalDocumentType.PRIVACY -> "Política de Privacidade"
    }
    val checkLabel = when (state.type) {
        LegalDocumentType.TERMS -> "Li e concordo com os Termos de Uso"
        LegalDocumentType.PRIVACY -> "Li e concordo com a Política de Privacidade"
    }

    Scaffold(
        topBar = { TopAppBar(title = { Text(title) }) },
        bottomBar = {
            Column(Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Disabled until the document has loaded and while a submission runs, so the
                    // choice cannot change mid-request.
                    Checkbox(
                        checked = checked,
                        onCheckedChange = { checked = it },
                        enabled = state.document != null && !state.isSubmitting,
                    )
                    Text(checkLabel, style = MaterialTheme.typography.bodyMedium)
                }
                // The error text and retry button appear only when the state carries a message;
                // retrying is left entirely to the view model.
                state.errorMessage?.let {
                    Text(it, color = MaterialTheme.colorScheme.error)
                    TextButton(onClick = onRetry) { Text("Tentar novamente") }
                }
                Spacer(Modifier.height(8.dp))
                // Swapping the button for a spinner during submission keeps a second accept click
                // from being sent.
                if (state.isSubmitting) {
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else {
                    // Needs both the local checkbox and a loaded document.
                    Button(
                        onClick = onAccept,
                        enabled = checked && state.document != null,
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("Concordar e continuar") }
                }
            }
        },
    ) { inner ->
        Box(Modifier.fillMaxSize().padding(inner), contentAlignment = Alignment.TopStart) {
            // The spinner shows only while loading with no error; on an error with no document, an
            // empty text area is shown and the message sits in the bottom bar.
            if (state.document == null && state.errorMessage == null) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            } else {
                Text(
                    text = state.document?.content ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(20.dp),
                )
            }
        }
    }
}

package com.bravelia.app.presentation.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bravelia.app.domain.model.UserProfile
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary

/**
 * Conta do usuário: dados, verificação em duas etapas (ativar/desativar) e logout. [onBack] também
 * é chamado depois do logout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    onBack: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // Logout and both dialogs are separate flows rather than part of uiState, so reloading the
    // profile does not close an open dialog.
    val uiState by viewModel.uiState.collectAsState()
    val loggedOut by viewModel.loggedOut.collectAsState()
    val twoFactorSetup by viewModel.twoFactorSetup.collectAsState()
    val twoFactorError by viewModel.twoFactorError.collectAsState()
    val showDisableTwoFactorDialog by viewModel.showDisableTwoFactorDialog.collectAsState()

    // The Unit key loads once each time the screen enters composition, not on every recomposition.
    // The retry button calls the same load().
    LaunchedEffect(Unit) { viewModel.load() }
    // Keyed on loggedOut, so it runs again each time the flag changes, and navigation happens only
    // when the flag becomes true. Logout therefore leaves through the same onBack as the back
    // arrow.
    LaunchedEffect(loggedOut) {
        if (loggedOut) onBack()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Perfil", color = textPrimary) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep)
            )
        },
        containerColor = backgroundDeep
    ) { padding ->
        when (val state = uiState) {
            is ProfileUiState.Loading -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = tealPrimary)
                }
            }
            is ProfileUiState.Error -> {
                Column(
                    Modifier.fillMaxSize().padding(padding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Não foi possível carregar o perfil.", color = textSecondary)
                    TextButton(onClick = viewModel::load) { Text("Tentar novamente") }
                }
            }
            is ProfileUiState.Ready -> ProfileContent(
                profile = state.profile,
                // Errors of the dialogs show inside them; only a failed start shows here.
                twoFactorError = twoFactorError.takeIf { twoFactorSetup == null && !showDisableTwoFactorDialog },
                onEnableTwoFactor = viewModel::startTwoFactorSetup,
                onDisableTwoFactor = viewModel::startDisableTwoFactor,
                onLogout = viewModel::logout,
                modifier = Modifier.padding(padding)
            )
        }
    }

    // Composed outside the when, so the dialog stays open through changes between Loading, Error
    // and Ready. The error is passed in unfiltered because the card hides it while a setup is
    // pending.
    twoFactorSetup?.let { setup ->
        TwoFactorCodeDialog(
            title = "Ativar verificação em duas etapas",
            confirmLabel = "Ativar",
            error = twoFactorError,
            onConfirm = viewModel::confirmTwoFactorSetup,
            onDismiss = viewModel::dismissTwoFactorSetup
        ) {
            Text("Adicione esta chave ao seu app autenticador e digite o código gerado.")
            // The secret and the otpauth URL are selectable so they can be copied into an
            // authenticator by hand.
            SelectionContainer {
                Column {
                    Text(setup.secret, style = MaterialTheme.typography.titleMedium, color = tealPrimary)
                    Text(setup.otpauthUrl, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }

    // Uses the same dialog with its own empty code field and the same twoFactorError, which the
    // card hides while this flag is set.
    if (showDisableTwoFactorDialog) {
        TwoFactorCodeDialog(
            title = "Desativar verificação em duas etapas",
            confirmLabel = "Desativar",
            error = twoFactorError,
            onConfirm = viewModel::disableTwoFactor,
            onDismiss = viewModel::dismissDisableTwoFactor
        ) {
            Text("Digite o código atual do seu app autenticador.")
        }
    }
}

@Composable
private fun ProfileContent(
    profile: UserProfile,
    twoFactorError: String?,
    onEnableTwoFactor: () -> Unit,
    onDisableTwoFactor: () -> Unit,
    onLogout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scrolls so the logout button stays reachable on short screens.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = surfaceCard)
        ) {
            Column(Modifier.padding(16.dp)) {
                Text(profile.name, color = textPrimary, style = MaterialTheme.typography.titleLarge)
                Text(profile.email, color = textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }

        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = surfaceCard)
        ) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Verificação em duas etapas", color = textPrimary, style = MaterialTheme.typography.titleMedium)
                Text(
                    if (profile.twoFactorEnabled) "Ativada" else "Desativada",
                    color = if (profile.twoFactorEnabled) tealPrimary else textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Null except when a start attempt failed with neither dialog open.
                twoFactorError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Row {
                    // Exactly one action is offered, chosen from the loaded twoFactorEnabled flag.
                    if (profile.twoFactorEnabled) {
                        OutlinedButton(onClick = onDisableTwoFactor) { Text("Desativar") }
                    } else {
                        Button(
                            onClick = onEnableTwoFactor,
                            colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary)
                        ) { Text("Ativar") }
                    }
                }
            }
        }

        OutlinedButton(onClick = onLogout, modifier = Modifier.fillMaxWidth()) { Text("Sair da conta") }
    }
}

@Composable
private fun TwoFactorCodeDialog(
    title: String,
    confirmLabel: String,
    error: String?,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    message: @Composable () -> Unit,
) {
    // Remembered inside the dialog, so the typed code is lost when the dialog leaves composition
    // and starts empty each time it is shown again.
    var code by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                message()
                // Every non-digit is dropped as it is typed or pasted, so the confirm button
                // (enabled while the code is not blank) needs at least one digit. The code's
                // length is not checked here.
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it.filter { c -> c.isDigit() } },
                    label = { Text("Código") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                )
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(code) }, enabled = code.isNotBlank()) { Text(confirmLabel) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancelar") }
        }
    )
}

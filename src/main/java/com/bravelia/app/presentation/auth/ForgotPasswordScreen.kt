/*
 * Runs password recovery as a small state machine read from ForgotPasswordViewModel: first an
 * e-mail form, then a code-and-password form once the state becomes EnterCode, then a Done
 * message. The typed values live in rememberSaveable fields of this composable. Only the button
 * clicks hand them to requestCode or confirmReset. An Error state carries the step it interrupted,
 * so the screen redraws that step with the message under it rather than showing a separate error
 * page.
 */
package com.bravelia.app.presentation.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.tealOnPrimary
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary

/**
 * Recuperação de senha: pede o código por e-mail e depois troca a senha com o código recebido.
 * [onBack] volta ao login depois da troca; [onNavigateUp] é a seta da barra superior.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordScreen(
    onBack: () -> Unit,
    onNavigateUp: () -> Unit,
    viewModel: ForgotPasswordViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // The three inputs survive configuration changes and are not cleared when the state moves
    // between steps, so a step redrawn after an error keeps what was typed.
    var email by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var newPassword by rememberSaveable { mutableStateOf("") }

    // The view model has no way to dismiss an error: the step it keeps as `previous` is shown
    // again, with the message under it.
    val error = state as? ForgotPasswordUiState.Error
    // With no error, step is simply state. As a local val it can be smart-cast below, which lets
    // the EnterCode branch read step.email.
    val step = error?.previous ?: state

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Recuperar senha", color = textPrimary) },
                navigationIcon = {
                    IconButton(onClick = onNavigateUp) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep)
            )
        },
        containerColor = backgroundDeep
    ) { padding ->
        if (step is ForgotPasswordUiState.Loading) {
            // Loading replaces the whole form with a centred spinner, so no button can be pressed
            // while a request runs.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = tealPrimary)
            }
        } else Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The else branch covers every other step, including the initial one, and shows the
            // e-mail form.
            when (step) {
                is ForgotPasswordUiState.EnterCode -> {
                    Text(
                        "Enviamos um código para ${step.email}. Digite-o com a nova senha.",
                        color = textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The code is trimmed on every keystroke, so pasted text with surrounding
                    // spaces still works; the password is kept exactly as typed.
                    OutlinedTextField(
                        value = code,
                        onValueChange = { code = it.trim() },
                        label = { Text("Código") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true
                    )
                    OutlinedTextField(
                        value = newPassword,
                        onValueChange = { newPassword = it },
                        label = { Text("Nova senha") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                    )
                    // error is non-null only when the step shown is the one the failure
                    // interrupted, so the message appears next to the fields that produced it.
                    error?.let { Text(it.message, color = MaterialTheme.colorScheme.error) }
                    // confirmReset receives the e-mail stored in EnterCode, the address the code
                    // was sent to. The button stays disabled until the code is non-blank and the
                    // password is non-empty, and a password of only spaces counts as non-empty.
                    Button(
                        onClick = { viewModel.confirmReset(step.email, code, newPassword) },
                        enabled = code.isNotBlank() && newPassword.isNotEmpty(),
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary)
                    ) { Text("Redefinir senha") }
                }
                // Done waits for the user to press the button; onBack is not called automatically.
                ForgotPasswordUiState.Done -> {
                    Text("Senha alterada. Entre com a nova senha.", color = textPrimary)
                    Button(
                        onClick = onBack,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary)
                    ) { Text("Voltar ao login") }
                }
                else -> {
                    Text(
                        "Informe o e-mail da sua conta para receber um código.",
                        color = textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    OutlinedTextField(
                        value = email,
                        onValueChange = { email = it },
                        label = { Text("E-mail") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                    )
                    error?.let { Text(it.message, color = MaterialTheme.colorScheme.error) }
                    // The e-mail is trimmed only when sent, so the field keeps what was typed, and
                    // a blank value keeps the button disabled.
                    Button(
                        onClick = { viewModel.requestCode(email.trim()) },
                        enabled = email.isNotBlank(),
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary)
                    ) { Text("Enviar código") }
                }
            }
        }
    }
}

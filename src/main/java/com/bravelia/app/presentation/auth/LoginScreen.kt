/*
 * Signs the user in with e-mail and password. When the view model answers with RequiresTwoFactor,
 * the same screen switches to an authenticator-code form. AuthViewModel's state drives loading,
 * error text and navigation, while the typed values and the two-factor token live in
 * rememberSaveable fields here. A LaunchedEffect captures the token or leaves for home on Success,
 * and the single button calls login or submitTwoFactorCode depending on whether a token is held.
 */
package com.bravelia.app.presentation.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
 * Login com e-mail e senha; quando a conta tem verificação em duas etapas, segue o passo do
 * código. [onNavigateToHome] é chamado quando o login termina.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    onNavigateToRegister: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToForgotPassword: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    // The token outlives the RequiresTwoFactor state, so a wrong code (an Error state) keeps the
    // code step open for another try.
    var twoFactorToken by rememberSaveable { mutableStateOf<String?>(null) }

    // Keyed on state, the effect runs once per new state value. Any other state, Error included,
    // leaves the stored token as it is.
    LaunchedEffect(state) {
        when (val s = state) {
            is AuthUiState.RequiresTwoFactor -> twoFactorToken = s.twoFactorToken
            AuthUiState.Success -> onNavigateToHome()
            else -> Unit
        }
    }

    // Loading disables every field and button, so a second request cannot be started while one
    // runs.
    val loading = state is AuthUiState.Loading
    // Copied into a val because a delegated var cannot be smart-cast. In the button's else branch
    // below, token is then known to be non-null for submitTwoFactorCode.
    val token = twoFactorToken

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Entrar", color = textPrimary) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep)
            )
        },
        containerColor = backgroundDeep
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (token == null) {
                OutlinedTextField(
                    value = email,
                    onValueChange = { email = it },
                    label = { Text("E-mail") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    enabled = !loading,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                )
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    label = { Text("Senha") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    enabled = !loading,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                )
            } else {
                Text(
                    "Digite o código de 6 dígitos do seu app autenticador.",
                    color = textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Non-digits are dropped as they are typed, so "12 34-56" becomes "123456"; the
                // length is not limited here.
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it.filter { c -> c.isDigit() } },
                    label = { Text("Código") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    enabled = !loading,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                )
            }

            (state as? AuthUiState.Error)?.let {
                // The error text appears under whichever form is showing, since it depends only on
                // state.
                Text(it.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            }

            // Without a token, e-mail must be non-blank and password non-empty; with a token, only
            // the code must be non-blank. Loading disables the button in both cases.
            Button(
                onClick = {
                    if (token == null) viewModel.login(email.trim(), password)
                    else viewModel.submitTwoFactorCode(token, code)
                },
                enabled = !loading && if (token == null) email.isNotBlank() && password.isNotEmpty() else code.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary)
            ) {
                // During loading the label becomes a small spinner sized to fit inside the button.
                if (loading) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = tealOnPrimary, strokeWidth = 2.dp)
                } else {
                    Text(if (token == null) "Entrar" else "Confirmar")
                }
            }

            if (token == null) {
                TextButton(onClick = onNavigateToForgotPassword, enabled = !loading) { Text("Esqueci minha senha") }
                TextButton(onClick = onNavigateToRegister, enabled = !loading) { Text("Criar conta") }
            } else {
                // Clearing the token and code shows the password form again. E-mail and password
                // are kept, so login can be retried directly.
                TextButton(
                    onClick = { twoFactorToken = null; code = "" },
                    enabled = !loading
                ) { Text("Voltar") }
            }
        }
    }
}

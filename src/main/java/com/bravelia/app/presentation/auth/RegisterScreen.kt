/*
 * Collects a name, e-mail and password and sends them to AuthViewModel.register. It moves on to
 * the legal-consent step once the view model's state becomes Success. The three fields live in
 * rememberSaveable state, so typed text survives configuration changes. The auth state comes from
 * the view model's flow and drives the whole form: Loading disables every field and swaps the
 * button label for a spinner, and Error shows its message under the fields.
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

/**
 * Cadastro com nome, e-mail e senha; depois do cadastro segue para o aceite dos documentos legais.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(
    onNavigateToLegalConsent: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // Each emission of the view model's flow recomposes the screen, and every branch below reads
    // this one value.
    val state by viewModel.state.collectAsState()
    // Saveable like the other two fields, so the password is restored after a configuration change
    // just as the name and e-mail are.
    var name by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    // Keyed on the state value, so the effect restarts only when the state changes. Entering
    // Success therefore navigates once for that value, not on every recomposition.
    LaunchedEffect(state) {
        if (state is AuthUiState.Success) onNavigateToLegalConsent()
    }

    // One flag drives the disabled fields, the disabled button and the spinner inside the button.
    val loading = state is AuthUiState.Loading

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Criar conta", color = textPrimary) },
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
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text("Nome") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                enabled = !loading
            )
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

            (state as? AuthUiState.Error)?.let {
                // Appears only while the state is Error, and shows that state's message as it is.
                Text(it.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            }

            // Name and e-mail are trimmed before sending, but the password goes as typed. The
            // button needs non-blank name and e-mail and a non-empty password, so a password of
            // one space enables it while a name of only spaces does not.
            Button(
                onClick = { viewModel.register(name.trim(), email.trim(), password) },
                enabled = !loading && name.isNotBlank() && email.isNotBlank() && password.isNotEmpty(),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = tealPrimary, contentColor = tealOnPrimary)
            ) {
                // While loading, the label is replaced by a small spinner inside the same button.
                if (loading) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = tealOnPrimary, strokeWidth = 2.dp)
                } else {
                    Text("Cadastrar")
                }
            }
        }
    }
}

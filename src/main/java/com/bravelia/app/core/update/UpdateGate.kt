package com.bravelia.app.core.update

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Envolve a UI principal do app e, quando existe uma versão mais nova
 * publicada no gateway, exibe um diálogo **não cancelável** forçando o
 * download/instalação da nova versão antes de liberar o uso do app.
 */
@Composable
fun UpdateGate(content: @Composable () -> Unit) {
    val viewModel = hiltViewModel<UpdateGateViewModel>()
    val remote by viewModel.pendingUpdate.collectAsState()

    // content is composed before the early return, so the app stays drawn underneath and the
    // dialog only overlays it.
    content()

    // While the check is pending, or after it returns null, nothing but content is shown.
    val update = remote ?: return
    val context = LocalContext.current

    // The empty onDismissRequest, the missing dismiss button and both flags set to false leave
    // download as the only action, and the dialog is still shown after the user returns.
    AlertDialog(
        onDismissRequest = { /* não cancelável — força o update */ },
        title = { Text("Atualização obrigatória") },
        text = {
            val notesSuffix = update.notes?.let { "\n\n$it" } ?: ""
            Text(
                "Uma nova versão do BraveLia (${update.versionName}) já está " +
                    "disponível.$notesSuffix\n\nAtualize pra continuar usando o app."
            )
        },
        confirmButton = {
            TextButton(
                onClick = {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(update.url))
                    context.startActivity(intent)
                }
            ) {
                Text("Baixar atualização")
            }
        },
        dismissButton = null,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    )
}

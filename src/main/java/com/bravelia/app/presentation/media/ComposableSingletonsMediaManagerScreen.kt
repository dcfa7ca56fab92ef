package com.bravelia.app.presentation.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Label of the Ok button of the action error dialog (a RowScope slot).
 */
@Composable
fun RowScope.ActionErrorOkLabel() {
    Text("Ok")
}

/**
 * Takes no scope: title of the action error dialog.
 */
@Composable
fun ActionErrorTitle() {
    Text("Erro")
}

@Composable
fun RowScope.DeleteConfirmLabel() {
    Text("Excluir")
}

@Composable
fun RowScope.DeleteCancelLabel() {
    Text("Cancelar")
}

@Composable
fun DeleteDialogTitle() {
    Text("Excluir mídia?")
}

@Composable
fun MediaManagerTitle() {
    Text("Mídia")
}

@Composable
fun MediaManagerBackIcon() {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
}

/**
 * List item with the section label above the upload buttons.
 */
@Composable
fun LazyItemScope.UploadSectionLabelItem() {
    MediaSectionLabel("ENVIAR PARA O NEGÓCIO")
}

@Composable
fun LazyItemScope.EmptyMediaHintItem() {
    EmptyMediaHint()
}

@Composable
fun ReplaceMediaIcon() {
    Icon(imageVector = Icons.Filled.SwapHoriz, contentDescription = "Substituir")
}

@Composable
fun DeleteMediaIcon() {
    Icon(imageVector = Icons.Filled.DeleteOutline, contentDescription = "Excluir", tint = MaterialTheme.colorScheme.error)
}

/**
 * Holds one shared lambda instance per slot, so every composition reuses the same object instead
 * of allocating a new lambda each time. The casts are unchecked because composableLambdaInstance
 * returns a general lambda type, not these function types. Slots with a receiver are plain
 * composable lambdas: a cast of composableLambdaInstance to a receiver type fails at run time,
 * because Kotlin's arity check reads that instance as a two-argument function.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsMediaManagerScreen {
    // Function3<RowScope, Composer, Integer, Unit>
    internal var actionErrorOkLabel: @Composable RowScope.() -> Unit = { ActionErrorOkLabel() }

    // Function2<Composer, Integer, Unit>
    internal var actionErrorTitle: @Composable () -> Unit = composableLambdaInstance(-801437692, false, @Composable { ActionErrorTitle() }) as @Composable () -> Unit

    // Function3<RowScope, Composer, Integer, Unit>
    internal var deleteConfirmLabel: @Composable RowScope.() -> Unit = { DeleteConfirmLabel() }

    // Function3<RowScope, Composer, Integer, Unit>
    internal var deleteCancelLabel: @Composable RowScope.() -> Unit = { DeleteCancelLabel() }

    // Function2<Composer, Integer, Unit>
    internal var deleteDialogTitle: @Composable () -> Unit = composableLambdaInstance(-1785414186, false, @Composable { DeleteDialogTitle() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var mediaManagerTitle: @Composable () -> Unit = composableLambdaInstance(1871198134, false, @Composable { MediaManagerTitle() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var mediaManagerBackIcon: @Composable () -> Unit = composableLambdaInstance(-1227594121, false, @Composable { MediaManagerBackIcon() }) as @Composable () -> Unit

    // Function3<LazyItemScope, Composer, Integer, Unit>
    internal var uploadSectionLabelItem: @Composable LazyItemScope.() -> Unit = { UploadSectionLabelItem() }

    // Function3<LazyItemScope, Composer, Integer, Unit>
    internal var emptyMediaHintItem: @Composable LazyItemScope.() -> Unit = { EmptyMediaHintItem() }

    // Function2<Composer, Integer, Unit>
    internal var replaceMediaIcon: @Composable () -> Unit = composableLambdaInstance(126199529, false, @Composable { ReplaceMediaIcon() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var deleteMediaIcon: @Composable () -> Unit = composableLambdaInstance(-880725102, false, @Composable { DeleteMediaIcon() }) as @Composable () -> Unit
}

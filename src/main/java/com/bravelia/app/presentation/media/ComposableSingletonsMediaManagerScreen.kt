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
fun RowScope.mediaManagerScreenLambda1() {
    Text("Ok")
}

/**
 * Takes no scope: title of the action error dialog.
 */
@Composable
fun mediaManagerScreenLambda2() {
    Text("Erro")
}

@Composable
fun RowScope.mediaManagerScreenLambda3() {
    Text("Excluir")
}

@Composable
fun RowScope.mediaManagerScreenLambda4() {
    Text("Cancelar")
}

@Composable
fun mediaManagerScreenLambda5() {
    Text("Excluir mídia?")
}

@Composable
fun mediaManagerScreenLambda6() {
    Text("Mídia")
}

@Composable
fun mediaManagerScreenLambda7() {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
}

/**
 * List item with the section label above the upload buttons.
 */
@Composable
fun LazyItemScope.mediaManagerScreenLambda8() {
    MapScreenSectionLabel("ENVIAR PARA O NEGÓCIO")
}

@Composable
fun LazyItemScope.mediaManagerScreenLambda9() {
    EmptyMediaHint()
}

@Composable
fun mediaManagerScreenLambda10() {
    Icon(imageVector = Icons.Filled.SwapHoriz, contentDescription = "Substituir")
}

@Composable
fun mediaManagerScreenLambda11() {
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
    internal var lambda_1: @Composable RowScope.() -> Unit = { mediaManagerScreenLambda1() }

    // Function2<Composer, Integer, Unit>
    internal var lambda_2: @Composable () -> Unit = composableLambdaInstance(-801437692, false, @Composable { mediaManagerScreenLambda2() }) as @Composable () -> Unit

    // Function3<RowScope, Composer, Integer, Unit>
    internal var lambda_3: @Composable RowScope.() -> Unit = { mediaManagerScreenLambda3() }

    // Function3<RowScope, Composer, Integer, Unit>
    internal var lambda_4: @Composable RowScope.() -> Unit = { mediaManagerScreenLambda4() }

    // Function2<Composer, Integer, Unit>
    internal var lambda_5: @Composable () -> Unit = composableLambdaInstance(-1785414186, false, @Composable { mediaManagerScreenLambda5() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_6: @Composable () -> Unit = composableLambdaInstance(1871198134, false, @Composable { mediaManagerScreenLambda6() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_7: @Composable () -> Unit = composableLambdaInstance(-1227594121, false, @Composable { mediaManagerScreenLambda7() }) as @Composable () -> Unit

    // Function3<LazyItemScope, Composer, Integer, Unit>
    internal var lambda_8: @Composable LazyItemScope.() -> Unit = { mediaManagerScreenLambda8() }

    // Function3<LazyItemScope, Composer, Integer, Unit>
    internal var lambda_9: @Composable LazyItemScope.() -> Unit = { mediaManagerScreenLambda9() }

    // Function2<Composer, Integer, Unit>
    internal var lambda_10: @Composable () -> Unit = composableLambdaInstance(126199529, false, @Composable { mediaManagerScreenLambda10() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_11: @Composable () -> Unit = composableLambdaInstance(-880725102, false, @Composable { mediaManagerScreenLambda11() }) as @Composable () -> Unit
}

package com.bravelia.app.presentation.media

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Replay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary

/**
 * This body is the same as mediaPlayersLambda2 and mediaPlayersLambda4. Each one still needs its
 * own singleton slot and key.
 */
@Composable
fun mediaPlayersLambda1() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Close, contentDescription = "Fechar", tint = textPrimary
    )
}

@Composable
fun mediaPlayersLambda2() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Close, contentDescription = "Fechar", tint = textPrimary
    )
}

@Composable
fun mediaPlayersLambda3() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Replay,
        contentDescription = "Tentar de novo",
        tint = tealPrimary
    )
}

@Composable
fun mediaPlayersLambda4() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Close, contentDescription = "Fechar", tint = textPrimary
    )
}

/**
 * Sized to 18.dp, unlike the other icons here, which keep Material3's default icon size.
 */
@Composable
fun mediaPlayersLambda5() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Fullscreen,
        contentDescription = "Tela cheia",
        modifier = Modifier.size(18.dp),
        tint = textPrimary
    )
}

/**
 * Uses a larger 28.dp icon and the secondary tint, which sets this restart action apart from the
 * teal "Tentar de novo" retry icon.
 */
@Composable
fun mediaPlayersLambda6() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Replay,
        contentDescription = "Reiniciar",
        modifier = Modifier.size(28.dp),
        tint = textSecondary
    )
}

/**
 * Each integer key must stay unique within this object, because the runtime uses it to identify
 * the lambda's group between recompositions. The false argument creates the instance without
 * tracking, so the runtime does not record reads inside it for invalidation.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsMediaPlayers {
    // Function2<Composer, Integer, Unit>
    internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(-582425422, false, @Composable { mediaPlayersLambda1() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_2: @Composable () -> Unit = composableLambdaInstance(-1809418284, false, @Composable { mediaPlayersLambda2() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_3: @Composable () -> Unit = composableLambdaInstance(-1766282640, false, @Composable { mediaPlayersLambda3() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_4: @Composable () -> Unit = composableLambdaInstance(1886489354, false, @Composable { mediaPlayersLambda4() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_5: @Composable () -> Unit = composableLambdaInstance(827808558, false, @Composable { mediaPlayersLambda5() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_6: @Composable () -> Unit = composableLambdaInstance(-1050794364, false, @Composable { mediaPlayersLambda6() }) as @Composable () -> Unit
}

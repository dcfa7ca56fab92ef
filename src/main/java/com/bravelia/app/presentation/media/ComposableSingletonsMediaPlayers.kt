/*
 * Defines the close, retry, fullscreen and restart icons used by the media viewers and players,
 * and keeps one reusable composable lambda for each in a singleton object. Each icon takes its
 * color from the theme's tealPrimary, textPrimary or textSecondary values. Callers read a slot
 * from the object instead of building a new lambda on each composition. Each slot then calls its
 * matching top-level icon function.
 */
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
 * This body is the same as PhotoViewerCloseIcon and VideoPlayerCloseIcon. Each one still needs its
 * own singleton slot and key.
 */
@Composable
fun GalleryCloseIcon() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Close, contentDescription = "Fechar", tint = textPrimary
    )
}

@Composable
fun PhotoViewerCloseIcon() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Close, contentDescription = "Fechar", tint = textPrimary
    )
}

@Composable
fun VideoRetryIcon() {
    // No size modifier is given, so the icon uses Material 3's default icon size. AudioRestartIcon
    // uses the same Replay glyph, but at a fixed size and in the secondary color.
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Replay,
        contentDescription = "Tentar de novo",
        tint = tealPrimary
    )
}

@Composable
fun VideoPlayerCloseIcon() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Close, contentDescription = "Fechar", tint = textPrimary
    )
}

@Composable
fun HeroVideoFullscreenIcon() {
    // Fixed at 18.dp, which is smaller than the 24.dp default. This keeps the fullscreen control
    // compact next to whatever it sits beside.
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Fullscreen,
        contentDescription = "Tela cheia",
        modifier = Modifier.size(18.dp),
        tint = textPrimary
    )
}

@Composable
fun AudioRestartIcon() {
    // At 28.dp this icon is larger than the 24.dp default. It is tinted textSecondary, not the
    // primary color used by the close icons.
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Replay,
        contentDescription = "Reiniciar",
        modifier = Modifier.size(28.dp),
        tint = textSecondary
    )
}

/**
 * Each slot is built once, when the object is first loaded, and is then shared by every read. Each
 * slot passes its own integer key and false as the tracking flag to composableLambdaInstance. Two
 * slots must not share a key, even when their icon bodies are the same.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsMediaPlayers {
    // Function2<Composer, Integer, Unit>
    internal var galleryCloseIcon: @Composable () -> Unit = composableLambdaInstance(-582425422, false, @Composable { GalleryCloseIcon() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var photoViewerCloseIcon: @Composable () -> Unit = composableLambdaInstance(-1809418284, false, @Composable { PhotoViewerCloseIcon() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var videoRetryIcon: @Composable () -> Unit = composableLambdaInstance(-1766282640, false, @Composable { VideoRetryIcon() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var videoPlayerCloseIcon: @Composable () -> Unit = composableLambdaInstance(1886489354, false, @Composable { VideoPlayerCloseIcon() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var heroVideoFullscreenIcon: @Composable () -> Unit = composableLambdaInstance(827808558, false, @Composable { HeroVideoFullscreenIcon() }) as @Composable () -> Unit

    // Function2<Composer, Integer, Unit>
    internal var audioRestartIcon: @Composable () -> Unit = composableLambdaInstance(-1050794364, false, @Composable { AudioRestartIcon() }) as @Composable () -> Unit
}

package com.bravelia.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.bravelia.app.core.update.UpdateGate
import com.bravelia.app.presentation.navigation.AppNavHost
import com.bravelia.app.presentation.theme.BraveLiaTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Single entry point. Tutta la navigazione è gestita dentro Compose
 * tramite AppNavHost: una sola Activity.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Only one Activity exists, so this onCreate builds the whole UI tree; screens come and go
     * inside AppNavHost, not as new Activities.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge: la status bar e la gesture bar diventano trasparenti,
        // così i colori di sfondo del tema "abbracciano" tutto lo schermo.
        enableEdgeToEdge()
        // enableEdgeToEdge is called before setContent so the window is already transparent when
        // the first frame is drawn.
        setContent {
            // The theme sits outside the Surface so the Surface picks up the theme's background
            // and content colours.
            BraveLiaTheme {
                // UpdateGate is the innermost wrapper, so the navigation host appears only through
                // whatever the gate decides to show.
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        // Quando compare la tastiera, il contenuto si sposta
                        // sopra invece di essere coperto.
                        .imePadding(),
                ) {
                    // Update gate: avvolge il resto dell'app.
                    UpdateGate(
                        content = {
                            AppNavHost()
                        },
                    )
                }
            }
        }
    }
}

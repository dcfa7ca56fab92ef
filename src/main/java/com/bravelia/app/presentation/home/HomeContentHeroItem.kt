/*
 * Shows the hero carousel followed by a 24 dp gap, passing the tapped entry's String on through
 * onOpenCompany.
 */
package com.bravelia.app.presentation.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bravelia.app.domain.model.HomeSections

internal class HomeContentHeroItem(
    private val sections: HomeSections,
    private val onOpenCompany: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // take(8) caps the carousel at eight slides and keeps a shorter list as it is, so 3
        // entries give 3 slides.
        HeroCarousel(sections.heroCarousel.take(8), onOpenCompany)
        Spacer(Modifier.height(24.dp))
    }
}

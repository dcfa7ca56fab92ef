/*
 * Renders the text sections of a company profile inside one lazy list item: an about block when a
 * description exists, opening hours grouped by weekday, then a products heading. A section is
 * skipped when its data is null or empty.
 */
package com.bravelia.app.presentation.company

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravelia.app.domain.model.CompanyProfile

internal class ProfileDetailsItem(private val profile: CompanyProfile) {
    @Composable
    operator fun LazyItemScope.invoke() {
        profile.description?.let {
            Text(text = "Sobre", style = MaterialTheme.typography.titleMedium)
            Text(it)
            Spacer(Modifier.height(16.dp))
        }
        if (profile.businessHours.isNotEmpty()) {
            // Days are ordered by the weekday type's natural order, with entries kept in list
            // order; days 3, 1, 3 give day 1, then day 3 with two entries.
            val grouped = profile.businessHours.groupBy { it.weekday }.toSortedMap()
            Text(
                text = "Horário de funcionamento",
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(6.dp))
            // Each call gets all entries for one day, so a day with split hours is one row.
            grouped.forEach { (day, hours) ->
                BusinessHourRow(day = day, hours = hours)
            }
            Spacer(Modifier.height(16.dp))
        }
        if (profile.products.isNotEmpty()) {
            Text("Produtos e serviços", style = MaterialTheme.typography.titleMedium)
        }
    }
}

package com.bravelia.app.presentation.home

import com.bravelia.app.domain.model.CompanyCard

// Click handler of a promotion card: opens the company of that card.
internal class `HomeScreenKt$promotionSection$1$1$1$2$1$1`(
    private val onOpenCompany: (String) -> Unit,
    private val card: CompanyCard,
) : () -> Unit {
    /**
     * Only the card id is passed on, so the callback never receives the rest of the card.
     */
    override fun invoke() {
        onOpenCompany(card.id)
    }
}

package com.bravelia.app.presentation.wizard

/**
 * Ordem dos passos do onboarding.
 */
enum class WizardStep {
    /**
     * Declaration order is the flow order, so ordinal comparisons and stepping to the next
     * constant depend on it; REVIEW must come before DONE.
     */
    NAME, CATEGORY, LOCATION, PHOTO, CONTACT, DESCRIPTION, HOURS, REVIEW, DONE,
}

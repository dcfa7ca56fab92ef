package com.bravelia.app.domain.model

/**
 * Matched on the upper-cased server status ("draft", "published", "suspended").
 */
enum class ManagedCompanyStatus { DRAFT, PUBLISHED, SUSPENDED }

/*
 * Declares tracking calls that neither suspend nor return a value, so callers fire them without
 * awaiting anything. All of them take a companyId except app open and search.
 */
package com.bravelia.app.domain.repository

/** Fire-and-forget analytics. */
interface AnalyticsRepository {
    fun trackAppOpen()
    fun trackViewOnMap(companyId: String)
    fun trackRequestRoute(companyId: String)
    fun trackClickWhatsapp(companyId: String)
    fun trackClickPhone(companyId: String)
    fun trackFavoriteCompany(companyId: String)
    fun trackShareCompany(companyId: String)
    fun trackViewCompany(companyId: String)
    fun trackSearch()
}

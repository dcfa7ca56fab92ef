/*
 * Holds the navigation route strings: the constant patterns carry {companyId} placeholders for
 * registering destinations, and each matching function fills in a real id to build the path to
 * navigate to.
 */
package com.bravelia.app.presentation.navigation

object Routes {
    const val HOME               = "home"
    const val MAP                = "map"
    const val PROFILE            = "profile"
    const val LOGIN              = "login"
    const val REGISTER           = "register"
    const val FORGOT_PASSWORD    = "forgot-password"
    const val COMPANY_WIZARD     = "company-wizard"
    const val FAVORITES          = "favorites"
    const val NOTIFICATIONS      = "notifications"
    const val ONBOARDING_LOCATION = "onboarding/location"

    const val LEGAL_CONSENT = "legal-consent"

    /**
     * companyProfile("42") gives "company/42", which matches this pattern with companyId = "42".
     * The id is inserted unescaped, so an id containing "/" adds a path segment and no longer
     * matches.
     */
    const val COMPANY_PROFILE    = "company/{companyId}"
    fun companyProfile(companyId: String) = "company/$companyId"

    const val ADVERTISER_DASHBOARD = "advertiser/{companyId}"
    fun advertiserDashboard(companyId: String) = "advertiser/$companyId"

    /**
     * Each pattern and its builder must stay identical apart from the placeholder.
     */
    const val CREATE_CAMPAIGN      = "advertiser/{companyId}/new-campaign"
    fun createCampaign(companyId: String) = "advertiser/$companyId/new-campaign"

    const val PLANS                = "advertiser/{companyId}/plans"
    fun plans(companyId: String) = "advertiser/$companyId/plans"

    const val MEDIA_MANAGER        = "advertiser/{companyId}/media"
    fun mediaManager(companyId: String) = "advertiser/$companyId/media"

    const val PRODUCTS             = "advertiser/{companyId}/products"
    fun products(companyId: String) = "advertiser/$companyId/products"

    const val PROMOTIONS           = "advertiser/{companyId}/promotions"
    fun promotions(companyId: String) = "advertiser/$companyId/promotions"

    /**
     * MY_ADS can be used here before its declaration because const vals are compile-time constants
     * inlined at use.
     */
    val BOTTOM_BAR_ROUTES = setOf(HOME, MY_ADS, FAVORITES, PROFILE)

    const val MY_ADS               = "my-ads"
    const val EDIT_COMPANY         = "advertiser/{companyId}/edit"
    fun editCompany(companyId: String) = "advertiser/$companyId/edit"
}

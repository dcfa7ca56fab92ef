/*
 * Sends user-interaction events to the analytics API in the background so callers never wait for
 * the request. Each public method passes a fixed event name to track. Company events also pass the
 * entity type "company" and the company id. All requests run on one scope that lives as long as
 * the singleton.
 */
package com.bravelia.app.data.repository

import com.bravelia.app.data.remote.AnalyticsApi
import com.bravelia.app.data.remote.TrackEventRequest
import com.bravelia.app.domain.repository.AnalyticsRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Eventos comerciais (view/click/favorite/share/route/map): fire-and-forget —
 * falhas no envio são ignoradas, sem nova tentativa.
 */
@Singleton
class AnalyticsRepositoryImpl @Inject constructor(
    private val api: AnalyticsApi,
) : AnalyticsRepository {

    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so later events still
     * launch. Dispatchers.IO keeps the network call off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The null defaults let app-level events such as app_open and search go out with no entity
     * attached.
     */
    private fun track(type: String, entityType: String? = null, entityId: String? = null) {
        scope.launch {
            // runCatching swallows any exception from the request, so that event is simply lost.
            runCatching { api.track(TrackEventRequest(type, entityType, entityId)) }
        }
    }

    override fun trackAppOpen() = track("app_open")
    override fun trackSearch() = track("search")
    override fun trackViewCompany(companyId: String) = track("view_company", "company", companyId)
    override fun trackClickWhatsapp(companyId: String) = track("click_whatsapp", "company", companyId)
    override fun trackClickPhone(companyId: String) = track("click_phone", "company", companyId)
    override fun trackFavoriteCompany(companyId: String) = track("favorite_company", "company", companyId)
    override fun trackShareCompany(companyId: String) = track("share_company", "company", companyId)
    override fun trackRequestRoute(companyId: String) = track("request_route", "company", companyId)
    override fun trackViewOnMap(companyId: String) = track("view_map", "company", companyId)
}

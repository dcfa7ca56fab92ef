// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// plans, subscription, campaigns and ads, company metrics from recorded events, and orders.
// Billing never completes here: orders and subscriptions stay unpaid unless a test calls markOrderPaid.
package com.bravelia.stubs.backend

import java.time.Duration

private val OBJECTIVES = setOf("views", "contacts", "visits", "promotion", "launch", "followers")
private val PLACEMENTS = setOf("home", "feed", "category", "search", "map", "recommendations")

private fun Call.campaignOf(company: Company) =
    store.campaigns[pathParam("campaignId")]?.takeIf { it.companyId == company.id } ?: fail(404, "Campanha não encontrada.")

private fun Call.audience(): Map<String, Any?> {
    val audience = body["audience"].obj()
    val cityId = audience.string("cityId") ?: fail(422, "Escolha a cidade do público.")
    if (store.city(cityId)?.boolean("active") != true) fail(422, "Ainda não atendemos essa cidade.")
    audience.string("categoryId")?.let { store.category(it) ?: fail(422, "Categoria inválida.") }
    return mapOf(
        "cityId" to cityId, "neighborhoodId" to audience.string("neighborhoodId"), "categoryId" to audience.string("categoryId"),
        "radiusKm" to audience.int("radiusKm"),
    )
}

private fun Call.placements(): List<String> {
    val list = (body["placements"] as? List<*>)?.map { "$it" }.orEmpty()
    if (list.isEmpty()) fail(422, "Escolha onde o anúncio vai aparecer.")
    if (!PLACEMENTS.containsAll(list)) fail(422, "Posicionamento inválido.")
    return list.distinct()
}

private fun ad(ad: Ad) = mapOf("id" to ad.id, "campaignId" to ad.campaignId, "format" to ad.format, "creative" to ad.creative)

internal fun Api.adsRoutes() {
    get("plans") { store.plans.map(store::planView) }
    get("companies/{companyId}/subscription") {
        val subscription = store.subscriptionOf(own())?.takeIf { it.status == "active" } ?: fail(404, "Nenhuma assinatura ativa.")
        mapOf("id" to subscription.id, "planId" to subscription.planId, "plan" to store.planView(store.plan(subscription.planId)!!),
            "status" to subscription.status, "startsAt" to iso(subscription.startsAt), "endsAt" to iso(subscription.endsAt), "autoRenew" to false)
    }
    get("companies/{companyId}/analytics") {
        val company = own()
        val ads = store.campaigns.values.filter { it.companyId == company.id }.map { store.campaign(it)["metrics"].obj() }
        fun countOf(type: String) = store.count(company.id, setOf(type))
        mapOf(
            "views" to countOf("view_company"), "whatsappClicks" to countOf("click_whatsapp"), "phoneClicks" to countOf("click_phone"),
            "routeRequests" to countOf("request_route"), "favorites" to countOf("favorite_company"), "shares" to countOf("share_company"),
            "adViews" to ads.sumOf { it["views"] as Int }, "adClicks" to ads.sumOf { it["clicks"] as Int },
            "mapViews" to countOf("view_map"), "metricsLevel" to (store.paidPlan(company)?.string("metricsLevel") ?: "none"),
        )
    }
    get("companies/{companyId}/analytics/daily") {
        val company = own()
        val today = Store.today()
        (13 downTo 0).map { back ->
            val day = today.minusDays(back.toLong())
            val from = day.atStartOfDay(ZONE).toInstant()
            val to = day.plusDays(1).atStartOfDay(ZONE).toInstant()
            fun countOf(type: String) = store.count(company.id, setOf(type), from, to)
            mapOf("date" to day.toString(), "views" to countOf("view_company"), "whatsappClicks" to countOf("click_whatsapp"),
                "phoneClicks" to countOf("click_phone"), "routeRequests" to countOf("request_route"))
        }
    }

    get("companies/{companyId}/campaigns") { own().let { company -> store.campaigns.values.filter { it.companyId == company.id }.map(store::campaign) } }
    post("companies/{companyId}/campaigns") {
        val company = own()
        val objective = body.string("objective")?.takeIf { it in OBJECTIVES } ?: fail(422, "Objetivo inválido.")
        val audience = audience()
        val placements = placements()
        val budget = body.int("budgetCents") ?: fail(422, "Informe o orçamento.")
        val days = body.int("durationDays") ?: fail(422, "Informe a duração.")
        val campaign = Campaign(newId("camp"), company.id, objective, audience, placements, budget, days)
        store.campaigns[campaign.id] = campaign
        store.campaign(campaign)
    }
    patch("companies/{companyId}/campaigns/{campaignId}") {
        val campaign = campaignOf(own())
        if (store.liveStatus(campaign) == "finished") fail(409, "Uma campanha encerrada não pode ser alterada.")
        val placements = if (body["placements"] != null) placements() else campaign.placements
        val audience = if (body["audience"] != null) audience() else campaign.audience
        campaign.placements = placements
        campaign.audience = audience
        store.campaign(campaign)
    }
    delete("companies/{companyId}/campaigns/{campaignId}") {
        val campaign = campaignOf(own())
        store.campaigns.remove(campaign.id)
        store.ads.values.removeIf { it.campaignId == campaign.id }
        null
    }
    post("companies/{companyId}/campaigns/{campaignId}/pause") {
        val campaign = campaignOf(own())
        if (store.liveStatus(campaign) != "active") fail(409, "Só campanhas ativas podem ser pausadas.")
        campaign.status = "paused"
        store.campaign(campaign)
    }
    post("companies/{companyId}/campaigns/{campaignId}/resume") {
        val campaign = campaignOf(own())
        if (campaign.status != "paused") fail(409, "A campanha não está pausada.")
        campaign.status = "active"
        if (store.liveStatus(campaign) == "finished") fail(409, "O período desta campanha já terminou.")
        store.campaign(campaign)
    }
    post("companies/{companyId}/campaigns/{campaignId}/duplicate") {
        val campaign = campaignOf(own())
        val copy = Campaign(newId("camp"), campaign.companyId, campaign.objective, campaign.audience, campaign.placements,
            campaign.budgetCents, campaign.durationDays)
        store.campaigns[copy.id] = copy
        store.ads.values.filter { it.campaignId == campaign.id }.forEach { ad -> newId("ad").let { store.ads[it] = Ad(it, copy.id, ad.format, ad.creative) } }
        store.campaign(copy)
    }
    post("companies/{companyId}/campaigns/{campaignId}/ads") {
        val campaign = campaignOf(own())
        val ad = Ad(newId("ad"), campaign.id, body.string("format") ?: "card", body["creative"].obj().mapValues { it.value as? String })
        store.ads[ad.id] = ad
        ad(ad)
    }
    patch("companies/{companyId}/campaigns/{campaignId}/ads/{adId}") {
        val campaign = campaignOf(own())
        val ad = store.ads[pathParam("adId")]?.takeIf { it.campaignId == campaign.id } ?: fail(404, "Anúncio não encontrado.")
        val creative = body["creative"].obj()
        val title = creative.string("title")?.trim() ?: fail(422, "Informe o título do anúncio.")
        ad.creative = mapOf("title" to title, "description" to creative.string("description")?.trim(), "offerText" to creative.string("offerText")?.trim())
        ad(ad)
    }

    post("companies/{companyId}/orders") {
        val company = own()
        val kind = body.string("kind") ?: fail(422, "Tipo de pedido inválido.")
        val ref = body.string("referenceId") ?: fail(422, "Informe o item do pedido.")
        val amount = when (kind) {
            "subscription" -> store.plan(ref)?.int("priceCents") ?: fail(404, "Plano não encontrado.")
            "campaign_boost" -> {
                val campaign = store.campaigns[ref]?.takeIf { it.companyId == company.id } ?: fail(404, "Campanha não encontrada.")
                if (store.liveStatus(campaign) != "draft") fail(409, "Esta campanha já foi paga.")
                campaign.budgetCents
            }
            else -> fail(422, "Tipo de pedido inválido.")
        }
        val order = Order(newId("ord"), company.id, kind, ref, amount)
        store.orders[order.id] = order
        if (kind == "subscription") {
            store.subscriptions.removeIf { it.companyId == company.id && it.status == "pending" }
            val days = store.plan(ref)!!.int("durationDays")!!.toLong()
            store.subscriptions += Subscription(newId("s"), company.id, ref, "pending", now(), now().plus(Duration.ofDays(days)))
        }
        store.order(order)
    }
    get("companies/{companyId}/orders/{orderId}") {
        val company = own()
        store.order(store.orders[pathParam("orderId")]?.takeIf { it.companyId == company.id } ?: fail(404, "Pedido não encontrado."))
    }
}

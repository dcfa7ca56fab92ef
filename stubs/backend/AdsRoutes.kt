// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// plans, subscription, campaigns and ads, company metrics from recorded events, and orders.
// Billing never completes here: orders and subscriptions stay unpaid unless a test calls markOrderPaid.
package com.bravelia.stubs.backend

import java.time.Duration

private val OBJECTIVES = setOf("views", "contacts", "visits", "promotion", "launch", "followers")
private val PLACEMENTS = setOf("home", "feed", "category", "search", "map", "recommendations")

private fun Call.campaignOf(c: Company) =
    store.campaigns[p("campaignId")]?.takeIf { it.companyId == c.id } ?: fail(404, "Campanha não encontrada.")

private fun Call.audience(): Map<String, Any?> {
    val a = body["audience"].obj()
    val cityId = a.s("cityId") ?: fail(422, "Escolha a cidade do público.")
    if (store.city(cityId)?.b("active") != true) fail(422, "Ainda não atendemos essa cidade.")
    a.s("categoryId")?.let { store.category(it) ?: fail(422, "Categoria inválida.") }
    val radius = a.i("radiusKm")?.also { if (it !in 1..100) fail(422, "O raio deve ser de 1 a 100 km.") }
    return mapOf("cityId" to cityId, "neighborhoodId" to a.s("neighborhoodId"), "categoryId" to a.s("categoryId"), "radiusKm" to radius)
}

private fun Call.placements(): List<String> {
    val list = (body["placements"] as? List<*>)?.map { "$it" }.orEmpty()
    if (list.isEmpty()) fail(422, "Escolha onde o anúncio vai aparecer.")
    if (!PLACEMENTS.containsAll(list)) fail(422, "Posicionamento inválido.")
    return list.distinct()
}

private fun ad(a: Ad) = mapOf("id" to a.id, "campaignId" to a.campaignId, "format" to a.format, "creative" to a.creative)

internal fun Api.adsRoutes() {
    get("plans") { store.plans.map(store::planView) }
    get("companies/{companyId}/subscription") {
        val s = store.subscriptionOf(own())?.takeIf { it.status == "active" } ?: fail(404, "Nenhuma assinatura ativa.")
        mapOf("id" to s.id, "planId" to s.planId, "plan" to store.planView(store.plan(s.planId)!!), "status" to s.status,
            "startsAt" to iso(s.startsAt), "endsAt" to iso(s.endsAt), "autoRenew" to false)
    }
    get("companies/{companyId}/analytics") {
        val c = own()
        val ads = store.campaigns.values.filter { it.companyId == c.id }.map { store.campaign(it)["metrics"].obj() }
        fun n(type: String) = store.count(c.id, setOf(type))
        mapOf(
            "views" to n("view_company"), "whatsappClicks" to n("click_whatsapp"), "phoneClicks" to n("click_phone"),
            "routeRequests" to n("request_route"), "favorites" to n("favorite_company"), "shares" to n("share_company"),
            "adViews" to ads.sumOf { it["views"] as Int }, "adClicks" to ads.sumOf { it["clicks"] as Int },
            "mapViews" to n("view_map"), "metricsLevel" to (store.paidPlan(c)?.s("metricsLevel") ?: "none"),
        )
    }
    get("companies/{companyId}/analytics/daily") {
        val c = own()
        val today = Store.today()
        (13 downTo 0).map { back ->
            val day = today.minusDays(back.toLong())
            val from = day.atStartOfDay(ZONE).toInstant()
            val to = day.plusDays(1).atStartOfDay(ZONE).toInstant()
            fun n(type: String) = store.count(c.id, setOf(type), from, to)
            mapOf("date" to day.toString(), "views" to n("view_company"), "whatsappClicks" to n("click_whatsapp"),
                "phoneClicks" to n("click_phone"), "routeRequests" to n("request_route"))
        }
    }

    get("companies/{companyId}/campaigns") { own().let { c -> store.campaigns.values.filter { it.companyId == c.id }.map(store::campaign) } }
    post("companies/{companyId}/campaigns") {
        val c = own()
        if (c.status != "published") fail(409, "Publique a empresa antes de criar campanhas.")
        val objective = body.s("objective")?.takeIf { it in OBJECTIVES } ?: fail(422, "Objetivo inválido.")
        val audience = audience()
        val placements = placements()
        val budget = body.i("budgetCents")?.takeIf { it >= 1000 } ?: fail(422, "O orçamento mínimo é de R$ 10,00.")
        val days = body.i("durationDays")?.takeIf { it in 1..90 } ?: fail(422, "A duração deve ser de 1 a 90 dias.")
        val k = Campaign(newId("camp"), c.id, objective, audience, placements, budget, days)
        store.campaigns[k.id] = k
        store.campaign(k)
    }
    patch("companies/{companyId}/campaigns/{campaignId}") {
        val k = campaignOf(own())
        if (store.liveStatus(k) == "finished") fail(409, "Uma campanha encerrada não pode ser alterada.")
        val placements = if (body["placements"] != null) placements() else k.placements
        val audience = if (body["audience"] != null) audience() else k.audience
        k.placements = placements; k.audience = audience
        store.campaign(k)
    }
    delete("companies/{companyId}/campaigns/{campaignId}") {
        val k = campaignOf(own())
        store.campaigns.remove(k.id)
        store.ads.values.removeIf { it.campaignId == k.id }
        null
    }
    post("companies/{companyId}/campaigns/{campaignId}/pause") {
        val k = campaignOf(own())
        if (store.liveStatus(k) != "active") fail(409, "Só campanhas ativas podem ser pausadas.")
        k.status = "paused"
        store.campaign(k)
    }
    post("companies/{companyId}/campaigns/{campaignId}/resume") {
        val k = campaignOf(own())
        if (k.status != "paused") fail(409, "A campanha não está pausada.")
        k.status = "active"
        if (store.liveStatus(k) == "finished") fail(409, "O período desta campanha já terminou.")
        store.campaign(k)
    }
    post("companies/{companyId}/campaigns/{campaignId}/duplicate") {
        val k = campaignOf(own())
        val copy = Campaign(newId("camp"), k.companyId, k.objective, k.audience, k.placements, k.budgetCents, k.durationDays)
        store.campaigns[copy.id] = copy
        store.ads.values.filter { it.campaignId == k.id }.forEach { a -> newId("ad").let { store.ads[it] = Ad(it, copy.id, a.format, a.creative) } }
        store.campaign(copy)
    }
    post("companies/{companyId}/campaigns/{campaignId}/ads") {
        val k = campaignOf(own())
        val a = Ad(newId("ad"), k.id, body.s("format") ?: "card", body["creative"].obj().mapValues { it.value as? String })
        store.ads[a.id] = a
        ad(a)
    }
    patch("companies/{companyId}/campaigns/{campaignId}/ads/{adId}") {
        val k = campaignOf(own())
        val a = store.ads[p("adId")]?.takeIf { it.campaignId == k.id } ?: fail(404, "Anúncio não encontrado.")
        val creative = body["creative"].obj()
        val title = creative.s("title")?.trim() ?: fail(422, "Informe o título do anúncio.")
        a.creative = mapOf("title" to title, "description" to creative.s("description")?.trim(), "offerText" to creative.s("offerText")?.trim())
        ad(a)
    }

    post("companies/{companyId}/orders") {
        val c = own()
        val kind = body.s("kind") ?: fail(422, "Tipo de pedido inválido.")
        val ref = body.s("referenceId") ?: fail(422, "Informe o item do pedido.")
        val amount = when (kind) {
            "subscription" -> store.plan(ref)?.i("priceCents") ?: fail(404, "Plano não encontrado.")
            "campaign_boost" -> {
                val k = store.campaigns[ref]?.takeIf { it.companyId == c.id } ?: fail(404, "Campanha não encontrada.")
                if (store.liveStatus(k) != "draft") fail(409, "Esta campanha já foi paga.")
                k.budgetCents
            }
            else -> fail(422, "Tipo de pedido inválido.")
        }
        val o = Order(newId("ord"), c.id, kind, ref, amount)
        store.orders[o.id] = o
        if (kind == "subscription") {
            store.subscriptions.removeIf { it.companyId == c.id && it.status == "pending" }
            val days = store.plan(ref)!!.i("durationDays")!!.toLong()
            store.subscriptions += Subscription(newId("s"), c.id, ref, "pending", now(), now().plus(Duration.ofDays(days)))
        }
        store.order(o)
    }
    get("companies/{companyId}/orders/{orderId}") {
        val c = own()
        store.order(store.orders[p("orderId")]?.takeIf { it.companyId == c.id } ?: fail(404, "Pedido não encontrado."))
    }
}

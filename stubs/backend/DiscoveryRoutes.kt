// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// discovery (home, search, map, company profile), favourites, reviews, reports and analytics events.
package com.bravelia.stubs.backend

import java.time.Duration
import java.time.Instant

private const val PAGE = 20
private const val NEAR_METERS = 10_000.0
private val REASONS = setOf("fraud", "fake_content", "nonexistent_business", "offensive", "spam", "wrong_category", "other")
private val EVENT_TYPES = setOf(
    "app_open", "search", "view_company", "click_whatsapp", "click_phone", "favorite_company", "share_company", "request_route", "view_map",
)

private fun Store.published(cityId: String): List<Company> {
    city(cityId) ?: fail(404, "Cidade não encontrada.")
    return companies.values.filter { visible(it) && it.cityId == cityId }
}

private fun Store.byRating() = compareByDescending<Company> { rating(it).first }.thenByDescending { rating(it).second }

/** How well one search term matches a company: 3 name, 2 category, 1 description or catalogue, 0 not at all. */
private fun Store.match(c: Company, term: String): Int {
    val cat = category(c.categoryId)
    return when {
        term in fold(c.name) -> 3
        term in fold(cat?.name) || term in fold(category(cat?.parentId)?.name) -> 2
        term in fold(c.text["description"]) || c.products.any { term in fold(it.name) } -> 1
        else -> 0
    }
}

internal fun Api.discoveryRoutes() {
    get("discovery/home") {
        val u = userOrNull
        val lat = qd("lat")
        val lng = qd("lng")
        val all = store.published(q("cityId") ?: fail(400, "Informe a cidade."))
        val rated = all.sortedWith(store.byRating())
        val weekAgo = Instant.now().minus(Duration.ofDays(7))
        fun cards(list: List<Company>) = list.map { store.card(it, u, lat, lng) }
        mapOf(
            "heroCarousel" to cards(all.filter { store.sponsored(it, "home") || store.featured(it) }.ifEmpty { rated }.take(5)),
            "emAlta" to cards(all.map { it to store.count(it.id, setOf("view_company"), weekAgo) }.filter { it.second > 0 }
                .sortedByDescending { it.second }.map { it.first }.take(10)),
            "recomendados" to cards(rated.take(10)),
            "pertoDeVoce" to cards(all.mapNotNull { c -> store.distance(c, lat, lng)?.takeIf { it <= NEAR_METERS }?.let { c to it } }
                .sortedBy { it.second }.map { it.first }.take(10)),
            "promocoes" to cards(all.filter { store.activePromos(it).isNotEmpty() }),
            "maisBemAvaliadas" to cards(rated.filter { store.rating(it).second > 0 }.take(10)),
            "novosNegocios" to cards(all.sortedByDescending { it.createdAt }.take(10)),
            "cityHasAnyCompany" to all.isNotEmpty(),
        )
    }
    get("discovery/search") {
        val u = userOrNull
        val lat = qd("lat")
        val lng = qd("lng")
        val terms = fold(q("q")).split(Regex("\\s+")).filter { it.isNotEmpty() }
        var list = store.published(q("cityId") ?: fail(400, "Informe a cidade."))
            .filter { c -> terms.all { store.match(c, it) > 0 } }
        q("categoryId")?.let { cat -> list = list.filter { store.inCategory(it, cat) } }
        if (qTrue("openNow")) list = list.filter { store.openNow(it) == true }
        qd("minRating")?.let { min -> list = list.filter { store.rating(it).first >= min } }
        list = when (q("sort") ?: "relevance") {
            "distance" -> list.sortedWith(compareBy<Company> { store.distance(it, lat, lng) ?: Double.MAX_VALUE }.then(store.byRating()))
            "rating" -> list.sortedWith(store.byRating())
            "recent" -> list.sortedByDescending { it.createdAt }
            "relevance" -> list.sortedWith(
                compareByDescending<Company> { c -> terms.sumOf { store.match(c, it) } }
                    .thenByDescending { store.sponsored(it, "search") }.then(store.byRating()),
            )
            else -> fail(400, "Ordenação inválida.")
        }
        val from = q("cursor")?.let { it.toIntOrNull()?.takeIf { n -> n >= 0 } ?: fail(400, "Cursor inválido.") } ?: 0
        mapOf(
            "items" to list.drop(from).take(PAGE).map { store.card(it, u, lat, lng) },
            "nextCursor" to (from + PAGE).takeIf { it < list.size }?.toString(),
        )
    }
    get("discovery/map") {
        val swLat = qd("swLat"); val swLng = qd("swLng"); val neLat = qd("neLat"); val neLng = qd("neLng")
        if (swLat == null || swLng == null || neLat == null || neLng == null) fail(400, "Informe os limites do mapa.")
        val category = q("categoryId")
        val minRating = qd("minRating")
        store.companies.values.filter { c ->
            val lat = c.lat ?: return@filter false
            val lng = c.lng ?: return@filter false
            store.visible(c) && lat in swLat..neLat &&
                (if (swLng <= neLng) lng in swLng..neLng else lng >= swLng || lng <= neLng) &&
                (category == null || store.inCategory(c, category)) &&
                (minRating == null || store.rating(c).first >= minRating) &&
                (!qTrue("openNow") || store.openNow(c) == true) &&
                (!qTrue("hasPromotion") || store.activePromos(c).isNotEmpty()) &&
                (!qTrue("sponsoredOnly") || store.sponsored(c, "map")) &&
                (!qTrue("verifiedOnly") || c.verifiedChannels.isNotEmpty())
        }.map { c ->
            val (avg, n) = store.rating(c)
            mapOf(
                "id" to c.id, "name" to c.name, "lat" to c.lat, "lng" to c.lng, "logoUrl" to store.logoUrl(c),
                "categoryName" to store.category(c.categoryId)?.name, "averageRating" to avg, "reviewCount" to n,
                "address" to c.text["address"], "sponsored" to store.sponsored(c, "map"),
                "hasActivePromotion" to store.activePromos(c).isNotEmpty(), "verified" to c.verifiedChannels.isNotEmpty(),
                "hasFeaturedBadge" to store.featured(c),
            )
        }
    }
    get("discovery/companies/{id}") {
        val u = userOrNull
        val c = store.companies[p("id")]?.takeIf { store.visible(it) || it.ownerId == u?.id } ?: fail(404, "Empresa não encontrada.")
        val (avg, n) = store.rating(c)
        mapOf(
            "company" to store.detail(c), "products" to c.products.map { store.product(c, it) },
            "businessHours" to store.hours(c), "promotions" to store.activePromos(c).map(store::promo),
            "gallery" to store.media(c), "averageRating" to avg, "reviewCount" to n, "openNow" to store.openNow(c),
            "favorited" to u?.let { c.id in it.favorites }, "hasFeaturedBadge" to store.featured(c),
        )
    }
    get("discovery/favorites") {
        val u = user
        u.favorites.reversed().mapNotNull { store.companies[it] }.filter { store.visible(it) }.map { store.card(it, u) }
    }
    post("favorites/toggle") {
        val u = user
        if ((body.s("entityType") ?: "company") != "company") fail(422, "Só é possível favoritar empresas.")
        val id = body.s("entityId") ?: fail(422, "Informe a empresa.")
        store.companies[id]?.takeIf { store.visible(it) } ?: fail(404, "Empresa não encontrada.")
        val favorited = !u.favorites.remove(id)
        if (favorited) u.favorites += id
        mapOf("favorited" to favorited)
    }

    get("companies/{companyId}/reviews") {
        val c = store.companies[p("companyId")] ?: fail(404, "Empresa não encontrada.")
        store.reviews.filter { it.companyId == c.id }.reversed().map { r ->
            mapOf("id" to r.id, "user" to mapOf("name" to store.users[r.userId]?.name), "rating" to r.rating,
                "comment" to r.comment, "ownerReply" to r.ownerReply)
        }
    }
    post("companies/{companyId}/reviews") {
        val u = user
        val c = store.companies[p("companyId")]?.takeIf { store.visible(it) } ?: fail(404, "Empresa não encontrada.")
        if (c.ownerId == u.id) fail(403, "Você não pode avaliar a sua própria empresa.")
        val rating = body.i("rating")?.takeIf { it in 1..5 } ?: fail(422, "A nota deve ser de 1 a 5 estrelas.")
        val comment = body.s("comment")?.trim()
        val existing = store.reviews.find { it.companyId == c.id && it.userId == u.id }
        if (existing != null) {
            existing.rating = rating; existing.comment = comment
        } else {
            store.reviews += Review(newId("r"), c.id, u.id, rating, comment, null)
            store.notify(c.ownerId, "review", "Nova avaliação", "${u.name} deu $rating estrela(s) para ${c.name}.", "company", c.id)
        }
        null
    }

    post("reports") {
        val u = user
        if (body.s("targetType") != "company") fail(422, "Tipo de denúncia inválido.")
        val target = body.s("targetId")?.let { store.companies[it] } ?: fail(404, "Empresa não encontrada.")
        val reason = body.s("reason")?.takeIf { it in REASONS } ?: fail(422, "Motivo de denúncia inválido.")
        if (store.reports.any { it["userId"] == u.id && it["targetId"] == target.id && it["status"] == "open" }) {
            fail(409, "Você já denunciou esta empresa; estamos analisando.")
        }
        val report = mapOf("id" to newId("rep"), "userId" to u.id, "targetId" to target.id, "reason" to reason,
            "details" to body.s("details"), "status" to "open")
        store.reports += report
        mapOf("id" to report["id"], "status" to "open")
    }
    post("events") {
        val type = body.s("type")?.takeIf { it in EVENT_TYPES } ?: fail(422, "Tipo de evento inválido.")
        store.events += Event(type, body.s("entityId"), Instant.now())
        null
    }
}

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
private fun Store.match(company: Company, term: String): Int {
    val cat = category(company.categoryId)
    return when {
        term in fold(company.name) -> 3
        term in fold(cat?.name) || term in fold(category(cat?.parentId)?.name) -> 2
        term in fold(company.text["description"]) || company.products.any { term in fold(it.name) } -> 1
        else -> 0
    }
}

internal fun Api.discoveryRoutes() {
    get("discovery/home") {
        val me = userOrNull
        val lat = queryDouble("lat")
        val lng = queryDouble("lng")
        val all = store.published(queryParam("cityId") ?: fail(400, "Informe a cidade."))
        val rated = all.sortedWith(store.byRating())
        val weekAgo = Instant.now().minus(Duration.ofDays(7))
        fun cards(list: List<Company>) = list.map { store.card(it, me, lat, lng) }
        mapOf(
            "heroCarousel" to cards(all.filter { store.sponsored(it, "home") || store.featured(it) }.ifEmpty { rated }.take(5)),
            "emAlta" to cards(all.map { it to store.count(it.id, setOf("view_company"), weekAgo) }.filter { it.second > 0 }
                .sortedByDescending { it.second }.map { it.first }.take(10)),
            "recomendados" to cards(rated.take(10)),
            "pertoDeVoce" to cards(all.mapNotNull { company -> store.distance(company, lat, lng)?.takeIf { it <= NEAR_METERS }?.let { company to it } }
                .sortedBy { it.second }.map { it.first }.take(10)),
            "promocoes" to cards(all.filter { store.activePromos(it).isNotEmpty() }),
            "maisBemAvaliadas" to cards(rated.filter { store.rating(it).second > 0 }.take(10)),
            "novosNegocios" to cards(all.sortedByDescending { it.createdAt }.take(10)),
            "cityHasAnyCompany" to all.isNotEmpty(),
        )
    }
    get("discovery/search") {
        val me = userOrNull
        val lat = queryDouble("lat")
        val lng = queryDouble("lng")
        val terms = fold(queryParam("q")).split(Regex("\\s+")).filter { it.isNotEmpty() }
        var list = store.published(queryParam("cityId") ?: fail(400, "Informe a cidade."))
            .filter { company -> terms.all { store.match(company, it) > 0 } }
        queryParam("categoryId")?.let { cat -> list = list.filter { store.inCategory(it, cat) } }
        if (queryFlag("openNow")) list = list.filter { store.openNow(it) == true }
        queryDouble("minRating")?.let { min -> list = list.filter { store.rating(it).first >= min } }
        list = when (queryParam("sort") ?: "relevance") {
            "distance" -> list.sortedWith(compareBy<Company> { store.distance(it, lat, lng) ?: Double.MAX_VALUE }.then(store.byRating()))
            "rating" -> list.sortedWith(store.byRating())
            "recent" -> list.sortedByDescending { it.createdAt }
            "relevance" -> list.sortedWith(
                compareByDescending<Company> { company -> terms.sumOf { store.match(company, it) } }
                    .thenByDescending { store.sponsored(it, "search") }.then(store.byRating()),
            )
            else -> fail(400, "Ordenação inválida.")
        }
        val from = queryParam("cursor")?.let { it.toIntOrNull()?.takeIf { offset -> offset >= 0 } ?: fail(400, "Cursor inválido.") } ?: 0
        mapOf(
            "items" to list.drop(from).take(PAGE).map { store.card(it, me, lat, lng) },
            "nextCursor" to (from + PAGE).takeIf { it < list.size }?.toString(),
        )
    }
    get("discovery/map") {
        val swLat = queryDouble("swLat")
        val swLng = queryDouble("swLng")
        val neLat = queryDouble("neLat")
        val neLng = queryDouble("neLng")
        if (swLat == null || swLng == null || neLat == null || neLng == null) fail(400, "Informe os limites do mapa.")
        val category = queryParam("categoryId")
        val minRating = queryDouble("minRating")
        store.companies.values.filter { company ->
            val lat = company.lat ?: return@filter false
            val lng = company.lng ?: return@filter false
            store.visible(company) && lat in swLat..neLat &&
                (if (swLng <= neLng) lng in swLng..neLng else lng >= swLng || lng <= neLng) &&
                (category == null || store.inCategory(company, category)) &&
                (minRating == null || store.rating(company).first >= minRating) &&
                (!queryFlag("openNow") || store.openNow(company) == true) &&
                (!queryFlag("hasPromotion") || store.activePromos(company).isNotEmpty()) &&
                (!queryFlag("sponsoredOnly") || store.sponsored(company, "map")) &&
                (!queryFlag("verifiedOnly") || company.verifiedChannels.isNotEmpty())
        }.map { company ->
            val (avg, reviewCount) = store.rating(company)
            mapOf(
                "id" to company.id, "name" to company.name, "lat" to company.lat, "lng" to company.lng, "logoUrl" to store.logoUrl(company),
                "categoryName" to store.category(company.categoryId)?.name, "averageRating" to avg, "reviewCount" to reviewCount,
                "address" to company.text["address"], "sponsored" to store.sponsored(company, "map"),
                "hasActivePromotion" to store.activePromos(company).isNotEmpty(), "verified" to company.verifiedChannels.isNotEmpty(),
                "hasFeaturedBadge" to store.featured(company),
            )
        }
    }
    get("discovery/companies/{id}") {
        val me = userOrNull
        val company = store.companies[pathParam("id")]?.takeIf { store.visible(it) || it.ownerId == me?.id } ?: fail(404, "Empresa não encontrada.")
        val (avg, reviewCount) = store.rating(company)
        mapOf(
            "company" to store.detail(company), "products" to company.products.map { store.product(company, it) },
            "businessHours" to store.hours(company), "promotions" to store.activePromos(company).map(store::promo),
            "gallery" to store.media(company), "averageRating" to avg, "reviewCount" to reviewCount, "openNow" to store.openNow(company),
            "favorited" to me?.let { company.id in it.favorites }, "hasFeaturedBadge" to store.featured(company),
        )
    }
    get("discovery/favorites") {
        val me = user
        me.favorites.reversed().mapNotNull { store.companies[it] }.filter { store.visible(it) }.map { store.card(it, me) }
    }
    post("favorites/toggle") {
        val me = user
        if ((body.string("entityType") ?: "company") != "company") fail(422, "Só é possível favoritar empresas.")
        val id = body.string("entityId") ?: fail(422, "Informe a empresa.")
        store.companies[id]?.takeIf { store.visible(it) } ?: fail(404, "Empresa não encontrada.")
        val favorited = !me.favorites.remove(id)
        if (favorited) me.favorites += id
        mapOf("favorited" to favorited)
    }

    get("companies/{companyId}/reviews") {
        val company = store.companies[pathParam("companyId")] ?: fail(404, "Empresa não encontrada.")
        store.reviews.filter { it.companyId == company.id }.reversed().map { review ->
            mapOf("id" to review.id, "user" to mapOf("name" to store.users[review.userId]?.name), "rating" to review.rating,
                "comment" to review.comment, "ownerReply" to review.ownerReply)
        }
    }
    post("companies/{companyId}/reviews") {
        val me = user
        val company = store.companies[pathParam("companyId")]?.takeIf { store.visible(it) } ?: fail(404, "Empresa não encontrada.")
        val rating = body.int("rating")?.takeIf { it in 1..5 } ?: fail(422, "A nota deve ser de 1 a 5 estrelas.")
        val comment = body.string("comment")?.trim()
        val existing = store.reviews.find { it.companyId == company.id && it.userId == me.id }
        if (existing != null) {
            existing.rating = rating
            existing.comment = comment
        } else {
            store.reviews += Review(newId("r"), company.id, me.id, rating, comment, null)
            store.notify(company.ownerId, "review", "Nova avaliação", "${me.name} deu $rating estrela(s) para ${company.name}.", "company", company.id)
        }
        null
    }

    post("reports") {
        val me = user
        if (body.string("targetType") != "company") fail(422, "Tipo de denúncia inválido.")
        val target = body.string("targetId")?.let { store.companies[it] } ?: fail(404, "Empresa não encontrada.")
        val reason = body.string("reason")?.takeIf { it in REASONS } ?: fail(422, "Motivo de denúncia inválido.")
        val report = mapOf("id" to newId("rep"), "userId" to me.id, "targetId" to target.id, "reason" to reason,
            "details" to body.string("details"), "status" to "open")
        store.reports += report
        mapOf("id" to report["id"], "status" to "open")
    }
    post("events") {
        val type = body.string("type")?.takeIf { it in EVENT_TYPES } ?: fail(422, "Tipo de evento inválido.")
        store.events += Event(type, body.string("entityId"), Instant.now())
        null
    }
}

// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// the in-memory state, loaded afresh from /backend/seed.json at every start, and its JSON views.
package com.bravelia.stubs.backend

import java.security.SecureRandom
import java.text.Normalizer
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.Locale
import java.util.UUID
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

internal val ZONE: ZoneId = ZoneId.of("America/Sao_Paulo")
internal fun now(): Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)
internal fun iso(instant: Instant?): String? = instant?.truncatedTo(ChronoUnit.SECONDS)?.toString()
internal fun money(value: Double?): String? = value?.let { String.format(Locale.US, "%.2f", it) }
internal fun newId(prefix: String) = prefix + "-" + UUID.randomUUID().toString().substring(0, 8)
internal fun fold(text: String?): String =
    Normalizer.normalize(text.orEmpty(), Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

internal class User(val id: String, var name: String, val email: String, var password: String, val roles: List<String>) {
    var totpSecret: String? = null
    var pendingSecret: String? = null
    val accepted = HashMap<String, String>() // document type -> accepted version
    val favorites = LinkedHashSet<String>()
}

internal class Category(val id: String, val name: String, val slug: String, val parentId: String?)
internal class Media(val id: String, val type: String, var fileId: String, var mime: String?, var size: Long)
internal class Hours(val weekday: Int, val opensAt: String?, val closesAt: String?, val isClosed: Boolean)
internal class Product(val id: String) {
    var name = ""
    var description: String? = null
    var price: Double? = null
    var unit: String? = null
    var available = true
    var type = "product"
    var photo: String? = null
}
internal class Promo(
    val id: String, val title: String, val description: String?, val discountInfo: String?,
    val originalPrice: Double?, val promotionalPrice: Double?, val productId: String?,
    val startsAt: Instant, val endsAt: Instant, var photo: String? = null,
)

internal class Company(val id: String, var ownerId: String, var name: String, var slug: String) {
    var categoryId: String? = null
    var cityId: String? = null
    var neighborhoodId: String? = null
    var lat: Double? = null
    var lng: Double? = null
    val text = HashMap<String, String?>() // address, postalCode, phone, whatsapp, instagram, website, description
    var status = "draft"
    var wizardStep = 0
    var createdAt = now()
    val verifiedChannels = LinkedHashSet<String>()
    val codes = HashMap<String, String>() // channel -> pending verification code
    val media = mutableListOf<Media>() // list position = order; 0 is the primary item
    var hours = listOf<Hours>()
    val products = mutableListOf<Product>()
    val promotions = mutableListOf<Promo>()
}

internal class Review(val id: String, val companyId: String, val userId: String, var rating: Int, var comment: String?, var ownerReply: String?)
internal class Notice(val id: String, val userId: String, val type: String, val title: String, val body: String,
                      val entityType: String?, val entityId: String?, val createdAt: Instant, var readAt: Instant? = null)
internal class Subscription(val id: String, val companyId: String, val planId: String, var status: String, var startsAt: Instant, var endsAt: Instant)
internal class Campaign(val id: String, val companyId: String, var objective: String, var audience: Map<String, Any?>,
                        var placements: List<String>, val budgetCents: Int, val durationDays: Int) {
    var startsAt = now()
    var endsAt = startsAt.plus(Duration.ofDays(durationDays.toLong()))
    var status = "draft"
    var activatedAt: Instant? = null
}
internal class Ad(val id: String, val campaignId: String, val format: String, var creative: Map<String, String?>)
internal class Order(val id: String, val companyId: String, val kind: String, val referenceId: String, val amountCents: Int) {
    var status = "pending"
    var paidAt: Instant? = null
}
internal class Event(val type: String, val entityId: String?, val at: Instant)
internal class StoredFile(val mime: String, val bytes: ByteArray)
internal class Session(val userId: String, val expiresAt: Instant)

internal class Store(val origin: String) {
    private val seed = Json.parse(
        Store::class.java.getResourceAsStream("/backend/seed.json")!!.use { String(it.readBytes(), Charsets.UTF_8) },
    ).obj()
    val states = seed["states"].objs()
    val cities = seed["cities"].objs()
    val neighborhoods = seed["neighborhoods"].objs()
    val ceps = seed["ceps"].objs()
    val legal = seed["legal"].obj()
    val plans = seed["plans"].objs()
    val freeLimits = seed["freeLimits"].obj()
    val categories = seed["categories"].objs().flatMap { root ->
        val rootId = "cat-" + root.string("slug")
        listOf(Category(rootId, root.string("name")!!, root.string("slug")!!, null)) +
            root["children"].obj().map { (slug, name) -> Category("cat-$slug", name as String, slug, rootId) }
    }

    val users = LinkedHashMap<String, User>()
    val companies = LinkedHashMap<String, Company>()
    val reviews = mutableListOf<Review>()
    val notices = mutableListOf<Notice>()
    val subscriptions = mutableListOf<Subscription>()
    val campaigns = LinkedHashMap<String, Campaign>()
    val ads = LinkedHashMap<String, Ad>()
    val orders = LinkedHashMap<String, Order>()
    val reports = mutableListOf<Map<String, Any?>>()
    val events = mutableListOf<Event>()
    val files = HashMap<String, StoredFile>()

    val access = HashMap<String, Session>()
    val refresh = HashMap<String, String>() // refresh token -> user id
    val twoFactor = HashMap<String, Session>()
    val resetCodes = HashMap<String, String>() // e-mail -> pending reset code
    val mailed = HashMap<String, String>() // e-mail -> last code "e-mailed"
    var accessTtl: Duration = Duration.ofMinutes(15)
    private val random = SecureRandom()

    init { loadSeed() }

    // ---- sessions ----------------------------------------------------------------------------
    fun token(): String = ByteArray(24).also(random::nextBytes).let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
    fun digits(): String = (random.nextInt(900_000) + 100_000).toString()
    fun userByEmail(email: String?): User? = users.values.find { it.email.equals(email?.trim(), ignoreCase = true) }
    fun userForAccessToken(accessToken: String): User? = access[accessToken]?.takeIf { it.expiresAt.isAfter(Instant.now()) }?.let { users[it.userId] }
    fun issue(user: User): Map<String, Any?> {
        val accessToken = token()
        val refreshToken = token()
        access[accessToken] = Session(user.id, Instant.now().plus(accessTtl))
        refresh[refreshToken] = user.id
        return mapOf("accessToken" to accessToken, "refreshToken" to refreshToken)
    }
    fun revokeSessions(user: User) {
        access.values.removeIf { it.userId == user.id }
        refresh.values.removeIf { it == user.id }
    }

    // ---- reference data ----------------------------------------------------------------------
    fun city(id: String?) = cities.find { it["id"] == id }
    fun cityView(city: Map<String, Any?>) = mapOf("id" to city["id"], "name" to city["name"], "slug" to city["slug"], "stateId" to city["stateId"])
    fun category(id: String?) = categories.find { it.id == id }
    fun inCategory(company: Company, categoryId: String) =
        company.categoryId == categoryId || category(company.categoryId)?.parentId == categoryId
    fun neighborhoodName(id: String?) = neighborhoods.find { it["id"] == id }?.string("name")
    fun plan(id: String?) = plans.find { it["id"] == id }
    fun legalDoc(type: String) = legal[type]?.obj()?.takeIf { it.isNotEmpty() }

    // ---- files -------------------------------------------------------------------------------
    fun putFile(bytes: ByteArray, mime: String?): String =
        newId("f").also { files[it] = StoredFile(mime ?: "application/octet-stream", bytes) }
    fun fileUrl(id: String?): String? = id?.let { "${origin}files/$it" }

    // ---- notifications and events ------------------------------------------------------------
    fun notify(userId: String, type: String, title: String, body: String, entityType: String? = null, entityId: String? = null) {
        notices += Notice(newId("n"), userId, type, title, body, entityType, entityId, now())
    }
    fun count(companyId: String, types: Set<String>, from: Instant = Instant.MIN, to: Instant = Instant.MAX) =
        events.count { it.entityId == companyId && it.type in types && !it.at.isBefore(from) && it.at.isBefore(to) }

    // ---- derived company state ---------------------------------------------------------------
    fun visible(company: Company) = company.status == "published"
    fun rating(company: Company): Pair<Double, Int> = reviews.filter { it.companyId == company.id }
        .let { rs -> (if (rs.isEmpty()) 0.0 else Math.round(rs.sumOf { it.rating } * 10.0 / rs.size) / 10.0) to rs.size }
    fun activePromos(company: Company): List<Promo> =
        now().let { time -> company.promotions.filter { !time.isBefore(it.startsAt) && !time.isAfter(it.endsAt) } }
    fun liveStatus(campaign: Campaign): String {
        if (campaign.status == "active" && campaign.endsAt.isBefore(Instant.now())) campaign.status = "finished"
        return campaign.status
    }
    fun sponsored(company: Company, placement: String? = null) = campaigns.values.any {
        it.companyId == company.id && liveStatus(it) == "active" && (placement == null || placement in it.placements)
    }
    fun subscriptionOf(company: Company): Subscription? {
        val time = Instant.now()
        val live = subscriptions.filter { it.companyId == company.id && !(it.status == "active" && it.endsAt.isBefore(time)) }
        return live.lastOrNull { it.status == "active" } ?: live.lastOrNull { it.status == "pending" }
    }
    fun paidPlan(company: Company) = subscriptionOf(company)?.takeIf { it.status == "active" }?.let { plan(it.planId) }
    fun featured(company: Company) = paidPlan(company)?.boolean("featuredBadge") == true
    fun limits(company: Company): Map<String, Any?> = paidPlan(company)?.get("limits").obj().ifEmpty { freeLimits }
    fun usage(company: Company): Map<String, Int> = mapOf(
        "catalogItems" to company.products.size,
        "offers" to company.promotions.count { !it.endsAt.isBefore(Instant.now()) },
        "galleryPhotos" to company.media.count { it.type == "photo" },
        "galleryVideos" to company.media.count { it.type == "video" },
    )
    fun checkLimit(company: Company, key: String, what: String) {
        val limit = limits(company).int(key) ?: return
        if (usage(company).getValue(key) >= limit) fail(403, "Limite do seu plano atingido: até $limit $what. Mude de plano para adicionar mais.")
    }
    fun openNow(company: Company): Boolean? {
        if (company.hours.isEmpty()) return null
        val current = ZonedDateTime.now(ZONE)
        val day = current.dayOfWeek.value % 7
        val time = current.toLocalTime()
        fun parse(text: String?) = text?.let { runCatching { LocalTime.parse(it) }.getOrNull() }
        return company.hours.filter { !it.isClosed }.any { slot ->
            val open = parse(slot.opensAt) ?: return@any false
            val close = parse(slot.closesAt) ?: return@any false
            when {
                slot.weekday == day && close > open -> time >= open && time < close
                slot.weekday == day -> time >= open // runs past midnight
                slot.weekday == (day + 6) % 7 && close <= open -> time < close
                else -> false
            }
        }
    }
    fun distance(company: Company, lat: Double?, lng: Double?): Double? {
        if (lat == null || lng == null || company.lat == null || company.lng == null) return null
        return meters(lat, lng, company.lat!!, company.lng!!)
    }
    fun meters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val haversine = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 6_371_000 * 2 * atan2(sqrt(haversine), sqrt(1 - haversine))
    }
    fun logoUrl(company: Company) = fileUrl(company.media.firstOrNull { it.type == "photo" }?.fileId)
    fun verificationStatus(company: Company) = when {
        company.verifiedChannels.isNotEmpty() -> "verified"
        company.codes.isNotEmpty() -> "pending"
        else -> "unverified"
    }

    // ---- JSON views --------------------------------------------------------------------------
    fun detail(company: Company): Map<String, Any?> = mapOf(
        "id" to company.id, "name" to company.name, "slug" to company.slug, "categoryId" to company.categoryId,
        "description" to company.text["description"], "logoUrl" to logoUrl(company), "coverUrl" to logoUrl(company),
        "phone" to company.text["phone"], "whatsapp" to company.text["whatsapp"], "instagram" to company.text["instagram"],
        "website" to company.text["website"], "address" to company.text["address"],
        "location" to company.lat?.let { lat -> company.lng?.let { mapOf("type" to "Point", "coordinates" to listOf(it, lat)) } },
        "status" to company.status, "verificationStatus" to verificationStatus(company),
    )
    fun mine(company: Company) = mapOf(
        "id" to company.id, "name" to company.name, "slug" to company.slug, "logoUrl" to logoUrl(company), "coverUrl" to logoUrl(company),
        "status" to company.status,
    )
    fun media(company: Company) = company.media.mapIndexed { index, item ->
        mapOf("id" to item.id, "mediaType" to item.type, "url" to fileUrl(item.fileId), "mimeType" to item.mime, "sizeBytes" to item.size, "order" to index)
    }
    fun hours(company: Company) = company.hours.map {
        mapOf("weekday" to it.weekday, "opensAt" to it.opensAt, "closesAt" to it.closesAt, "isClosed" to it.isClosed)
    }
    fun product(company: Company, product: Product) = mapOf(
        "id" to product.id, "name" to product.name, "description" to product.description, "photoUrl" to fileUrl(product.photo),
        "price" to money(product.price), "promotionalPrice" to money(activePromos(company).find { it.productId == product.id }?.promotionalPrice),
        "unit" to product.unit, "available" to product.available, "type" to product.type,
    )
    fun promo(promo: Promo) = mapOf(
        "id" to promo.id, "title" to promo.title, "description" to promo.description, "discountInfo" to promo.discountInfo,
        "originalPrice" to money(promo.originalPrice), "promotionalPrice" to money(promo.promotionalPrice),
        "photoUrl" to fileUrl(promo.photo), "productId" to promo.productId, "startsAt" to iso(promo.startsAt), "endsAt" to iso(promo.endsAt),
    )
    fun card(company: Company, user: User?, lat: Double? = null, lng: Double? = null): Map<String, Any?> {
        val (avg, reviewCount) = rating(company)
        val promo = activePromos(company).firstOrNull()
        return mapOf(
            "id" to company.id, "name" to company.name, "slug" to company.slug, "logoUrl" to logoUrl(company), "coverUrl" to logoUrl(company),
            "categoryId" to company.categoryId, "categoryName" to category(company.categoryId)?.name,
            "neighborhoodName" to neighborhoodName(company.neighborhoodId), "averageRating" to avg, "reviewCount" to reviewCount,
            "distanceMeters" to distance(company, lat, lng), "openNow" to openNow(company), "hasActivePromotion" to (promo != null),
            "favorited" to user?.let { company.id in it.favorites }, "verified" to company.verifiedChannels.isNotEmpty(),
            "createdAt" to iso(company.createdAt), "sponsored" to sponsored(company), "hasFeaturedBadge" to featured(company),
            "promotion" to promo?.let {
                mapOf("title" to it.title, "discountInfo" to it.discountInfo, "originalPrice" to money(it.originalPrice),
                    "promotionalPrice" to money(it.promotionalPrice), "photoUrl" to fileUrl(it.photo), "endsAt" to iso(it.endsAt))
            },
        )
    }
    fun planView(plan: Map<String, Any?>) = mapOf(
        "id" to plan["id"], "name" to plan["name"], "slug" to plan["slug"], "priceCents" to plan.int("priceCents"),
        "durationDays" to plan.int("durationDays"), "benefits" to plan["benefits"],
    )
    fun campaign(campaign: Campaign): Map<String, Any?> {
        val from = campaign.activatedAt
        fun countOf(types: Set<String>) = if (from == null) 0 else count(campaign.companyId, types, from, campaign.endsAt)
        return mapOf(
            "id" to campaign.id, "companyId" to campaign.companyId, "objective" to campaign.objective, "audience" to campaign.audience,
            "placements" to campaign.placements, "budgetCents" to campaign.budgetCents, "startsAt" to iso(campaign.startsAt),
            "endsAt" to iso(campaign.endsAt), "status" to liveStatus(campaign), "pausedByModeration" to false,
            "metrics" to mapOf("views" to countOf(VIEW_EVENTS), "clicks" to countOf(CLICK_EVENTS)),
        )
    }
    fun order(order: Order) = mapOf(
        "id" to order.id, "companyId" to order.companyId, "kind" to order.kind, "referenceId" to order.referenceId,
        "amountCents" to order.amountCents, "status" to order.status, "provider" to "stub", "providerReferenceId" to "stub-${order.id}",
        "checkoutUrl" to "${origin}checkout/${order.id}", "paidAt" to iso(order.paidAt),
    )

    /** Only a test's own call gets here: approves the order and starts what it paid for. */
    fun markPaid(orderId: String) {
        val order = orders[orderId] ?: fail(404, "Pedido não encontrado.")
        order.status = "approved"
        order.paidAt = now()
        when (order.kind) {
            "subscription" -> subscriptions.lastOrNull { it.companyId == order.companyId && it.planId == order.referenceId && it.status == "pending" }?.let {
                it.status = "active"
                it.startsAt = now()
                it.endsAt = it.startsAt.plus(Duration.ofDays((plan(it.planId)?.int("durationDays") ?: 30).toLong()))
            }
            "campaign_boost" -> campaigns[order.referenceId]?.let {
                it.status = "active"
                it.activatedAt = now()
                it.startsAt = now()
                it.endsAt = it.startsAt.plus(Duration.ofDays(it.durationDays.toLong()))
            }
        }
        companies[order.companyId]?.let {
            notify(it.ownerId, "payment", "Pagamento aprovado", "O pagamento do pedido ${order.id} foi aprovado.", "order", order.id)
        }
    }

    // ---- seed --------------------------------------------------------------------------------
    private fun loadSeed() {
        val seededAt = now()
        for (userSeed in seed["users"].objs()) {
            users[userSeed.string("id")!!] = User(userSeed.string("id")!!, userSeed.string("name")!!, userSeed.string("email")!!, userSeed.string("password")!!,
                (userSeed["roles"] as? List<*>)?.map { "$it" } ?: emptyList())
                .also { user -> legal.forEach { (type, doc) -> user.accepted[type] = doc.obj().string("version")!! } }
        }
        for (companySeed in seed["companies"].objs()) {
            val company = Company(companySeed.string("id")!!, companySeed.string("ownerId")!!, companySeed.string("name")!!, companySeed.string("slug")!!)
            company.categoryId = companySeed.string("categoryId")
            company.cityId = companySeed.string("cityId")
            company.neighborhoodId = companySeed.string("neighborhoodId")
            company.lat = companySeed.double("lat")
            company.lng = companySeed.double("lng")
            company.status = "published"
            company.wizardStep = 13
            company.createdAt = Instant.parse(companySeed.string("createdAt")!!)
            for (field in TEXT_FIELDS) company.text[field] = companySeed.string(field)
            (companySeed["verified"] as? List<*>)?.forEach { company.verifiedChannels += "$it" }
            (companySeed["photos"] as? List<*>)?.forEach {
                val png = solidPng("$it")
                company.media += Media(newId("m"), "photo", putFile(png, "image/png"), "image/png", png.size.toLong())
            }
            company.hours = (companySeed["hours"] as List<*>).mapIndexed { day, entry ->
                if (entry == "closed") Hours(day, null, null, true)
                else "$entry".split('-').let { Hours(day, it[0], it[1], false) }
            }
            for (productSeed in companySeed["products"].objs()) company.products += Product(newId("p")).apply {
                name = productSeed.string("name")!!
                description = productSeed.string("description")
                price = productSeed.double("price")
                unit = productSeed.string("unit")
                type = productSeed.string("type") ?: "product"
            }
            for (promoSeed in companySeed["promotions"].objs()) company.promotions += Promo(
                newId("pr"), promoSeed.string("title")!!, promoSeed.string("description"), promoSeed.string("discountInfo"),
                promoSeed.double("originalPrice"), promoSeed.double("promotionalPrice"),
                promoSeed.int("product")?.let { company.products[it].id }, seededAt.minus(Duration.ofDays(1)),
                seededAt.plus(Duration.ofDays(promoSeed.int("days")!!.toLong())),
            )
            companies[company.id] = company
        }
        for (reviewSeed in seed["reviews"].objs()) {
            reviews += Review(newId("r"), reviewSeed.string("companyId")!!, reviewSeed.string("userId")!!, reviewSeed.int("rating")!!,
                reviewSeed.string("comment"), reviewSeed.string("ownerReply"))
        }
        for (campaignSeed in seed["campaigns"].objs()) {
            val camp = Campaign(campaignSeed.string("id")!!, campaignSeed.string("companyId")!!, campaignSeed.string("objective")!!,
                campaignSeed["audience"].obj(), (campaignSeed["placements"] as List<*>).map { "$it" },
                campaignSeed.int("budgetCents")!!, campaignSeed.int("durationDays")!!)
            campaigns[camp.id] = camp
            campaignSeed["ad"]?.obj()?.let { ad -> newId("ad").let { ads[it] = Ad(it, camp.id, "card", ad.mapValues { (_, value) -> value as? String }) } }
        }
        for (noticeSeed in seed["notifications"].objs()) {
            notices += Notice(newId("n"), noticeSeed.string("userId")!!, noticeSeed.string("type")!!, noticeSeed.string("title")!!,
                noticeSeed.string("body")!!, noticeSeed.string("entityType"), noticeSeed.string("entityId"),
                seededAt.minus(Duration.ofHours(noticeSeed.int("hoursAgo")?.toLong() ?: 1)))
        }
    }

    companion object {
        val TEXT_FIELDS = listOf("address", "postalCode", "phone", "whatsapp", "instagram", "website", "description")
        val VIEW_EVENTS = setOf("view_company", "view_map")
        val CLICK_EVENTS = setOf("click_whatsapp", "click_phone", "request_route")
        fun today(): LocalDate = LocalDate.now(ZONE)
    }
}

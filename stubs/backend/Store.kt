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
internal fun iso(t: Instant?): String? = t?.truncatedTo(ChronoUnit.SECONDS)?.toString()
internal fun money(v: Double?): String? = v?.let { String.format(Locale.US, "%.2f", it) }
internal fun newId(prefix: String) = prefix + "-" + UUID.randomUUID().toString().substring(0, 8)
internal fun fold(s: String?): String =
    Normalizer.normalize(s.orEmpty(), Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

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
    var name = ""; var description: String? = null; var price: Double? = null; var unit: String? = null
    var available = true; var type = "product"; var photo: String? = null
}
internal class Promo(
    val id: String, val title: String, val description: String?, val discountInfo: String?,
    val originalPrice: Double?, val promotionalPrice: Double?, val productId: String?,
    val startsAt: Instant, val endsAt: Instant, var photo: String? = null,
)

internal class Company(val id: String, var ownerId: String, var name: String, var slug: String) {
    var categoryId: String? = null; var cityId: String? = null; var neighborhoodId: String? = null
    var lat: Double? = null; var lng: Double? = null
    val text = HashMap<String, String?>() // address, postalCode, phone, whatsapp, instagram, website, description
    var status = "draft"; var wizardStep = 0; var createdAt = now()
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
    var startsAt = now(); var endsAt = startsAt.plus(Duration.ofDays(durationDays.toLong()))
    var status = "draft"; var activatedAt: Instant? = null
}
internal class Ad(val id: String, val campaignId: String, val format: String, var creative: Map<String, String?>)
internal class Order(val id: String, val companyId: String, val kind: String, val referenceId: String, val amountCents: Int) {
    var status = "pending"; var paidAt: Instant? = null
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
        val rootId = "cat-" + root.s("slug")
        listOf(Category(rootId, root.s("name")!!, root.s("slug")!!, null)) +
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
    fun userForAccessToken(t: String): User? = access[t]?.takeIf { it.expiresAt.isAfter(Instant.now()) }?.let { users[it.userId] }
    fun issue(u: User): Map<String, Any?> {
        val a = token(); val r = token()
        access[a] = Session(u.id, Instant.now().plus(accessTtl)); refresh[r] = u.id
        return mapOf("accessToken" to a, "refreshToken" to r)
    }
    fun revokeSessions(u: User) {
        access.values.removeIf { it.userId == u.id }; refresh.values.removeIf { it == u.id }
    }

    // ---- reference data ----------------------------------------------------------------------
    fun city(id: String?) = cities.find { it["id"] == id }
    fun cityView(c: Map<String, Any?>) = mapOf("id" to c["id"], "name" to c["name"], "slug" to c["slug"], "stateId" to c["stateId"])
    fun category(id: String?) = categories.find { it.id == id }
    fun inCategory(c: Company, categoryId: String) =
        c.categoryId == categoryId || category(c.categoryId)?.parentId == categoryId
    fun neighborhoodName(id: String?) = neighborhoods.find { it["id"] == id }?.s("name")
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
    fun visible(c: Company) = c.status == "published"
    fun rating(c: Company): Pair<Double, Int> = reviews.filter { it.companyId == c.id }
        .let { rs -> (if (rs.isEmpty()) 0.0 else Math.round(rs.sumOf { it.rating } * 10.0 / rs.size) / 10.0) to rs.size }
    fun activePromos(c: Company): List<Promo> = now().let { t -> c.promotions.filter { !t.isBefore(it.startsAt) && !t.isAfter(it.endsAt) } }
    fun liveStatus(k: Campaign): String {
        if (k.status == "active" && k.endsAt.isBefore(Instant.now())) k.status = "finished"
        return k.status
    }
    fun sponsored(c: Company, placement: String? = null) = campaigns.values.any {
        it.companyId == c.id && liveStatus(it) == "active" && (placement == null || placement in it.placements)
    }
    fun subscriptionOf(c: Company): Subscription? {
        val t = Instant.now()
        val live = subscriptions.filter { it.companyId == c.id && !(it.status == "active" && it.endsAt.isBefore(t)) }
        return live.lastOrNull { it.status == "active" } ?: live.lastOrNull { it.status == "pending" }
    }
    fun paidPlan(c: Company) = subscriptionOf(c)?.takeIf { it.status == "active" }?.let { plan(it.planId) }
    fun featured(c: Company) = paidPlan(c)?.b("featuredBadge") == true
    fun limits(c: Company): Map<String, Any?> = paidPlan(c)?.get("limits").obj().ifEmpty { freeLimits }
    fun usage(c: Company): Map<String, Int> = mapOf(
        "catalogItems" to c.products.size,
        "offers" to c.promotions.count { !it.endsAt.isBefore(Instant.now()) },
        "galleryPhotos" to c.media.count { it.type == "photo" },
        "galleryVideos" to c.media.count { it.type == "video" },
    )
    fun checkLimit(c: Company, key: String, what: String) {
        val limit = limits(c).i(key) ?: return
        if (usage(c).getValue(key) >= limit) fail(403, "Limite do seu plano atingido: até $limit $what. Mude de plano para adicionar mais.")
    }
    fun openNow(c: Company): Boolean? {
        if (c.hours.isEmpty()) return null
        val t = ZonedDateTime.now(ZONE)
        val day = t.dayOfWeek.value % 7
        val time = t.toLocalTime()
        fun parse(s: String?) = s?.let { runCatching { LocalTime.parse(it) }.getOrNull() }
        return c.hours.filter { !it.isClosed }.any { h ->
            val open = parse(h.opensAt) ?: return@any false
            val close = parse(h.closesAt) ?: return@any false
            when {
                h.weekday == day && close > open -> time >= open && time < close
                h.weekday == day -> time >= open // runs past midnight
                h.weekday == (day + 6) % 7 && close <= open -> time < close
                else -> false
            }
        }
    }
    fun distance(c: Company, lat: Double?, lng: Double?): Double? {
        if (lat == null || lng == null || c.lat == null || c.lng == null) return null
        return meters(lat, lng, c.lat!!, c.lng!!)
    }
    fun meters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 6_371_000 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }
    fun logoUrl(c: Company) = fileUrl(c.media.firstOrNull { it.type == "photo" }?.fileId)
    fun verificationStatus(c: Company) = when {
        c.verifiedChannels.isNotEmpty() -> "verified"
        c.codes.isNotEmpty() -> "pending"
        else -> "unverified"
    }

    // ---- JSON views --------------------------------------------------------------------------
    fun detail(c: Company): Map<String, Any?> = mapOf(
        "id" to c.id, "name" to c.name, "slug" to c.slug, "categoryId" to c.categoryId,
        "description" to c.text["description"], "logoUrl" to logoUrl(c), "coverUrl" to logoUrl(c),
        "phone" to c.text["phone"], "whatsapp" to c.text["whatsapp"], "instagram" to c.text["instagram"],
        "website" to c.text["website"], "address" to c.text["address"],
        "location" to c.lat?.let { lat -> c.lng?.let { mapOf("type" to "Point", "coordinates" to listOf(it, lat)) } },
        "status" to c.status, "verificationStatus" to verificationStatus(c),
    )
    fun mine(c: Company) = mapOf("id" to c.id, "name" to c.name, "slug" to c.slug, "logoUrl" to logoUrl(c), "coverUrl" to logoUrl(c), "status" to c.status)
    fun media(c: Company) = c.media.mapIndexed { i, m ->
        mapOf("id" to m.id, "mediaType" to m.type, "url" to fileUrl(m.fileId), "mimeType" to m.mime, "sizeBytes" to m.size, "order" to i)
    }
    fun hours(c: Company) = c.hours.map { mapOf("weekday" to it.weekday, "opensAt" to it.opensAt, "closesAt" to it.closesAt, "isClosed" to it.isClosed) }
    fun product(c: Company, p: Product) = mapOf(
        "id" to p.id, "name" to p.name, "description" to p.description, "photoUrl" to fileUrl(p.photo),
        "price" to money(p.price), "promotionalPrice" to money(activePromos(c).find { it.productId == p.id }?.promotionalPrice),
        "unit" to p.unit, "available" to p.available, "type" to p.type,
    )
    fun promo(p: Promo) = mapOf(
        "id" to p.id, "title" to p.title, "description" to p.description, "discountInfo" to p.discountInfo,
        "originalPrice" to money(p.originalPrice), "promotionalPrice" to money(p.promotionalPrice),
        "photoUrl" to fileUrl(p.photo), "productId" to p.productId, "startsAt" to iso(p.startsAt), "endsAt" to iso(p.endsAt),
    )
    fun card(c: Company, u: User?, lat: Double? = null, lng: Double? = null): Map<String, Any?> {
        val (avg, n) = rating(c)
        val promo = activePromos(c).firstOrNull()
        return mapOf(
            "id" to c.id, "name" to c.name, "slug" to c.slug, "logoUrl" to logoUrl(c), "coverUrl" to logoUrl(c),
            "categoryId" to c.categoryId, "categoryName" to category(c.categoryId)?.name,
            "neighborhoodName" to neighborhoodName(c.neighborhoodId), "averageRating" to avg, "reviewCount" to n,
            "distanceMeters" to distance(c, lat, lng), "openNow" to openNow(c), "hasActivePromotion" to (promo != null),
            "favorited" to u?.let { c.id in it.favorites }, "verified" to c.verifiedChannels.isNotEmpty(),
            "createdAt" to iso(c.createdAt), "sponsored" to sponsored(c), "hasFeaturedBadge" to featured(c),
            "promotion" to promo?.let {
                mapOf("title" to it.title, "discountInfo" to it.discountInfo, "originalPrice" to money(it.originalPrice),
                    "promotionalPrice" to money(it.promotionalPrice), "photoUrl" to fileUrl(it.photo), "endsAt" to iso(it.endsAt))
            },
        )
    }
    fun planView(p: Map<String, Any?>) = mapOf(
        "id" to p["id"], "name" to p["name"], "slug" to p["slug"], "priceCents" to p.i("priceCents"),
        "durationDays" to p.i("durationDays"), "benefits" to p["benefits"],
    )
    fun campaign(k: Campaign): Map<String, Any?> {
        val from = k.activatedAt
        fun n(types: Set<String>) = if (from == null) 0 else count(k.companyId, types, from, k.endsAt)
        return mapOf(
            "id" to k.id, "companyId" to k.companyId, "objective" to k.objective, "audience" to k.audience,
            "placements" to k.placements, "budgetCents" to k.budgetCents, "startsAt" to iso(k.startsAt),
            "endsAt" to iso(k.endsAt), "status" to liveStatus(k), "pausedByModeration" to false,
            "metrics" to mapOf("views" to n(VIEW_EVENTS), "clicks" to n(CLICK_EVENTS)),
        )
    }
    fun order(o: Order) = mapOf(
        "id" to o.id, "companyId" to o.companyId, "kind" to o.kind, "referenceId" to o.referenceId,
        "amountCents" to o.amountCents, "status" to o.status, "provider" to "stub", "providerReferenceId" to "stub-${o.id}",
        "checkoutUrl" to "${origin}checkout/${o.id}", "paidAt" to iso(o.paidAt),
    )

    /** Only a test's own call gets here: approves the order and starts what it paid for. */
    fun markPaid(orderId: String) {
        val o = orders[orderId] ?: fail(404, "Pedido não encontrado.")
        o.status = "approved"; o.paidAt = now()
        when (o.kind) {
            "subscription" -> subscriptions.lastOrNull { it.companyId == o.companyId && it.planId == o.referenceId && it.status == "pending" }?.let {
                it.status = "active"; it.startsAt = now()
                it.endsAt = it.startsAt.plus(Duration.ofDays((plan(it.planId)?.i("durationDays") ?: 30).toLong()))
            }
            "campaign_boost" -> campaigns[o.referenceId]?.let {
                it.status = "active"; it.activatedAt = now(); it.startsAt = now()
                it.endsAt = it.startsAt.plus(Duration.ofDays(it.durationDays.toLong()))
            }
        }
        companies[o.companyId]?.let { notify(it.ownerId, "payment", "Pagamento aprovado", "O pagamento do pedido ${o.id} foi aprovado.", "order", o.id) }
    }

    // ---- seed --------------------------------------------------------------------------------
    private fun loadSeed() {
        val t = now()
        for (u in seed["users"].objs()) {
            users[u.s("id")!!] = User(u.s("id")!!, u.s("name")!!, u.s("email")!!, u.s("password")!!, (u["roles"] as? List<*>)?.map { "$it" } ?: emptyList())
                .also { user -> legal.forEach { (type, doc) -> user.accepted[type] = doc.obj().s("version")!! } }
        }
        for (s in seed["companies"].objs()) {
            val c = Company(s.s("id")!!, s.s("ownerId")!!, s.s("name")!!, s.s("slug")!!)
            c.categoryId = s.s("categoryId"); c.cityId = s.s("cityId"); c.neighborhoodId = s.s("neighborhoodId")
            c.lat = s.d("lat"); c.lng = s.d("lng"); c.status = "published"; c.wizardStep = 13
            c.createdAt = Instant.parse(s.s("createdAt")!!)
            for (k in TEXT_FIELDS) c.text[k] = s.s(k)
            (s["verified"] as? List<*>)?.forEach { c.verifiedChannels += "$it" }
            (s["photos"] as? List<*>)?.forEach {
                val png = solidPng("$it")
                c.media += Media(newId("m"), "photo", putFile(png, "image/png"), "image/png", png.size.toLong())
            }
            c.hours = (s["hours"] as List<*>).mapIndexed { day, h ->
                if (h == "closed") Hours(day, null, null, true)
                else "$h".split('-').let { Hours(day, it[0], it[1], false) }
            }
            for (p in s["products"].objs()) c.products += Product(newId("p")).apply {
                name = p.s("name")!!; description = p.s("description"); price = p.d("price"); unit = p.s("unit"); type = p.s("type") ?: "product"
            }
            for (p in s["promotions"].objs()) c.promotions += Promo(
                newId("pr"), p.s("title")!!, p.s("description"), p.s("discountInfo"), p.d("originalPrice"), p.d("promotionalPrice"),
                p.i("product")?.let { c.products[it].id }, t.minus(Duration.ofDays(1)), t.plus(Duration.ofDays(p.i("days")!!.toLong())),
            )
            s.s("plan")?.let { subscriptions += Subscription(newId("s"), c.id, it, "active", t.minus(Duration.ofDays(5)), t.plus(Duration.ofDays(25))) }
            companies[c.id] = c
        }
        for (r in seed["reviews"].objs()) reviews += Review(newId("r"), r.s("companyId")!!, r.s("userId")!!, r.i("rating")!!, r.s("comment"), r.s("ownerReply"))
        for (k in seed["campaigns"].objs()) {
            val camp = Campaign(k.s("id")!!, k.s("companyId")!!, k.s("objective")!!, k["audience"].obj(),
                (k["placements"] as List<*>).map { "$it" }, k.i("budgetCents")!!, k.i("durationDays")!!)
            camp.status = "active"; camp.activatedAt = t.minus(Duration.ofDays(2)); camp.startsAt = camp.activatedAt!!
            camp.endsAt = camp.startsAt.plus(Duration.ofDays(camp.durationDays.toLong()))
            campaigns[camp.id] = camp
            k["ad"]?.obj()?.let { ad -> newId("ad").let { ads[it] = Ad(it, camp.id, "card", ad.mapValues { (_, v) -> v as? String }) } }
        }
        for (n in seed["notifications"].objs()) {
            notices += Notice(newId("n"), n.s("userId")!!, n.s("type")!!, n.s("title")!!, n.s("body")!!, n.s("entityType"), n.s("entityId"),
                t.minus(Duration.ofHours(n.i("hoursAgo")?.toLong() ?: 1)))
        }
    }

    companion object {
        val TEXT_FIELDS = listOf("address", "postalCode", "phone", "whatsapp", "instagram", "website", "description")
        val VIEW_EVENTS = setOf("view_company", "view_map")
        val CLICK_EVENTS = setOf("click_whatsapp", "click_phone", "request_route")
        fun today(): LocalDate = LocalDate.now(ZONE)
    }
}

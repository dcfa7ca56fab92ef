// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// a company's gallery (files kept in memory), business hours, products, promotions and plan limits.
package com.bravelia.stubs.backend

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlin.math.roundToInt

private val TIME = Regex("^([01]\\d|2[0-3]):[0-5]\\d$")

private fun instant(s: String?, endOfDay: Boolean): Instant? = s?.let {
    runCatching { Instant.parse(it) }
        .recoverCatching { _ -> OffsetDateTime.parse(it).toInstant() }
        .recoverCatching { _ -> LocalDateTime.parse(it).atZone(ZONE).toInstant() }
        .recoverCatching { _ -> LocalDate.parse(it).let { d -> if (endOfDay) d.atTime(23, 59, 59) else d.atStartOfDay() }.atZone(ZONE).toInstant() }
        .getOrNull() ?: fail(422, "Data inválida: $it.")
}

private fun Call.mediaItem(c: Company, id: String) = c.media.find { it.id == id } ?: fail(404, "Mídia não encontrada.")
private fun Call.productOf(c: Company) = c.products.find { it.id == p("productId") } ?: fail(404, "Item não encontrado.")
private fun Call.promoOf(c: Company) = c.promotions.find { it.id == p("promotionId") } ?: fail(404, "Promoção não encontrada.")

/** Checks a product body in full before anything is changed. */
private fun Call.fill(p: Product) {
    val name = body.s("name")?.trim() ?: fail(422, "Informe o nome do item.")
    val price = body.d("priceBrl")
    if (price != null && price < 0) fail(422, "Preço inválido.")
    val type = body.s("productType")?.takeIf { it == "product" || it == "service" } ?: fail(422, "Tipo de item inválido.")
    p.name = name; p.description = body.s("description")?.trim(); p.price = price; p.unit = body.s("priceUnit")?.trim()
    p.available = body.b("isAvailable") ?: true; p.type = type
}

internal fun Api.catalogRoutes() {
    get("companies/{companyId}/gallery") { store.media(own()) }
    post("companies/{companyId}/gallery/upload") {
        val c = own()
        val type = parts["mediaType"]?.bytes?.let { String(it).trim() }?.takeIf { it in setOf("photo", "video", "audio") }
            ?: fail(422, "Tipo de mídia inválido.")
        if (type == "photo") store.checkLimit(c, "galleryPhotos", "fotos na galeria")
        if (type == "video") store.checkLimit(c, "galleryVideos", "vídeos na galeria")
        val f = file()
        val m = Media(newId("m"), type, store.putFile(f.bytes, f.contentType), f.contentType, f.bytes.size.toLong())
        c.media += m
        store.media(c).first { it["id"] == m.id }
    }
    put("companies/{companyId}/gallery/reorder") {
        val c = own()
        val ids = (body["mediaIds"] as? List<*>)?.map { "$it" } ?: fail(422, "Informe a nova ordem.")
        if (ids.size != c.media.size || ids.toSet() != c.media.map { it.id }.toSet()) {
            fail(422, "A nova ordem deve conter cada mídia da galeria uma vez.")
        }
        val byId = c.media.associateBy { it.id }
        c.media.clear()
        ids.mapTo(c.media) { byId.getValue(it) }
        store.media(c)
    }
    put("companies/{companyId}/gallery/{mediaId}/replace") {
        val c = own()
        val m = mediaItem(c, p("mediaId"))
        val f = file()
        store.files.remove(m.fileId)
        m.fileId = store.putFile(f.bytes, f.contentType); m.mime = f.contentType; m.size = f.bytes.size.toLong()
        store.media(c).first { it["id"] == m.id }
    }
    post("companies/{companyId}/gallery/{mediaId}/primary") {
        val c = own()
        val m = mediaItem(c, p("mediaId"))
        c.media.remove(m)
        c.media.add(0, m)
        store.media(c)
    }
    delete("companies/{companyId}/gallery/{mediaId}") {
        val c = own()
        val m = mediaItem(c, p("mediaId"))
        c.media.remove(m)
        store.files.remove(m.fileId)
        null
    }

    get("companies/{companyId}/business-hours") { store.hours(own()) }
    put("companies/{companyId}/business-hours") {
        val c = own()
        val rows = (body["days"] ?: body["items"]).objs()
        c.hours = rows.map { r ->
            val day = r.i("weekday")?.takeIf { it in 0..6 } ?: fail(422, "Dia da semana inválido.")
            if (r.b("isClosed") == true) return@map Hours(day, null, null, true)
            val opens = r.s("opensAt")?.takeIf(TIME::matches) ?: fail(422, "Horário de abertura inválido.")
            val closes = r.s("closesAt")?.takeIf(TIME::matches) ?: fail(422, "Horário de fechamento inválido.")
            if (opens == closes) fail(422, "Abertura e fechamento não podem ser iguais.")
            Hours(day, opens, closes, false)
        }.sortedWith(compareBy({ it.weekday }, { it.opensAt }))
        null
    }

    get("companies/{companyId}/products/manage") { own().let { c -> c.products.map { store.product(c, it) } } }
    post("companies/{companyId}/products") {
        val c = own()
        store.checkLimit(c, "catalogItems", "itens no catálogo")
        val p = Product(newId("p")).also { fill(it) }
        c.products += p
        store.product(c, p)
    }
    put("companies/{companyId}/products/{productId}") {
        val c = own()
        val p = productOf(c).also { fill(it) }
        store.product(c, p)
    }
    delete("companies/{companyId}/products/{productId}") {
        val c = own()
        c.products.remove(productOf(c))
        null
    }
    post("companies/{companyId}/products/{productId}/photo") {
        val c = own()
        val p = productOf(c)
        val f = file()
        p.photo?.let(store.files::remove)
        p.photo = store.putFile(f.bytes, f.contentType)
        store.product(c, p)
    }
    delete("companies/{companyId}/products/{productId}/photo") {
        val c = own()
        val p = productOf(c)
        p.photo?.let(store.files::remove)
        p.photo = null
        store.product(c, p)
    }

    get("companies/{companyId}/promotions/manage") { own().promotions.sortedBy { it.startsAt }.map(store::promo) }
    post("companies/{companyId}/promotions") {
        val c = own()
        val title = body.s("title")?.trim() ?: fail(422, "Informe o título da promoção.")
        val starts = instant(body.s("startsAt"), false) ?: now()
        val ends = instant(body.s("endsAt"), true) ?: starts.plus(Duration.ofDays(30))
        if (!ends.isAfter(starts)) fail(422, "O término deve ser depois do início.")
        if (ends.isBefore(Instant.now())) fail(422, "O término da promoção já passou.")
        val productId = body.s("productId")?.also { id -> c.products.find { it.id == id } ?: fail(422, "Item do catálogo não encontrado.") }
        val original = body.d("originalPrice")
        val promotional = body.d("promotionalPrice")
        if (original != null && promotional != null && promotional >= original) fail(422, "O preço promocional deve ser menor que o original.")
        val percent = body.d("discountPercent")
        if (percent != null && (percent <= 0 || percent >= 100)) fail(422, "Desconto inválido.")
        store.checkLimit(c, "offers", "promoções ativas ou agendadas")
        val info = body.s("discountInfo")?.trim()
            ?: percent?.let { "${it.roundToInt()}% OFF" }
            ?: if (original != null && promotional != null) "${((1 - promotional / original) * 100).roundToInt()}% OFF" else null
        val promo = Promo(newId("pr"), title, body.s("description")?.trim(), info, original, promotional, productId, starts, ends)
        c.promotions += promo
        store.promo(promo)
    }
    delete("companies/{companyId}/promotions/{promotionId}") {
        val c = own()
        c.promotions.remove(promoOf(c))
        null
    }
    post("companies/{companyId}/promotions/{promotionId}/photo") {
        val c = own()
        val promo = promoOf(c)
        val f = file()
        promo.photo?.let(store.files::remove)
        promo.photo = store.putFile(f.bytes, f.contentType)
        store.promo(promo)
    }
    delete("companies/{companyId}/promotions/{promotionId}/photo") {
        val c = own()
        val promo = promoOf(c)
        promo.photo?.let(store.files::remove)
        promo.photo = null
        store.promo(promo)
    }

    get("companies/{companyId}/limits") {
        val c = own()
        val limits = store.limits(c)
        store.usage(c).mapValues { (key, used) -> mapOf("used" to used, "limit" to limits.i(key)) }
    }
}

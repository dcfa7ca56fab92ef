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

private fun instant(text: String?, endOfDay: Boolean): Instant? = text?.let {
    runCatching { Instant.parse(it) }
        .recoverCatching { _ -> OffsetDateTime.parse(it).toInstant() }
        .recoverCatching { _ -> LocalDateTime.parse(it).atZone(ZONE).toInstant() }
        .recoverCatching { _ -> LocalDate.parse(it).let { date -> if (endOfDay) date.atTime(23, 59, 59) else date.atStartOfDay() }.atZone(ZONE).toInstant() }
        .getOrNull() ?: fail(422, "Data inválida: $it.")
}

private fun Call.mediaItem(company: Company, id: String) = company.media.find { it.id == id } ?: fail(404, "Mídia não encontrada.")
private fun Call.productOf(company: Company) = company.products.find { it.id == pathParam("productId") } ?: fail(404, "Item não encontrado.")
private fun Call.promoOf(company: Company) = company.promotions.find { it.id == pathParam("promotionId") } ?: fail(404, "Promoção não encontrada.")

/** Checks a product body in full before anything is changed. */
private fun Call.fill(product: Product) {
    val name = body.string("name")?.trim() ?: fail(422, "Informe o nome do item.")
    val price = body.double("priceBrl")
    val type = body.string("productType")?.takeIf { it == "product" || it == "service" } ?: fail(422, "Tipo de item inválido.")
    product.name = name
    product.description = body.string("description")?.trim()
    product.price = price
    product.unit = body.string("priceUnit")?.trim()
    product.available = body.boolean("isAvailable") ?: true
    product.type = type
}

internal fun Api.catalogRoutes() {
    get("companies/{companyId}/gallery") { store.media(own()) }
    post("companies/{companyId}/gallery/upload") {
        val company = own()
        val type = parts["mediaType"]?.bytes?.let { String(it).trim() }?.takeIf { it in setOf("photo", "video", "audio") }
            ?: fail(422, "Tipo de mídia inválido.")
        if (type == "photo") store.checkLimit(company, "galleryPhotos", "fotos na galeria")
        if (type == "video") store.checkLimit(company, "galleryVideos", "vídeos na galeria")
        val file = file()
        val media = Media(newId("m"), type, store.putFile(file.bytes, file.contentType), file.contentType, file.bytes.size.toLong())
        company.media += media
        store.media(company).first { it["id"] == media.id }
    }
    put("companies/{companyId}/gallery/reorder") {
        val company = own()
        val ids = (body["mediaIds"] as? List<*>)?.map { "$it" } ?: fail(422, "Informe a nova ordem.")
        if (ids.size != company.media.size || ids.toSet() != company.media.map { it.id }.toSet()) {
            fail(422, "A nova ordem deve conter cada mídia da galeria uma vez.")
        }
        val byId = company.media.associateBy { it.id }
        company.media.clear()
        ids.mapTo(company.media) { byId.getValue(it) }
        store.media(company)
    }
    put("companies/{companyId}/gallery/{mediaId}/replace") {
        val company = own()
        val media = mediaItem(company, pathParam("mediaId"))
        val file = file()
        store.files.remove(media.fileId)
        media.fileId = store.putFile(file.bytes, file.contentType)
        media.mime = file.contentType
        media.size = file.bytes.size.toLong()
        store.media(company).first { it["id"] == media.id }
    }
    post("companies/{companyId}/gallery/{mediaId}/primary") {
        val company = own()
        val media = mediaItem(company, pathParam("mediaId"))
        company.media.remove(media)
        company.media.add(0, media)
        store.media(company)
    }
    delete("companies/{companyId}/gallery/{mediaId}") {
        val company = own()
        val media = mediaItem(company, pathParam("mediaId"))
        company.media.remove(media)
        store.files.remove(media.fileId)
        null
    }

    get("companies/{companyId}/business-hours") { store.hours(own()) }
    put("companies/{companyId}/business-hours") {
        val company = own()
        val rows = (body["days"] ?: body["items"]).objs()
        company.hours = rows.map { row ->
            val day = row.int("weekday")?.takeIf { it in 0..6 } ?: fail(422, "Dia da semana inválido.")
            if (row.boolean("isClosed") == true) return@map Hours(day, null, null, true)
            val opens = row.string("opensAt")?.takeIf(TIME::matches) ?: fail(422, "Horário de abertura inválido.")
            val closes = row.string("closesAt")?.takeIf(TIME::matches) ?: fail(422, "Horário de fechamento inválido.")
            Hours(day, opens, closes, false)
        }.sortedWith(compareBy({ it.weekday }, { it.opensAt }))
        null
    }

    get("companies/{companyId}/products/manage") { own().let { company -> company.products.map { store.product(company, it) } } }
    post("companies/{companyId}/products") {
        val company = own()
        store.checkLimit(company, "catalogItems", "itens no catálogo")
        val product = Product(newId("p")).also { fill(it) }
        company.products += product
        store.product(company, product)
    }
    put("companies/{companyId}/products/{productId}") {
        val company = own()
        val product = productOf(company).also { fill(it) }
        store.product(company, product)
    }
    delete("companies/{companyId}/products/{productId}") {
        val company = own()
        company.products.remove(productOf(company))
        null
    }
    post("companies/{companyId}/products/{productId}/photo") {
        val company = own()
        val product = productOf(company)
        val file = file()
        product.photo?.let(store.files::remove)
        product.photo = store.putFile(file.bytes, file.contentType)
        store.product(company, product)
    }
    delete("companies/{companyId}/products/{productId}/photo") {
        val company = own()
        val product = productOf(company)
        product.photo?.let(store.files::remove)
        product.photo = null
        store.product(company, product)
    }

    get("companies/{companyId}/promotions/manage") { own().promotions.sortedBy { it.startsAt }.map(store::promo) }
    post("companies/{companyId}/promotions") {
        val company = own()
        val title = body.string("title")?.trim() ?: fail(422, "Informe o título da promoção.")
        val starts = instant(body.string("startsAt"), false) ?: now()
        val ends = instant(body.string("endsAt"), true) ?: starts.plus(Duration.ofDays(30))
        val productId = body.string("productId")?.also { id -> company.products.find { it.id == id } ?: fail(422, "Item do catálogo não encontrado.") }
        val original = body.double("originalPrice")
        val promotional = body.double("promotionalPrice")
        val percent = body.double("discountPercent")
        store.checkLimit(company, "offers", "promoções ativas ou agendadas")
        val info = body.string("discountInfo")?.trim()
            ?: percent?.let { "${it.roundToInt()}% OFF" }
            ?: if (original != null && promotional != null) "${((1 - promotional / original) * 100).roundToInt()}% OFF" else null
        val promo = Promo(newId("pr"), title, body.string("description")?.trim(), info, original, promotional, productId, starts, ends)
        company.promotions += promo
        store.promo(promo)
    }
    delete("companies/{companyId}/promotions/{promotionId}") {
        val company = own()
        company.promotions.remove(promoOf(company))
        null
    }
    post("companies/{companyId}/promotions/{promotionId}/photo") {
        val company = own()
        val promo = promoOf(company)
        val file = file()
        promo.photo?.let(store.files::remove)
        promo.photo = store.putFile(file.bytes, file.contentType)
        store.promo(promo)
    }
    delete("companies/{companyId}/promotions/{promotionId}/photo") {
        val company = own()
        val promo = promoOf(company)
        promo.photo?.let(store.files::remove)
        promo.photo = null
        store.promo(promo)
    }

    get("companies/{companyId}/limits") {
        val company = own()
        val limits = store.limits(company)
        store.usage(company).mapValues { (key, used) -> mapOf("used" to used, "limit" to limits.int(key)) }
    }
}

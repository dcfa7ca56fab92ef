// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// categories, geography, a user's companies (wizard draft, steps, publish, edit) and verification.
package com.bravelia.stubs.backend

private const val NEAREST_CITY_MAX_METERS = 200_000.0

private fun Call.update(c: Company) {
    body.s("name")?.let { c.name = it.trim() }
    body.s("categoryId")?.let { store.category(it) ?: fail(422, "Categoria inválida."); c.categoryId = it }
    body.s("cityId")?.let { if (store.city(it)?.b("active") != true) fail(422, "Ainda não atendemos essa cidade."); c.cityId = it }
    body.s("neighborhoodId")?.let { c.neighborhoodId = it }
    for (k in Store.TEXT_FIELDS) (body[k] as? String)?.let { c.text[k] = it.trim().ifEmpty { null } }
    c.text["postalCode"]?.let { cep -> c.text["postalCode"] = cep.filter(Char::isDigit) }
    val lat = body.d("lat")
    val lng = body.d("lng")
    if (lat != null && lng != null) {
        c.lat = lat; c.lng = lng
    } else if (body.s("cityId") != null) {
        // No coordinates sent with the address: place it at its CEP, else at the city centre.
        val at = store.ceps.find { it["cep"] == c.text["postalCode"] && it["cityId"] == c.cityId } ?: store.city(c.cityId)!!
        c.lat = at.d("lat"); c.lng = at.d("lng")
    }
    body.i("wizardStep")?.let { step ->
        if (step >= 13 && (c.categoryId == null || c.cityId == null || c.text["address"] == null)) {
            fail(422, "Complete a categoria e o endereço antes de publicar.")
        }
        c.wizardStep = maxOf(c.wizardStep, step)
        if (step >= 13 && c.status == "draft") {
            c.status = "published"
            store.notify(c.ownerId, "company_published", "Sua empresa está no ar", "${c.name} já aparece nas buscas do BraveLia.", "company", c.id)
        }
    }
}

private fun Store.slugFor(name: String): String {
    val base = fold(name).replace(Regex("[^a-z0-9]+"), "-").trim('-').ifEmpty { "empresa" }
    return generateSequence(1) { it + 1 }.map { if (it == 1) base else "$base-$it" }.first { s -> companies.values.none { it.slug == s } }
}

private fun Store.verification(c: Company) =
    mapOf("verificationStatus" to verificationStatus(c), "verifiedChannels" to c.verifiedChannels.toList())

internal fun Api.companyRoutes() {
    get("categories") { store.categories.filter { it.parentId == null }.map { mapOf("id" to it.id, "name" to it.name, "slug" to it.slug) } }
    get("categories/{parentId}/children") {
        store.category(p("parentId")) ?: fail(404, "Categoria não encontrada.")
        store.categories.filter { it.parentId == p("parentId") }.map { mapOf("id" to it.id, "name" to it.name, "slug" to it.slug) }
    }

    get("geo/states") {
        store.states.filter { s -> store.cities.any { it["stateId"] == s["id"] && it.b("active") == true } }
            .map { mapOf("id" to it["id"], "name" to it["name"], "uf" to it["uf"]) }
    }
    get("geo/states/{stateId}/cities") {
        store.states.find { it["id"] == p("stateId") } ?: fail(404, "Estado não encontrado.")
        store.cities.filter { it["stateId"] == p("stateId") && it.b("active") == true }.sortedBy { fold(it.s("name")) }.map(store::cityView)
    }
    get("geo/cities/nearest") {
        val lat = qd("lat") ?: fail(400, "Informe lat e lng.")
        val lng = qd("lng") ?: fail(400, "Informe lat e lng.")
        store.cities.filter { it.b("active") == true }
            .map { it to store.meters(lat, lng, it.d("lat")!!, it.d("lng")!!) }
            .filter { it.second <= NEAREST_CITY_MAX_METERS }.minByOrNull { it.second }
            ?.let { store.cityView(it.first) } ?: fail(404, "Ainda não atendemos a sua região.")
    }
    get("geo/cep/{cep}") {
        val cep = p("cep").filter(Char::isDigit)
        if (cep.length != 8) fail(400, "CEP inválido.")
        val row = store.ceps.find { it["cep"] == cep } ?: fail(404, "CEP não encontrado.")
        val city = store.city(row.s("cityId"))!!
        val state = store.states.find { it["id"] == city["stateId"] }!!
        mapOf(
            "cep" to cep, "street" to row["street"],
            "neighborhood" to (store.neighborhoodName(row.s("neighborhoodId")) ?: row.s("neighborhood")),
            "cityName" to city["name"], "stateUf" to state["uf"],
            "cityId" to city["id"].takeIf { city.b("active") == true },
            "neighborhoodId" to row["neighborhoodId"].takeIf { city.b("active") == true },
            "lat" to row.d("lat"), "lng" to row.d("lng"),
        )
    }

    get("companies/mine") { store.companies.values.filter { it.ownerId == user.id }.map(store::mine) }
    post("companies") {
        val owner = user
        val name = body.s("name")?.trim() ?: fail(422, "Informe o nome da empresa.")
        val c = Company(newId("co"), owner.id, name, store.slugFor(name))
        store.companies[c.id] = c
        store.detail(c)
    }
    get("companies/{id}/manage") { store.detail(own("id")) }
    patch("companies/{id}") {
        val c = own("id")
        update(c)
        store.detail(c)
    }
    delete("companies/{id}") {
        val c = own("id")
        store.companies.remove(c.id)
        store.campaigns.values.removeIf { it.companyId == c.id }
        null
    }
    post("companies/{id}/suspend") {
        val c = own("id")
        if (c.status != "published") fail(409, "Só uma empresa publicada pode ser suspensa.")
        c.status = "suspended"
        store.detail(c)
    }
    post("companies/{id}/reactivate") {
        val c = own("id")
        if (c.status != "suspended") fail(409, "A empresa não está suspensa.")
        c.status = "published"
        store.detail(c)
    }

    get("companies/{companyId}/verification/status") { store.verification(own()) }
    post("companies/{companyId}/verification/request") {
        val c = own()
        val channel = body.s("channel") ?: fail(422, "Canal de verificação inválido.")
        val destination = when (channel) {
            "phone" -> c.text["phone"] ?: c.text["whatsapp"] ?: fail(422, "Cadastre o telefone da empresa antes de verificar.")
            "email" -> user.email
            else -> fail(422, "Canal de verificação inválido.")
        }
        if (channel in c.verifiedChannels) fail(409, "Este canal já foi verificado.")
        val code = store.digits()
        c.codes[channel] = code
        StubBackend.log("código de verificação de ${c.name} por $channel para $destination: $code")
        mapOf("channel" to channel, "destination" to destination, "devCode" to code)
    }
    post("companies/{companyId}/verification/confirm") {
        val c = own()
        val channel = body.s("channel") ?: fail(422, "Canal de verificação inválido.")
        val expected = c.codes[channel] ?: fail(409, "Peça um código antes de confirmar.")
        if (body.s("code")?.trim() != expected) fail(422, "Código inválido.")
        c.codes.remove(channel)
        c.verifiedChannels += channel
        store.notify(c.ownerId, "company_verified", "Empresa verificada", "${c.name} agora exibe o selo de verificada.", "company", c.id)
        store.verification(c)
    }
}

// Stand-in for the BraveLia backend, used for runs and tests only (not the real service):
// categories, geography, a user's companies (wizard draft, steps, publish, edit) and verification.
package com.bravelia.stubs.backend

private fun Call.update(company: Company) {
    body.string("name")?.let { company.name = it.trim() }
    body.string("categoryId")?.let {
        store.category(it) ?: fail(422, "Categoria inválida.")
        company.categoryId = it
    }
    body.string("cityId")?.let {
        if (store.city(it)?.boolean("active") != true) fail(422, "Ainda não atendemos essa cidade.")
        company.cityId = it
    }
    body.string("neighborhoodId")?.let { company.neighborhoodId = it }
    for (field in Store.TEXT_FIELDS) (body[field] as? String)?.let { company.text[field] = it.trim().ifEmpty { null } }
    company.text["postalCode"]?.let { cep -> company.text["postalCode"] = cep.filter(Char::isDigit) }
    val lat = body.double("lat")
    val lng = body.double("lng")
    if (lat != null && lng != null) {
        company.lat = lat
        company.lng = lng
    } else if (body.string("cityId") != null) {
        // No coordinates sent with the address: place it at its CEP, else at the city centre.
        val at = store.ceps.find { it["cep"] == company.text["postalCode"] && it["cityId"] == company.cityId } ?: store.city(company.cityId)!!
        company.lat = at.double("lat")
        company.lng = at.double("lng")
    }
    body.int("wizardStep")?.let { step ->
        if (step >= 13 && (company.categoryId == null || company.cityId == null || company.text["address"] == null)) {
            fail(422, "Complete a categoria e o endereço antes de publicar.")
        }
        company.wizardStep = maxOf(company.wizardStep, step)
        if (step >= 13 && company.status == "draft") {
            company.status = "published"
            store.notify(company.ownerId, "company_published", "Sua empresa está no ar", "${company.name} já aparece nas buscas do BraveLia.",
                "company", company.id)
        }
    }
}

private fun Store.slugFor(name: String): String {
    val base = fold(name).replace(Regex("[^a-z0-9]+"), "-").trim('-').ifEmpty { "empresa" }
    return generateSequence(1) { it + 1 }.map { if (it == 1) base else "$base-$it" }.first { slug -> companies.values.none { it.slug == slug } }
}

private fun Store.verification(company: Company) =
    mapOf("verificationStatus" to verificationStatus(company), "verifiedChannels" to company.verifiedChannels.toList())

internal fun Api.companyRoutes() {
    get("categories") { store.categories.filter { it.parentId == null }.map { mapOf("id" to it.id, "name" to it.name, "slug" to it.slug) } }
    get("categories/{parentId}/children") {
        store.category(pathParam("parentId")) ?: fail(404, "Categoria não encontrada.")
        store.categories.filter { it.parentId == pathParam("parentId") }.map { mapOf("id" to it.id, "name" to it.name, "slug" to it.slug) }
    }

    get("geo/states") {
        store.states.filter { state -> store.cities.any { it["stateId"] == state["id"] && it.boolean("active") == true } }
            .map { mapOf("id" to it["id"], "name" to it["name"], "uf" to it["uf"]) }
    }
    get("geo/states/{stateId}/cities") {
        store.states.find { it["id"] == pathParam("stateId") } ?: fail(404, "Estado não encontrado.")
        store.cities.filter { it["stateId"] == pathParam("stateId") && it.boolean("active") == true }.sortedBy { fold(it.string("name")) }.map(store::cityView)
    }
    get("geo/cities/nearest") {
        val lat = queryDouble("lat") ?: fail(400, "Informe lat e lng.")
        val lng = queryDouble("lng") ?: fail(400, "Informe lat e lng.")
        store.cities.filter { it.boolean("active") == true }
            .map { it to store.meters(lat, lng, it.double("lat")!!, it.double("lng")!!) }
            .minByOrNull { it.second }
            ?.let { store.cityView(it.first) } ?: fail(404, "Ainda não atendemos a sua região.")
    }
    get("geo/cep/{cep}") {
        val cep = pathParam("cep").filter(Char::isDigit)
        if (cep.length != 8) fail(400, "CEP inválido.")
        val row = store.ceps.find { it["cep"] == cep } ?: fail(404, "CEP não encontrado.")
        val city = store.city(row.string("cityId"))!!
        val state = store.states.find { it["id"] == city["stateId"] }!!
        mapOf(
            "cep" to cep, "street" to row["street"],
            "neighborhood" to (store.neighborhoodName(row.string("neighborhoodId")) ?: row.string("neighborhood")),
            "cityName" to city["name"], "stateUf" to state["uf"],
            "cityId" to city["id"].takeIf { city.boolean("active") == true },
            "neighborhoodId" to row["neighborhoodId"].takeIf { city.boolean("active") == true },
            "lat" to row.double("lat"), "lng" to row.double("lng"),
        )
    }

    get("companies/mine") { store.companies.values.filter { it.ownerId == user.id }.map(store::mine) }
    post("companies") {
        val owner = user
        val name = body.string("name")?.trim() ?: fail(422, "Informe o nome da empresa.")
        val company = Company(newId("co"), owner.id, name, store.slugFor(name))
        store.companies[company.id] = company
        store.detail(company)
    }
    get("companies/{id}/manage") { store.detail(own("id")) }
    patch("companies/{id}") {
        val company = own("id")
        update(company)
        store.detail(company)
    }
    delete("companies/{id}") {
        val company = own("id")
        store.companies.remove(company.id)
        store.campaigns.values.removeIf { it.companyId == company.id }
        null
    }
    post("companies/{id}/suspend") {
        val company = own("id")
        if (company.status != "published") fail(409, "Só uma empresa publicada pode ser suspensa.")
        company.status = "suspended"
        store.detail(company)
    }
    post("companies/{id}/reactivate") {
        val company = own("id")
        if (company.status != "suspended") fail(409, "A empresa não está suspensa.")
        company.status = "published"
        store.detail(company)
    }

    get("companies/{companyId}/verification/status") { store.verification(own()) }
    post("companies/{companyId}/verification/request") {
        val company = own()
        val channel = body.string("channel") ?: fail(422, "Canal de verificação inválido.")
        val destination = when (channel) {
            "phone" -> company.text["phone"] ?: company.text["whatsapp"] ?: fail(422, "Cadastre o telefone da empresa antes de verificar.")
            "email" -> user.email
            else -> fail(422, "Canal de verificação inválido.")
        }
        if (channel in company.verifiedChannels) fail(409, "Este canal já foi verificado.")
        val code = store.digits()
        company.codes[channel] = code
        StubBackend.log("código de verificação de ${company.name} por $channel para $destination: $code")
        mapOf("channel" to channel, "destination" to destination, "devCode" to code)
    }
    post("companies/{companyId}/verification/confirm") {
        val company = own()
        val channel = body.string("channel") ?: fail(422, "Canal de verificação inválido.")
        val expected = company.codes[channel] ?: fail(409, "Peça um código antes de confirmar.")
        if (body.string("code")?.trim() != expected) fail(422, "Código inválido.")
        company.codes.remove(channel)
        company.verifiedChannels += channel
        store.notify(company.ownerId, "company_verified", "Empresa verificada", "${company.name} agora exibe o selo de verificada.", "company", company.id)
        store.verification(company)
    }
}

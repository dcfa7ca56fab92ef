package com.bravelia.app.data

import com.bravelia.app.domain.model.AdPlacement
import com.bravelia.app.domain.model.CampaignObjective
import com.bravelia.app.domain.model.CampaignStatus
import com.bravelia.app.domain.model.LegalDocumentType
import com.bravelia.app.domain.model.LoginResult
import com.bravelia.app.domain.model.ManagedCompanyStatus
import com.bravelia.app.domain.model.MapFilters
import com.bravelia.app.domain.model.MediaKind
import com.bravelia.app.domain.model.OrderStatus
import com.bravelia.app.domain.model.ProductType
import com.bravelia.app.domain.model.ReportReason
import com.bravelia.app.domain.model.ResourceUsage
import com.bravelia.app.domain.model.VerificationChannel
import com.bravelia.app.domain.repository.MapBounds
import com.bravelia.app.domain.repository.WizardBusinessHour
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 3: each repository group through the real Retrofit + OkHttp stack against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    @get:Rule val stack = DataStack()

    @Test
    fun authAndLegal() = runBlocking {
        val auth = stack.auth
        auth.register("Ana Lima", "ana@bravelia.test", "senha1234").getOrThrow()
        assertTrue(auth.isLoggedIn.first())
        assertEquals("ana@bravelia.test", auth.getProfile().getOrThrow().email)

        val legal = stack.legal
        assertFalse(legal.getConsentStatus().getOrThrow().allAccepted)
        assertEquals("1.0", legal.getActive(LegalDocumentType.PRIVACY).getOrThrow().version)
        LegalDocumentType.entries.forEach { legal.accept(it).getOrThrow() }
        assertTrue(legal.getConsentStatus().getOrThrow().allAccepted)

        val secret = auth.setupTwoFactor().getOrThrow().secret
        auth.enableTwoFactor(stack.backend.totp(secret)).getOrThrow()
        auth.logout()
        assertFalse(auth.isLoggedIn.first())
        val pending = auth.login("ana@bravelia.test", "senha1234").getOrThrow() as LoginResult.RequiresTwoFactor
        assertFalse(auth.isLoggedIn.first())
        auth.verifyTwoFactorLogin(pending.twoFactorToken, stack.backend.totp(secret)).getOrThrow()
        assertTrue(auth.getProfile().getOrThrow().twoFactorEnabled)
    }

    @Test
    fun discoveryFavoritesReviewsAndReports() = runBlocking {
        stack.login("maria@bravelia.test")
        val discovery = stack.discovery
        val home = discovery.getHome("sao-paulo", -23.5505, -46.6333).getOrThrow()
        assertTrue(home.cityHasAnyCompany)
        assertTrue(home.pertoDeVoce.isNotEmpty())
        assertEquals("Combo da manhã", home.promocoes.single { it.name == "Café Paulista" }.promotion?.title)
        assertFalse(discovery.getHome("campinas").getOrThrow().cityHasAnyCompany)

        assertEquals(listOf("Café Paulista"), discovery.search("sao-paulo", query = "pão de queijo").getOrThrow().items.map { it.name })
        assertEquals(listOf("Pet Shop Amigo Fiel"), discovery.search("sao-paulo", categoryId = "cat-pet-shop").getOrThrow().items.map { it.name })
        val markers = discovery.getMapMarkers(MapBounds(-23.7, -46.8, -23.4, -46.5), MapFilters(verifiedOnly = true)).getOrThrow()
        assertEquals(setOf("Café Paulista", "Restaurante Sabor da Casa"), markers.map { it.name }.toSet())

        val profile = discovery.getCompanyProfile("co-cafe").getOrThrow()
        assertEquals(-23.5614 to -46.6559, profile.lat to profile.lng)
        assertTrue(profile.verified)
        assertEquals(3, profile.products.size)

        assertTrue(stack.favorites.toggleCompanyFavorite("co-pet").getOrThrow())
        assertEquals(listOf("Pet Shop Amigo Fiel"), discovery.getFavorites().getOrThrow().map { it.name })
        assertEquals(true, discovery.getCompanyProfile("co-pet").getOrThrow().favorited)

        stack.reviews.submitReview("co-salao", 4, "Corte impecável.").getOrThrow()
        val review = stack.reviews.listByCompany("co-salao").getOrThrow().first()
        assertEquals(Triple("Maria Silva", 4, "Corte impecável."), Triple(review.userName, review.rating, review.comment))

        stack.reports.reportCompany("co-sabor", ReportReason.WRONG_CATEGORY, null).getOrThrow()
        assertTrue(stack.reports.reportCompany("co-sabor", ReportReason.SPAM, "De novo").isFailure)
    }

    @Test
    fun companiesWizardGeoAndCategories() = runBlocking {
        val geo = stack.geo
        assertTrue(geo.listActiveStates().getOrThrow().any { it.uf == "SP" })
        assertEquals(listOf("Campinas", "São Paulo"), geo.listActiveCities("sp").getOrThrow().map { it.name })
        assertEquals("sao-paulo", geo.findNearestCity(-23.55, -46.63).getOrThrow()?.id)
        val cep = geo.lookupCep("01001000").getOrThrow()
        assertEquals(Triple("Praça da Sé", "sao-paulo", "nb-se"), Triple(cep.street, cep.cityId, cep.neighborhoodId))

        stack.login("maria@bravelia.test")
        val wizard = stack.wizard
        val food = wizard.listRootCategories().getOrThrow().single { it.name == "Alimentação" }
        val bakeries = wizard.listChildCategories(food.id).getOrThrow().single { it.name == "Padarias" }
        val id = wizard.createDraft("Padaria da Maria").getOrThrow()
        wizard.submitName(id, "Padaria Pão da Maria").getOrThrow()
        wizard.submitCategory(id, bakeries.id).getOrThrow()
        wizard.submitLocation(id, cep.cityId!!, "Praça da Sé, 10", "01001-000", cep.neighborhoodId, cep.lat, cep.lng).getOrThrow()
        wizard.submitDescription(id, "Pães de fermentação natural.").getOrThrow()
        wizard.submitContact(id, "11955554444", null, "@paodamaria", null).getOrThrow()
        wizard.submitBusinessHours(id, (0..6).map { WizardBusinessHour(it, "06:00", "20:00", false) }).getOrThrow()
        wizard.publish(id).getOrThrow()

        val companies = stack.companies
        assertEquals(listOf("published"), companies.listMine().getOrThrow().map { it.status })
        val managed = companies.getManaged(id).getOrThrow()
        assertEquals(
            listOf("Padaria Pão da Maria", bakeries.id, "Praça da Sé, 10", "11955554444", "@paodamaria", "Pães de fermentação natural."),
            listOf(managed.name, managed.categoryId, managed.address, managed.phone, managed.instagram, managed.description),
        )
        assertEquals(ManagedCompanyStatus.PUBLISHED, managed.status)
        companies.suspend(id).getOrThrow()
        assertEquals(ManagedCompanyStatus.SUSPENDED, companies.getManaged(id).getOrThrow().status)
        companies.reactivate(id).getOrThrow()
        assertEquals(ManagedCompanyStatus.PUBLISHED, companies.getManaged(id).getOrThrow().status)
        companies.delete(id).getOrThrow()
        assertTrue(companies.listMine().getOrThrow().isEmpty())
    }

    @Test
    fun catalogProductsPromotionsMediaHoursAndLimits() = runBlocking {
        stack.login("joao@bravelia.test")
        val catalog = stack.catalog
        val cafe = "co-cafe"
        val cake = catalog.createProduct(cafe, "Bolo de cenoura", "Com cobertura.", 9.5, "fatia", true, ProductType.PRODUCT).getOrThrow()
        assertEquals("9.50" to "fatia", cake.price to cake.unit)
        val edited = catalog.updateProduct(cafe, cake.id, "Bolo de cenoura", null, 10.0, "fatia", false, ProductType.SERVICE).getOrThrow()
        assertEquals(Triple("10.00", false, ProductType.SERVICE), Triple(edited.price, edited.available, edited.type))
        assertNotNull(catalog.uploadProductPhoto(cafe, cake.id, stack.picked("bolo.png")).getOrThrow().photoUrl)
        assertNull(catalog.deleteProductPhoto(cafe, cake.id).getOrThrow().photoUrl)
        catalog.deleteProduct(cafe, cake.id).getOrThrow()
        assertEquals(3, catalog.listProducts(cafe).getOrThrow().size)

        val promo = catalog.createPromotion(cafe, "Semana do bolo", null, null, 20.0, 15.0, null, null, null, null).getOrThrow()
        assertEquals(Triple("25% OFF", "20.00", "15.00"), Triple(promo.discountInfo, promo.originalPrice, promo.promotionalPrice))
        assertNotNull(catalog.uploadPromotionPhoto(cafe, promo.id, stack.picked("promo.png")).getOrThrow().photoUrl)
        assertNull(catalog.deletePromotionPhoto(cafe, promo.id).getOrThrow().photoUrl)
        catalog.deletePromotion(cafe, promo.id).getOrThrow()
        assertEquals(listOf("Combo da manhã"), catalog.listManagedPromotions(cafe).getOrThrow().map { it.title })

        val clip = catalog.uploadGalleryMedia(cafe, MediaKind.VIDEO, stack.picked("clipe.mp4")).getOrThrow()
        assertEquals(MediaKind.VIDEO to 2, clip.kind to clip.order)
        assertTrue(catalog.setPrimaryGalleryMedia(cafe, clip.id).getOrThrow().first { it.id == clip.id }.isPrimary)
        assertNotEquals(clip.url, catalog.replaceGalleryMedia(cafe, clip.id, stack.picked("novo.mp4")).getOrThrow().url)
        catalog.deleteGalleryMedia(cafe, clip.id).getOrThrow()
        assertEquals(listOf(MediaKind.PHOTO, MediaKind.PHOTO), catalog.listGallery(cafe).getOrThrow().map { it.kind })

        val week = (0..6).map { if (it == 0) WizardBusinessHour(0, null, null, true) else WizardBusinessHour(it, "09:00", "18:00", false) }
        catalog.replaceBusinessHours(cafe, week).getOrThrow()
        assertEquals(week, catalog.listBusinessHours(cafe).getOrThrow())

        val free = catalog.getUsageLimits("co-pet").getOrThrow()
        assertEquals(listOf(ResourceUsage(2, 10), ResourceUsage(1, 1), ResourceUsage(1, 5), ResourceUsage(0, 1)),
            listOf(free.catalogItems, free.offers, free.galleryPhotos, free.galleryVideos))
        assertNull(catalog.getUsageLimits(cafe).getOrThrow().offers.limit)
    }

    @Test
    fun adsOrdersVerificationAndAnalytics() = runBlocking {
        stack.login("joao@bravelia.test")
        val ads = stack.ads
        assertEquals(listOf("Essencial" to 2990, "Profissional" to 5990), ads.listPlans().getOrThrow().map { it.name to it.priceCents })
        assertEquals("Profissional", ads.getActiveSubscription("co-cafe").getOrThrow()?.plan?.name)
        val seeded = ads.listCampaigns("co-cafe").getOrThrow().single()
        assertEquals(CampaignStatus.ACTIVE to listOf(AdPlacement.HOME, AdPlacement.SEARCH, AdPlacement.MAP), seeded.status to seeded.placements)

        val pet = "co-pet"
        val campaign = ads.createCampaign(pet, "sao-paulo", CampaignObjective.VISITS, listOf(AdPlacement.HOME), 2000, 7,
            categoryId = "cat-pet-shop", radiusKm = 5).getOrThrow()
        assertEquals(Triple(CampaignStatus.DRAFT, CampaignObjective.VISITS, 2000), Triple(campaign.status, campaign.objective, campaign.budgetCents))
        val adId = ads.createAd(pet, campaign.id).getOrThrow()
        ads.updateAdCreative(pet, campaign.id, adId, "Banho e tosa", "Com hora marcada.", null).getOrThrow()
        assertEquals(listOf(AdPlacement.SEARCH), ads.updateCampaignPlacements(pet, campaign.id, listOf(AdPlacement.SEARCH)).getOrThrow().placements)
        val copy = ads.duplicateCampaign(pet, campaign.id).getOrThrow()
        ads.deleteCampaign(pet, copy.id).getOrThrow()
        assertEquals(listOf(campaign.id), ads.listCampaigns(pet).getOrThrow().map { it.id })

        val orders = stack.orders
        val order = orders.createCampaignBoostOrder(pet, campaign.id).getOrThrow()
        assertEquals(OrderStatus.PENDING to 2000, order.status to order.amountCents)
        assertNotNull(order.checkoutUrl)
        stack.backend.markOrderPaid(order.id)
        assertEquals(OrderStatus.APPROVED, orders.getOrder(pet, order.id).getOrThrow().status)
        assertEquals(CampaignStatus.PAUSED, ads.pauseCampaign(pet, campaign.id).getOrThrow().status)
        assertEquals(CampaignStatus.ACTIVE, ads.resumeCampaign(pet, campaign.id).getOrThrow().status)
        assertEquals(2990, orders.createSubscriptionOrder(pet, "plan-essencial").getOrThrow().amountCents)

        val verification = stack.verification
        assertEquals("unverified", verification.getStatus(pet).getOrThrow().status)
        assertEquals("11912345678", verification.requestCode(pet, VerificationChannel.PHONE).getOrThrow().destination)
        val state = verification.confirmCode(pet, VerificationChannel.PHONE, stack.backend.lastVerificationCode(pet, "phone")!!).getOrThrow()
        assertEquals("verified" to setOf(VerificationChannel.PHONE), state.status to state.verifiedChannels)

        stack.analytics.trackViewCompany(pet)
        stack.analytics.trackClickWhatsapp(pet)
        stack.waitUntil { stack.backend.events().count { it.second == pet } == 2 }
        val metrics = ads.getCompanyMetrics(pet).getOrThrow()
        assertEquals(1 to 1, metrics.views to metrics.whatsappClicks)
        val today = ads.getCompanyDailyMetrics(pet).getOrThrow().last()
        assertEquals(1 to 1, today.views to today.whatsappClicks)
    }

    @Test
    fun notifications() = runBlocking {
        stack.login("joao@bravelia.test")
        val notifications = stack.notifications
        val page = notifications.listMine().getOrThrow()
        assertEquals(listOf("Nova avaliação", "Campanha no ar"), page.items.map { it.title })
        assertEquals(listOf(false, false), page.items.map { it.read })
        assertNull(page.nextCursor)
        assertEquals(2, notifications.unreadCount().getOrThrow())
        notifications.markRead(page.items[0].id).getOrThrow()
        assertEquals(listOf(true, false), notifications.listMine().getOrThrow().items.map { it.read })
        notifications.markAllRead().getOrThrow()
        assertEquals(0, notifications.unreadCount().getOrThrow())
        notifications.remove(page.items[1].id).getOrThrow()
        assertEquals(listOf(page.items[0].id), notifications.listMine().getOrThrow().items.map { it.id })
    }
}

package com.bravelia.app.domain.model

/**
 * The home feed of one city, section by section; cityHasAnyCompany false means the city has no
 * company at all yet.
 */
data class HomeSections(
    val heroCarousel: List<CompanyCard>,
    val emAlta: List<CompanyCard>,
    val recomendados: List<CompanyCard>,
    val pertoDeVoce: List<CompanyCard>,
    val promocoes: List<CompanyCard>,
    val maisBemAvaliadas: List<CompanyCard>,
    val novosNegocios: List<CompanyCard>,
    val cityHasAnyCompany: Boolean,
)

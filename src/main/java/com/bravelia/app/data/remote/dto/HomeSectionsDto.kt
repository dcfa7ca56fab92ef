package com.bravelia.app.data.remote.dto

/**
 * Every section is required, possibly empty.
 */
data class HomeSectionsDto(
    val heroCarousel: List<CompanyCardDto>,
    val emAlta: List<CompanyCardDto>,
    val recomendados: List<CompanyCardDto>,
    val pertoDeVoce: List<CompanyCardDto>,
    val promocoes: List<CompanyCardDto>,
    val maisBemAvaliadas: List<CompanyCardDto>,
    val novosNegocios: List<CompanyCardDto>,
    val cityHasAnyCompany: Boolean,
)

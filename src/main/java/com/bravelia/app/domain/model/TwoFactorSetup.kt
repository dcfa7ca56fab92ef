package com.bravelia.app.domain.model

/** Segredo e URL otpauth para configurar o app autenticador. */
data class TwoFactorSetup(
    val secret: String,
    val otpauthUrl: String
)

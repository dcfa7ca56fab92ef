package com.bravelia.app.domain.model

/** Canal usado para enviar o código de verificação. */
enum class VerificationChannel(val apiValue: String, val label: String) {
    /**
     * apiValue is what is sent to the API; label is only for display.
     */
    PHONE("phone", "Telefone"),
    EMAIL("email", "E-mail")
}

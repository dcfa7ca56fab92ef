/*
 * Lists the reasons a user can choose when reporting, each pairing a wire value with a Portuguese
 * label.
 */
package com.bravelia.app.domain.model

enum class ReportReason(val apiValue: String, val label: String) {
    FRAUD("fraud", "Fraude"),
    FAKE_CONTENT("fake_content", "Conteúdo falso"),
    NONEXISTENT_BUSINESS("nonexistent_business", "Empresa inexistente"),
    OFFENSIVE("offensive", "Ofensivo"),
    SPAM("spam", "Spam"),
    WRONG_CATEGORY("wrong_category", "Categoria incorreta"),
    /**
     * OTHER is the catch-all choice.
     */
    OTHER("other", "Outro")
}

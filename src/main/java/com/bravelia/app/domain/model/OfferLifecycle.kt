/*
 * Enumerates three lifecycle values: AGENDADA, ATIVA and ENCERRADA, in that declared order.
 */
package com.bravelia.app.domain.model

enum class OfferLifecycle { AGENDADA, ATIVA, ENCERRADA }

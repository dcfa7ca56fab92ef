package com.bravelia.app.presentation.advertiser

import com.bravelia.app.domain.model.DailyMetricPoint

/** Métricas diárias e como ler cada uma de um [DailyMetricPoint]. */
internal enum class DailyMetricKind(
    val label: String,
    val extractor: (DailyMetricPoint) -> Int,
) {
    /**
     * Each entry pairs a display label with a property reference that reads its Int count from a
     * DailyMetricPoint.
     */
    VIEWS("Visualizações", DailyMetricPoint::views),
    WHATSAPP("WhatsApp", DailyMetricPoint::whatsappClicks),
    PHONE("Ligações", DailyMetricPoint::phoneClicks),
    ROUTES("Rotas", DailyMetricPoint::routeRequests),
}

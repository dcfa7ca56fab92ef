package com.bravelia.app.presentation.advertiser

/** Total de etapas do assistente. */
const val CREATE_CAMPAIGN_STEP_COUNT = 10

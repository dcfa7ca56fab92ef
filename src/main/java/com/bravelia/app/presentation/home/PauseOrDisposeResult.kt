/*
 * Supplies the result a lifecycle resume/pause effect returns, with a pause-or-dispose callback
 * that runs no work.
 */
package com.bravelia.app.presentation.home

import android.annotation.SuppressLint
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * Suppresses lint's RestrictedApi check for the lifecycle-compose types this class takes and
 * implements.
 */
@SuppressLint("RestrictedApi")
class PauseOrDisposeResult(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    /**
     * Does nothing on pause or dispose.
     */
    override fun runPauseOrOnDisposeEffect() {
    }
}

package com.bravelia.app.presentation.home

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * Suppresses the lint check for the restricted LifecyclePauseOrDisposeEffectResult interface.
 */
@SuppressLint("RestrictedApi")
class PauseOrDisposeResult(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    /**
     * The cast throws ClassCastException when the scope is not a LifecycleOwner; it has no other
     * effect.
     */
    override fun runPauseOrOnDisposeEffect() {
        scope as LifecycleOwner
    }
}

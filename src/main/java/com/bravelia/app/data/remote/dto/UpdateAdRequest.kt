/*
 * Wraps one non-null AdCreativeDto as the whole content of an ad update.
 */
package com.bravelia.app.data.remote.dto

data class UpdateAdRequest(val creative: AdCreativeDto)

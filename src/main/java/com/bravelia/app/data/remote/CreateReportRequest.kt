/*
 * Report payload naming a target type and id, a reason, and optional details.
 */
package com.bravelia.app.data.remote

data class CreateReportRequest(val targetType: String, val targetId: String, val reason: String, val details: String?)

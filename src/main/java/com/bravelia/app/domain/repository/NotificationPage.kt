/*
 * Holds one page of notifications with a nullable cursor for fetching the next page.
 */
package com.bravelia.app.domain.repository

import com.bravelia.app.domain.model.Notification

data class NotificationPage(val items: List<Notification>, val nextCursor: String?)

/*
 * City record that links to its state through stateId.
 */
package com.bravelia.app.domain.model

data class City(
    val id: String,
    val name: String,
    val slug: String,
    val stateId: String
)

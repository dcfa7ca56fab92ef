/*
 * Holds one state record with an id, a name and its uf.
 */
package com.bravelia.app.domain.model

data class State(
    val id: String,
    val name: String,
    val uf: String
)

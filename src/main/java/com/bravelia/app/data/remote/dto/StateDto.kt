/*
 * Immutable value record pairing an id with a name and a uf string.
 */
package com.bravelia.app.data.remote.dto

data class StateDto(val id: String,
                    val name: String,
                    val uf: String)

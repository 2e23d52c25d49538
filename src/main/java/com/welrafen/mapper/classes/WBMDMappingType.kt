/*
 * Lists the three kinds of mapping that a WBMDMappingProvider can carry.
 */
package com.welrafen.mapper.classes

enum class WBMDMappingType {
    PROFESSION,
    SPECIALTY,
    LOCATION
}

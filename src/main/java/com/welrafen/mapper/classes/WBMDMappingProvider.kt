/*
 * Holds a file name together with a WBMDMappingType; it declares no methods.
 */
package com.welrafen.mapper.classes

class WBMDMappingProvider(val fileName: String, val type: WBMDMappingType) {
}

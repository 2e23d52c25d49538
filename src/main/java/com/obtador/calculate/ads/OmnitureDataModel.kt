/*
 * Holds analytics module, exit URL and link values, each defaulting to empty.
 */
package com.obtador.calculate.ads

data class OmnitureDataModel(var mmodule: String = "", var exiturl: String = "", var mlink: String = "")

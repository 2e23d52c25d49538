/*
 * Single-method callback; implementers receive the MedscapeExchangeResponse in
 * onMedscapeExchangeCompleted.
 */
package com.welrafen.ads.bidders.medscapeexchange

interface IMedscapeExchangeCompleteListener {
    fun onMedscapeExchangeCompleted(medscapeExchangeResponse: MedscapeExchangeResponse)
}

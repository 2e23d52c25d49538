/*
 * Request lifecycle states: Failure, as a data class, compares by message, code and throwable,
 * while Loading and Success compare by identity.
 */
package com.welrafen.ads.bidders.apihandler

sealed class ApiRequestStatus<T> {
    class Loading<T> : ApiRequestStatus<T>()
    class Success<T>(val value: T) : ApiRequestStatus<T>()
    data class Failure<T>(val errorMessage: String?, val errorCode: Int? = null,
                          val throwable: Throwable? = null) :
        ApiRequestStatus<T>()
}

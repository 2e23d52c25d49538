/*
 * Turns one remote call into a cold flow of request states: Loading first, then Success with a
 * non-null body, or Failure with error text and HTTP code.
 */
package com.welrafen.ads.bidders.apihandler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.Response

abstract class ApiRequestExecutor<RESULT> {

    fun asFlow(): Flow<ApiRequestStatus<RESULT>> {
        return flow<ApiRequestStatus<RESULT>> {
            emit(ApiRequestStatus.Loading<RESULT>())
            // Each collection runs fetchFromRemote again, so collecting twice makes two requests.
            val apiResponse = fetchFromRemote()
            val remotePosts = apiResponse.body()
            val error = apiResponse.errorBody()
            if (apiResponse.isSuccessful && remotePosts != null) {
                emit(ApiRequestStatus.Success<RESULT>(remotePosts))
            } else {
                // A successful response with a null body also lands here, and a missing error body
                // becomes the text "null" through toString.
                emit(
                    ApiRequestStatus.Failure<RESULT>(
                        error?.string().toString(),
                        apiResponse.code()
                    )
                )
            }
        }.catch { e ->
            emit(ApiRequestStatus.Failure("Local error : ${e.message}"))
            // Runs when the call throws, after a Failure with no code has been emitted.
            e.printStackTrace()
        }
    }

    protected abstract suspend fun fetchFromRemote(): Response<RESULT>
}

/*
 * Deactivation result holding a response string, an error, or neither, since both default to null.
 */
package wbmd.mobile.sso.shared.api.model.deactivateUser

data class DeactivateUserResponse(
    val response: String? = null,
    val errorResponse: DeactivateUserErrorResponse? = null
)

/*
 * Serializable deactivation error whose JSON keys are its own property names, errorCode and
 * errorMessage.
 */
package wbmd.mobile.sso.shared.api.model.deactivateUser

import kotlinx.serialization.Serializable

@Serializable
class DeactivateUserErrorResponse(val errorCode: Int, val errorMessage: String)

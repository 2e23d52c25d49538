/*
 * Stages of a sign-on request; only postAsync sends LOADING.
 */
package wbmd.mobile.sso.shared.api.manager

enum class ApiResponseStatus {
    LOADING, SUCCESS, ERROR
}

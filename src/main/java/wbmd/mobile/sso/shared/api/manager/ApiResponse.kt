package wbmd.mobile.sso.shared.api.manager

/** What a sign-on request hands its callback: its status, the decoded body, or the error message. */
data class ApiResponse<T>(val status: ApiResponseStatus, val data: T? = null, val message: String? = null)

package wbmd.mobile.sso.shared.api.model.UpdateConsent

/** The consents the sign-on server records, by the code it knows them under. */
enum class ConsentCode { ccpaOptin, ppidOptin, gdprPerfOptin, gdprTargOptin, gdprFuncOptin }

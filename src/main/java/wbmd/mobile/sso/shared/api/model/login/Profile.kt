/*
 * Models a login profile parsed from JSON: every field is nullable and defaults to null, so keys
 * missing from the input decode as null. toJsonString and fromJsonString both go through
 * JsonHelper with the generated serializer, so one profile can be written out and read back.
 */
package wbmd.mobile.sso.shared.api.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import wbmd.mobile.sso.shared.utils.JsonHelper

/**
 * Fields with SerialName use short wire keys such as "fn" or "valstatus". Others, like medschlid
 * and npi, use the property name itself, so renaming one of those changes its JSON key.
 */
@Serializable
data class Profile(
    @SerialName("attributes")
    val profileAttributes: List<Attribute>? = null,
    val contact: List<Contact>? = null,
    val email: String? = null,
    @SerialName("fn")
    val firstName: String? = null,
    @SerialName("gradyr")
    val gradYear: String? = null,
    val guid: String? = null,
    @SerialName("hpdesc")
    val homePageDescription: String? = null,
    @SerialName("hpid")
    val homePageId: String? = null,
    @SerialName("ln")
    val lastName: String? = null,
    @SerialName("marketcd")
    val marketTCID: String? = null,
    @SerialName("occid")
    val occupationId: String? = null,
    @SerialName("profdesc")
    val professionDescription: String? = null,
    val professions: List<Profession>? = null,
    @SerialName("profid")
    val professionId: String? = null,
    @SerialName("spdesc")
    val specialityDescription: String? = null,
    @SerialName("spid")
    val specialityId: String? = null,
    val medschlid: String? = null,
    val npi: String? = null,
    @SerialName("dob")
    val dateOfBirth: String? = null,
    @SerialName("valstatus")
    val validationStatus: String? = null,
) {

    fun toJsonString(): String {
        // In the output, keys follow the SerialName mapping, so firstName is written under "fn".
        return JsonHelper.safeEncodeToString(Profile.serializer(), this)
    }

    companion object {
        /**
         * Lives on the companion, so a Profile can be built from a string without an existing
         * instance.
         */
        fun fromJsonString(jsonString: String): Profile {
            return JsonHelper.safeDecodeString(Profile.serializer(), jsonString)
        }
    }

}

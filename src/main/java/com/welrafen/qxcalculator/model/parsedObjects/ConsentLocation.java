package com.welrafen.qxcalculator.model.parsedObjects;

import java.util.ArrayList;
import java.util.List;

/** A consent that a location asks of its users: what it says, and whether it must be given. */
public class ConsentLocation extends JsonParcelable {
    public static final Creator<ConsentLocation> CREATOR = creator(ConsentLocation.class);

    /**
     * The consents every account gives at sign-up, by their ids, and the email consent, which
     * is known by its label and managed on the account dashboard.
     */
    public enum ConsentType {
        TERMS("1"), PRIVACY("2"), COOKIES("4"), EMAIL_LIVE(null);

        /** The policies every account accepts. */
        public static final ConsentType[] POLICIES = {TERMS, PRIVACY, COOKIES};

        public final String consentId;

        ConsentType(String consentId) {
            this.consentId = consentId;
        }
    }

    public String consentId;
    public String shortName;
    public String label;
    public String title;
    public String subTitle;
    public Boolean optInRequired;
    public Boolean defaultOptIn;
    public Boolean isEditable;

    /**
     * The consents of the list that the user is to be asked: those that must be given and the
     * optional ones (its callers tell the two apart by optInRequired).
     */
    public static List<ConsentLocation> requiredConsents(List<ConsentLocation> consents) {
        List<ConsentLocation> required = new ArrayList<>();
        if (consents != null) {
            for (ConsentLocation consent : consents) {
                if (consent != null) {
                    required.add(consent);
                }
            }
        }
        return required;
    }

    public boolean isTermsPrivacyOrCookies() {
        for (ConsentType type : ConsentType.POLICIES) {
            if (consentId != null && consentId.equals(type.consentId)) {
                return true;
            }
        }
        return false;
    }
}

package com.welrafen.qxcalculator.model.parsedObjects;

import com.google.gson.reflect.TypeToken;
import com.welrafen.qxcalculator.model.contentItems.calculator.Unit;
import com.welrafen.qxcalculator.model.db.DBUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the screens edit it and the API sends it: the profile, the choices of the
 * personalization step, the consents and the settings.
 */
public class User extends JsonParcelable {
    public static final Creator<User> CREATOR = creator(User.class);

    public Long identifier;
    public String email;
    public String password;
    public String nameFirst;
    public String nameLast;
    public String userDescription;
    public String zip;
    public String npi;
    public String authToken;
    public String profileAdSegvars;
    public String tidMap;
    public String facebookId;
    public String facebookAccessToken;
    public String appleUniqueId;
    public String appleIdentityToken;
    public String appleAuthorizationCode;
    public String appleRefreshToken;
    public Profession profession;
    public Specialty specialty;
    public Location location;
    /** US units until the user picks others. */
    public Unit.UnitType unitType = Unit.UnitType.US_UNITS;
    public String defaultUnitsString;
    public Boolean showItemDescriptions;
    public Boolean autoOpenFirstQuestion;
    public Boolean pnEnabled;
    /** The consents sent with the next upload. */
    public List<ConsentUser> consents;
    /** The consents the user has given so far. */
    public List<ConsentUser> currentConsents = new ArrayList<>();
    /** The consents of the user's location that must be given. */
    public List<ConsentLocation> consentsRequired = new ArrayList<>();
    /** The consents the server asks the user to give. */
    public List<ConsentLocation> consentsToRequest;

    public User() {
    }

    public User(DBUser dbUser) {
        copyFromDbUser(dbUser);
    }

    public void copyFromDbUser(DBUser dbUser) {
        if (dbUser == null) {
            return;
        }
        identifier = dbUser.getIdentifier() != null && dbUser.getIdentifier().matches("\\d+") ? Long.valueOf(dbUser.getIdentifier()) : null;
        email = dbUser.getEmail();
        nameFirst = dbUser.getNameFirst();
        nameLast = dbUser.getNameLast();
        userDescription = dbUser.getUserDescription();
        zip = dbUser.getZip();
        npi = dbUser.getNpi();
        authToken = dbUser.getAuthToken();
        profileAdSegvars = dbUser.getProfileAdSegvars();
        tidMap = dbUser.getTidMap();
        profession = dbUser.getProfession();
        specialty = dbUser.getSpecialty();
        location = dbUser.getLocation();
        defaultUnitsString = dbUser.getDefaultUnits();
        unitType = Unit.UnitType.convertStringToType(defaultUnitsString);
        showItemDescriptions = dbUser.getShowItemDescription();
        autoOpenFirstQuestion = dbUser.getAutoEnterFirstQuestion();
        pnEnabled = dbUser.getPnEnabled();
        if (dbUser.getConsents() != null) {
            currentConsents = GSON.fromJson(dbUser.getConsents(), new TypeToken<List<ConsentUser>>() {}.getType());
        }
        consentsRequired = ConsentLocation.requiredConsents(location != null ? location.consents : null);
        consentsToRequest = dbUser.getConsentsToRequestFilteredForApp();
    }

    /** Whether the user's location is the United States (location 1). */
    public boolean isUsUser() {
        return location != null && Long.valueOf(1L).equals(location.identifier);
    }

    /** The required consents of the user's location, terms, privacy and cookies left out. */
    public List<ConsentLocation> requiredConsentsNotIncludingTermsPrivacyCookies() {
        List<ConsentLocation> required = new ArrayList<>();
        for (ConsentLocation consent : ConsentLocation.requiredConsents(location != null ? location.consents : null)) {
            if (!consent.isTermsPrivacyOrCookies()) {
                required.add(consent);
            }
        }
        return required;
    }

    /** Keeps only the terms, privacy and cookies consents. */
    public void clearConsentsNotIncludingTermsPrivacyCookies() {
        List<ConsentUser> kept = new ArrayList<>();
        if (consents != null) {
            for (ConsentUser consent : consents) {
                for (ConsentLocation.ConsentType type : ConsentLocation.ConsentType.POLICIES) {
                    if (type.consentId.equals(consent.consentId)) {
                        kept.add(consent);
                    }
                }
            }
        }
        consents = kept;
    }

    /** Gives the terms, privacy and cookies consents, as signing up does. */
    public void acceptTermsPrivacyCookiesPolicies() {
        clearConsentsNotIncludingTermsPrivacyCookies();
        for (ConsentLocation.ConsentType type : ConsentLocation.ConsentType.POLICIES) {
            boolean present = false;
            for (ConsentUser consent : consents) {
                present |= type.consentId.equals(consent.consentId);
            }
            if (!present) {
                ConsentUser consent = new ConsentUser(type);
                consent.identifier = type.consentId;
                consent.isOptIn = true;
                consent.isExplicit = true;
                consents.add(consent);
            }
        }
    }
}

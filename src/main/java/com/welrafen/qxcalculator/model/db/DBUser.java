/*
 * Holds the app user's row as a greenDAO entity and adds views built from it. Profession,
 * Specialty and Location objects are assembled from id and name pairs, consent lists are kept as
 * JSON through Gson, and recent and favorite content items are queried through the session. The
 * DAO must attach the entity through __setDaoSession before getRecentItems, getFavoriteItems or
 * update runs, or these throw DaoException; getLocation and setLocation instead skip the consent
 * table when detached. The recent list is cached on the object until resetRecentItems, while
 * favorites are queried on every call.
 */
package com.welrafen.qxcalculator.model.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentLocation;
import com.welrafen.qxcalculator.model.parsedObjects.Location;
import com.welrafen.qxcalculator.model.parsedObjects.Profession;
import com.welrafen.qxcalculator.model.parsedObjects.Specialty;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * The signed-in user, one row of the user database: the profile, the choices of the
 * personalization step, the settings, and the push and sync flags.
 */
public class DBUser {

    private Long id;
    private String identifier;
    private String email;
    private String nameFirst;
    private String nameLast;
    private String userDescription;
    private String zip;
    private String npi;
    private String password;
    private String sessionId;
    private String authToken;
    private String facebookId;
    private String facebookAccessToken;
    private String appleRefreshToken;
    /**
     * professionId and professionName are read and written as a pair by getProfession and
     * setProfession; specialty and location below work the same way.
     */
    private Long professionId;
    private String professionName;
    private Long specialtyId;
    private String specialtyName;
    /**
     * Also serves, in string form, as the key into the DBConsentLocation table.
     */
    private Long locationId;
    private String locationName;
    private String defaultUnits;
    private Boolean showItemDescription;
    private Boolean autoEnterFirstQuestion;
    private Boolean pnEnabled;
    private Boolean pnTokenSentToListServer;
    private Boolean pnTokenSentToCalculateServer;
    /**
     * Checked by canEditDebugGroup.
     */
    private String debugGroups;
    private String profileAdSegvars;
    private String tidMap;
    private Long identifierForLegacyUser;
    private java.util.Date updateProfilePromptTime;
    private Boolean needsToSyncWithCalculateServer;
    private Boolean forceSyncWithCalcApi;
    private Boolean medscapeAccntOptIn;
    /**
     * A JSON array of ConsentLocation objects, parsed by getConsentsToRequestFilteredForApp.
     */
    private String consentsToRequest;
    private String consents;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBUserDao myDao;

    /**
     * Cached result of getRecentItems; null means it has not been loaded yet or was reset.
     */
    private List<DBContentItem> recentItems;

    /**
     * Leaves every field null, including the session, so the list getters and update throw until
     * the entity is attached.
     */
    public DBUser() {
    }

    public DBUser(Long id) {
        this.id = id;
    }

    /**
     * Sets every column field in argument order, but not the session or the cached recent list.
     */
    public DBUser(Long id, String identifier, String email, String nameFirst, String nameLast, String userDescription, String zip, String npi, String password, String sessionId, String authToken, String facebookId, String facebookAccessToken, String appleRefreshToken, Long professionId, String professionName, Long specialtyId, String specialtyName, Long locationId, String locationName, String defaultUnits, Boolean showItemDescription, Boolean autoEnterFirstQuestion, Boolean pnEnabled, Boolean pnTokenSentToListServer, Boolean pnTokenSentToCalculateServer, String debugGroups, String profileAdSegvars, String tidMap, Long identifierForLegacyUser, java.util.Date updateProfilePromptTime, Boolean needsToSyncWithCalculateServer, Boolean forceSyncWithCalcApi, Boolean medscapeAccntOptIn, String consentsToRequest, String consents) {
        this.id = id;
        this.identifier = identifier;
        this.email = email;
        this.nameFirst = nameFirst;
        this.nameLast = nameLast;
        this.userDescription = userDescription;
        this.zip = zip;
        this.npi = npi;
        this.password = password;
        this.sessionId = sessionId;
        this.authToken = authToken;
        this.facebookId = facebookId;
        this.facebookAccessToken = facebookAccessToken;
        this.appleRefreshToken = appleRefreshToken;
        this.professionId = professionId;
        this.professionName = professionName;
        this.specialtyId = specialtyId;
        this.specialtyName = specialtyName;
        this.locationId = locationId;
        this.locationName = locationName;
        this.defaultUnits = defaultUnits;
        this.showItemDescription = showItemDescription;
        this.autoEnterFirstQuestion = autoEnterFirstQuestion;
        this.pnEnabled = pnEnabled;
        this.pnTokenSentToListServer = pnTokenSentToListServer;
        this.pnTokenSentToCalculateServer = pnTokenSentToCalculateServer;
        this.debugGroups = debugGroups;
        this.profileAdSegvars = profileAdSegvars;
        this.tidMap = tidMap;
        this.identifierForLegacyUser = identifierForLegacyUser;
        this.updateProfilePromptTime = updateProfilePromptTime;
        this.needsToSyncWithCalculateServer = needsToSyncWithCalculateServer;
        this.forceSyncWithCalcApi = forceSyncWithCalcApi;
        this.medscapeAccntOptIn = medscapeAccntOptIn;
        this.consentsToRequest = consentsToRequest;
        this.consents = consents;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, so update then throws.
        myDao = daoSession != null ? daoSession.getDBUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNameFirst() {
        return nameFirst;
    }

    public void setNameFirst(String nameFirst) {
        this.nameFirst = nameFirst;
    }

    public String getNameLast() {
        return nameLast;
    }

    public void setNameLast(String nameLast) {
        this.nameLast = nameLast;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getNpi() {
        return npi;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookAccessToken() {
        return facebookAccessToken;
    }

    public void setFacebookAccessToken(String facebookAccessToken) {
        this.facebookAccessToken = facebookAccessToken;
    }

    public String getAppleRefreshToken() {
        return appleRefreshToken;
    }

    public void setAppleRefreshToken(String appleRefreshToken) {
        this.appleRefreshToken = appleRefreshToken;
    }

    public Long getProfessionId() {
        return professionId;
    }

    public void setProfessionId(Long professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public Long getSpecialtyId() {
        return specialtyId;
    }

    public void setSpecialtyId(Long specialtyId) {
        this.specialtyId = specialtyId;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDefaultUnits() {
        return defaultUnits;
    }

    public void setDefaultUnits(String defaultUnits) {
        this.defaultUnits = defaultUnits;
    }

    public Boolean getShowItemDescription() {
        return showItemDescription;
    }

    public void setShowItemDescription(Boolean showItemDescription) {
        this.showItemDescription = showItemDescription;
    }

    public Boolean getAutoEnterFirstQuestion() {
        return autoEnterFirstQuestion;
    }

    public void setAutoEnterFirstQuestion(Boolean autoEnterFirstQuestion) {
        this.autoEnterFirstQuestion = autoEnterFirstQuestion;
    }

    public Boolean getPnEnabled() {
        return pnEnabled;
    }

    public void setPnEnabled(Boolean pnEnabled) {
        this.pnEnabled = pnEnabled;
    }

    public Boolean getPnTokenSentToListServer() {
        return pnTokenSentToListServer;
    }

    public void setPnTokenSentToListServer(Boolean pnTokenSentToListServer) {
        this.pnTokenSentToListServer = pnTokenSentToListServer;
    }

    public Boolean getPnTokenSentToCalculateServer() {
        return pnTokenSentToCalculateServer;
    }

    public void setPnTokenSentToCalculateServer(Boolean pnTokenSentToCalculateServer) {
        this.pnTokenSentToCalculateServer = pnTokenSentToCalculateServer;
    }

    public String getDebugGroups() {
        return debugGroups;
    }

    public void setDebugGroups(String debugGroups) {
        this.debugGroups = debugGroups;
    }

    /** Only a user whom the server has put in a debug group may change the groups. */
    public boolean canEditDebugGroup() {
        // An empty string counts the same as null: "" gives false, while any non-empty text, even
        // a single space, gives true.
        return debugGroups != null && !debugGroups.isEmpty();
    }

    public String getProfileAdSegvars() {
        return profileAdSegvars;
    }

    public void setProfileAdSegvars(String profileAdSegvars) {
        this.profileAdSegvars = profileAdSegvars;
    }

    public String getTidMap() {
        return tidMap;
    }

    public void setTidMap(String tidMap) {
        this.tidMap = tidMap;
    }

    public Long getIdentifierForLegacyUser() {
        return identifierForLegacyUser;
    }

    public void setIdentifierForLegacyUser(Long identifierForLegacyUser) {
        this.identifierForLegacyUser = identifierForLegacyUser;
    }

    public java.util.Date getUpdateProfilePromptTime() {
        return updateProfilePromptTime;
    }

    public void setUpdateProfilePromptTime(java.util.Date updateProfilePromptTime) {
        this.updateProfilePromptTime = updateProfilePromptTime;
    }

    public Boolean getNeedsToSyncWithCalculateServer() {
        return needsToSyncWithCalculateServer;
    }

    public void setNeedsToSyncWithCalculateServer(Boolean needsToSyncWithCalculateServer) {
        this.needsToSyncWithCalculateServer = needsToSyncWithCalculateServer;
    }

    public Boolean getForceSyncWithCalcApi() {
        return forceSyncWithCalcApi;
    }

    public void setForceSyncWithCalcApi(Boolean forceSyncWithCalcApi) {
        this.forceSyncWithCalcApi = forceSyncWithCalcApi;
    }

    public Boolean getMedscapeAccntOptIn() {
        return medscapeAccntOptIn;
    }

    public void setMedscapeAccntOptIn(Boolean medscapeAccntOptIn) {
        this.medscapeAccntOptIn = medscapeAccntOptIn;
    }

    public String getConsentsToRequest() {
        return consentsToRequest;
    }

    public void setConsentsToRequest(String consentsToRequest) {
        this.consentsToRequest = consentsToRequest;
    }

    public String getConsents() {
        return consents;
    }

    public void setConsents(String consents) {
        this.consents = consents;
    }

    public Profession getProfession() {
        // The result depends on the id alone: a stored name with a null id still gives null, and
        // each call builds a new Profession.
        return professionId == null ? null : new Profession(professionId, professionName);
    }

    public void setProfession(Profession profession) {
        // A null profession clears both the id and the name.
        professionId = profession != null ? profession.identifier : null;
        professionName = profession != null ? profession.name : null;
    }

    public Specialty getSpecialty() {
        // Like getProfession: null when specialtyId is null, otherwise a new Specialty on each
        // call.
        return specialtyId == null ? null : new Specialty(specialtyId, specialtyName);
    }

    public void setSpecialty(Specialty specialty) {
        // A null specialty clears both fields.
        specialtyId = specialty != null ? specialty.identifier : null;
        specialtyName = specialty != null ? specialty.name : null;
    }

    /** The user's location, with the consents it asks of its users when they were stored. */
    public Location getLocation() {
        // A name stored without an id is ignored, and the result is null.
        if (locationId == null) {
            return null;
        }
        Location location = new Location(locationId, locationName);
        // The lookup key is the id as text, so id 42 matches the identifier "42"; when detached,
        // no query runs and the Location is returned without stored consents.
        DBConsentLocation consents = daoSession == null ? null : daoSession.getDBConsentLocationDao().queryBuilder()
                .where(DBConsentLocationDao.Properties.LocationIdentifier.eq(locationId.toString())).unique();
        // If no consent row exists for this location, consents stays as the Location constructor
        // left it.
        if (consents != null) {
            // The TypeToken carries the element type through to Gson so that the JSON array
            // becomes a List of ConsentLocation.
            location.consents = new Gson().fromJson(consents.getConsents(), new TypeToken<List<ConsentLocation>>() {}.getType());
        }
        return location;
    }

    /** Keeps the location, and its consents when it carries them. */
    public void setLocation(Location location) {
        // The id and name are always replaced, even when the consents below are not written.
        locationId = location != null ? location.identifier : null;
        locationName = location != null ? location.name : null;
        // Consents are written only when a location with a non-null consents list arrives on an
        // attached entity; otherwise any row already stored for that location stays as it is.
        if (location != null && location.consents != null && daoSession != null) {
            DBConsentLocationDao dao = daoSession.getDBConsentLocationDao();
            // Earlier rows for this location are removed first, so one row per location remains
            // and the unique() lookup in getLocation never sees several.
            dao.queryBuilder().where(DBConsentLocationDao.Properties.LocationIdentifier.eq(locationId.toString())).buildDelete().executeDeleteWithoutDetachingEntities();
            // A null id lets the database assign the key, and the consents list is stored as Gson
            // JSON text.
            dao.insert(new DBConsentLocation(null, locationId.toString(), new Gson().toJson(location.consents)));
        }
    }

    /** The consents the server asks the user to give, as this app shows them. */
    public List<ConsentLocation> getConsentsToRequestFilteredForApp() {
        // Returns null, not an empty list, when nothing is stored.
        if (consentsToRequest == null) {
            return null;
        }
        // The stored JSON is parsed as it is, with no filtering step here.
        return new Gson().fromJson(consentsToRequest, new TypeToken<List<ConsentLocation>>() {}.getType());
    }

    /** The recently used content items, most recent first; kept until resetRecentItems. */
    public synchronized List<DBContentItem> getRecentItems() {
        // Runs only on the first call after creation or after resetRecentItems; a detached entity
        // throws here. Rows are those stored with isRecent as 1, and a NULL lastUsedDate sorts
        // last in descending order, so dates 300, NULL and 100 come back as 300, 100, NULL.
        if (recentItems == null) {
            recentItems = requireSession().getDBContentItemDao().queryBuilder()
                    .where(DBContentItemDao.Properties.IsRecent.eq(true))
                    .orderDesc(DBContentItemDao.Properties.LastUsedDate)
                    .list();
        }
        return recentItems;
    }

    /**
     * Synchronized together with getRecentItems, so a reset cannot happen in the middle of a load;
     * the next call queries again.
     */
    public synchronized void resetRecentItems() {
        recentItems = null;
    }

    /** The favorite content items, most recently used first. */
    public List<DBContentItem> getFavoriteItems() {
        // Not cached and not synchronized: each call runs a fresh query, and it throws if the
        // entity is detached.
        return requireSession().getDBContentItemDao().queryBuilder()
                .where(DBContentItemDao.Properties.IsFavorite.eq(true))
                .orderDesc(DBContentItemDao.Properties.LastUsedDate)
                .list();
    }

    /**
     * Shared by both list getters so that they fail in the same way when no session is attached.
     */
    private DaoSession requireSession() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // myDao is set only by __setDaoSession with a non-null session, so this covers both
        // entities that were never attached and those that were detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every column field of this object to its row, matched by id.
        myDao.update(this);
    }
}

/*
 * Holds one content item row as a greenDAO entity, plus a list of categories that is resolved on
 * demand. The DAO fills the column fields from a cursor and then calls __setDaoSession when it
 * attaches the entity. getCategories uses that session to look up each identifier in
 * categoryIdentifiers through the category DAO, and it keeps the result on the object.
 * overrideName sits outside the column fields, so the DAO neither reads nor writes it.
 */
package com.welrafen.qxcalculator.model.db;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * A calculator or other content item: its name and description, its categories, and whether the
 * user used it recently or made it a favorite.
 */
public class DBContentItem {
    /** A display name that replaces the stored one; not kept in the database. */
    public String overrideName;


    private Long id;
    private String identifier;
    private String name;
    private String description;
    private String type;
    private java.util.Date dateAdded;
    /**
     * Stored as a plain number rather than a Date, and DBUser sorts both its recent and its
     * favorite lists by it in descending order.
     */
    private Long lastUsedDate;
    /**
     * The three Boolean flags can be null, which the DAO stores as SQL NULL, a state separate from
     * false.
     */
    private Boolean isRecent;
    private Boolean isFavorite;
    private Boolean isNew;
    /**
     * Comma-separated category identifiers; getCategories trims the spaces around each one, so "a,
     * b" and "a,b" resolve to the same categories.
     */
    private String categoryIdentifiers;
    private String questionHeader;
    private Boolean forceEnterQuestions;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until getCategories first runs, then the cached result.
     */
    private List<DBCategory> categories;

    public DBContentItem() {
    }

    public DBContentItem(Long id) {
        this.id = id;
    }

    /**
     * Full constructor used by the DAO's readEntity; its argument order must follow the column
     * order 0 to 12.
     */
    public DBContentItem(Long id, String identifier, String name, String description, String type, java.util.Date dateAdded, Long lastUsedDate, Boolean isRecent, Boolean isFavorite, Boolean isNew, String categoryIdentifiers, String questionHeader, Boolean forceEnterQuestions) {
        this.id = id;
        this.identifier = identifier;
        this.name = name;
        this.description = description;
        this.type = type;
        this.dateAdded = dateAdded;
        this.lastUsedDate = lastUsedDate;
        this.isRecent = isRecent;
        this.isFavorite = isFavorite;
        this.isNew = isNew;
        this.categoryIdentifiers = categoryIdentifiers;
        this.questionHeader = questionHeader;
        this.forceEnterQuestions = forceEnterQuestions;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session is accepted here, and getCategories then throws if its cache is still
        // empty.
        this.daoSession = daoSession;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public java.util.Date getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(java.util.Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public Long getLastUsedDate() {
        return lastUsedDate;
    }

    public void setLastUsedDate(Long lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    public Boolean getIsRecent() {
        return isRecent;
    }

    public void setIsRecent(Boolean isRecent) {
        this.isRecent = isRecent;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public String getCategoryIdentifiers() {
        return categoryIdentifiers;
    }

    public void setCategoryIdentifiers(String categoryIdentifiers) {
        this.categoryIdentifiers = categoryIdentifiers;
    }

    public String getQuestionHeader() {
        return questionHeader;
    }

    public void setQuestionHeader(String questionHeader) {
        this.questionHeader = questionHeader;
    }

    public Boolean getForceEnterQuestions() {
        return forceEnterQuestions;
    }

    public void setForceEnterQuestions(Boolean forceEnterQuestions) {
        this.forceEnterQuestions = forceEnterQuestions;
    }

    /** The categories named in categoryIdentifiers (comma separated), in that order. */
    public List<DBCategory> getCategories() {
        // The list is built once and then kept, so a later setCategoryIdentifiers call does not
        // change what this returns.
        if (categories == null) {
            // Detachment is checked only while nothing is cached; a list loaded earlier is still
            // returned after detachment.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DBCategory> found = new ArrayList<>();
            // A null or empty string gives an empty list, which is cached like any other result.
            if (categoryIdentifiers != null && !categoryIdentifiers.isEmpty()) {
                // One query runs per identifier, and order and duplicates are kept: "b,a,b" yields
                // b, a, b if all three are found.
                for (String identifier : categoryIdentifiers.split(",")) {
                    DBCategory category = daoSession.getDBCategoryDao().queryBuilder()
                            .where(DBCategoryDao.Properties.Identifier.eq(identifier.trim())).unique();
                    // Identifiers with no matching category are dropped, so "a,missing" yields
                    // only a.
                    if (category != null) {
                        found.add(category);
                    }
                }
            }
            categories = found;
        }
        return categories;
    }
}

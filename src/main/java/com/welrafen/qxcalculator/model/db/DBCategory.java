package com.welrafen.qxcalculator.model.db;

import java.util.List;

import de.greenrobot.dao.DaoException;

/** A category of content items; a category may hold sub-categories (those naming it as parent). */
public class DBCategory {
    /** A display name that replaces the stored one; not kept in the database. */
    public String overrideName;


    private Long id;
    private String identifier;
    private String name;
    private String parentIdentifier;
    private Integer position;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<DBCategory> subCategories;

    public DBCategory() {
    }

    public DBCategory(Long id) {
        this.id = id;
    }

    public DBCategory(Long id, String identifier, String name, String parentIdentifier, Integer position) {
        this.id = id;
        this.identifier = identifier;
        this.name = name;
        this.parentIdentifier = parentIdentifier;
        this.position = position;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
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

    public String getParentIdentifier() {
        return parentIdentifier;
    }

    public void setParentIdentifier(String parentIdentifier) {
        this.parentIdentifier = parentIdentifier;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /** The categories whose parent is this one, by position. */
    public List<DBCategory> getSubCategories() {
        if (subCategories == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            subCategories = daoSession.getDBCategoryDao().queryBuilder()
                    .where(DBCategoryDao.Properties.ParentIdentifier.eq(identifier))
                    .orderAsc(DBCategoryDao.Properties.Position)
                    .list();
        }
        return subCategories;
    }
}

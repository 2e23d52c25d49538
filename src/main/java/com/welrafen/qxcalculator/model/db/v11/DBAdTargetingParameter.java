/*
 * Holds one ad targeting key and value, linked to its ad setting through adSettingId. It carries
 * no logic, and its boxed types let every field, the id included, stay null.
 */
package com.welrafen.qxcalculator.model.db.v11;

public class DBAdTargetingParameter {

    private Long id;

    private String identifier;

    private String key;

    private String value;

    /**
     * Refers by id to the ad setting this parameter belongs to; nothing in this class checks that
     * such a row exists.
     */
    private Long adSettingId;

    public DBAdTargetingParameter() {
    }

    public Long getAdSettingId() {
        return adSettingId;
    }

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setAdSettingId(Long AdSettingId) {
        this.adSettingId = AdSettingId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets only the id and leaves the identifier, key, value and link null.
     */
    public DBAdTargetingParameter(Long id) {
        this.id = id;
    }

    public DBAdTargetingParameter(Long id, String identifier, String key, String value,
            Long AdSettingId) {
        this.id = id;
        this.identifier = identifier;
        this.key = key;
        this.value = value;
        this.adSettingId = AdSettingId;
    }

}

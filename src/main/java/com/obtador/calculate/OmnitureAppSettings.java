/*
 * Gives the Omniture tracking library fixed settings: a base URL, an empty default section, action
 * name and app id, and page-name flags. The flags lowercase names and turn spaces into dashes,
 * without a trailing slash or normalization. CalculateApplication installs it on OmnitureState and
 * uses its empty default section as the starting section.
 */
package com.obtador.calculate;

import com.welrafen.omniture.IOmnitureAppSettings;

public class OmnitureAppSettings implements IOmnitureAppSettings {
    public OmnitureAppSettings() {}

    @Override
    public String getBaseUrl() {
        return "calc.example/app/calculator-app";
    }

    @Override
    public String getDefaultSection() {
        return "";
    }

    @Override
    public String getDefaultActionName() {
        return "";
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public boolean getEnableTrailingForwardSlash() {
        return false;
    }

    @Override
    public boolean getNormalizePageNames() {
        return false;
    }

    @Override
    public boolean getPageNameToLowerCase() {
        return true;
    }

    @Override
    public boolean getReplaceSpaceWithDash() {
        return true;
    }
}

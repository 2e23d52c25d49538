/*
 * Builds the parameters for one ad request: a slot position and allowed sizes chosen from the ad
 * type, plus a string map of targeting keys. getADParams layers fixed keys, the app version, the
 * content item's fields, the signed-in user's mapped profile values and a page-view id into one
 * HashMap, so keys put later replace earlier ones. CalcAdParamsFactory fills all four fields;
 * getPos, getAdSizes and isValid dereference adType, so it must be set before they run.
 */
package com.obtador.calculate;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdSize;
import com.obtador.calculate.utils.AdUtils;
import com.welrafen.ads.IAdParams;
import com.welrafen.ads.model.Pos;
import com.welrafen.ads.model.PosBuilder;
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType;
import com.welrafen.mapper.classes.WBMDMapper;
import com.welrafen.mapper.classes.WBMDMappingType;
import com.welrafen.mapper.model.MappedItem;
import com.welrafen.omniture.utils.PvidGenerator;
import com.welrafen.qxcalculator.managers.IAdParamsFactory;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.util.SharedPreferenceHelper;

import java.io.IOException;
import java.util.HashMap;

public class CalcAdParams implements IAdParams {

    public static final String AD_UNIT_ID = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT";
    /**
     * Set by the four-argument constructor. A null contentItem drops every item key except "pc",
     * and a null or empty generatedPVID makes getADParams generate a fresh id.
     */
    public Context context;
    public IAdParamsFactory.AdType adType;
    public ContentItem contentItem;
    public String generatedPVID;
    /**
     * getNativeTemplates returns this same array, and its length stays at three, so isValid
     * returns true for any non-null adType.
     */
    private String[] nativeTemplates = {"11864416", "11848473", "11905570"};

    public CalcAdParams() {
    }

    public CalcAdParams(Context context, IAdParamsFactory.AdType adType, ContentItem contentItem, String generatedPVID) {
        this.adType = adType;
        this.context = context;
        this.contentItem = contentItem;
        this.generatedPVID = generatedPVID;
    }

    @Override
    public String getAdUnitID() {
        return AD_UNIT_ID;
    }

    @Override
    public Pos getPos() {
        // STICKY maps to the sticky adhesive position and INLINE to the inline one; any other type
        // falls through to a custom position built from 0 and two empty arrays.
        if (adType.equals(IAdParamsFactory.AdType.STICKY)) {
            return PosBuilder.INSTANCE.stickyAdhesive();
        } else if (adType.equals(IAdParamsFactory.AdType.INLINE)) {
            return PosBuilder.INSTANCE.inline();
        }
        return PosBuilder.INSTANCE.custom(0, new NativeCustomFormatAdType[0], new AdSize[0]);
    }

    public AdSize[] getAdSizes() {
        // The sizes follow the same type split as getPos. STICKY allows two banner sizes, INLINE
        // adds 300x250 and 300x400 for four in all, and other types get an empty array.
        if (adType.equals(IAdParamsFactory.AdType.STICKY)) {
            return new AdSize[]{new AdSize(320, 50), new AdSize(300, 50)};
        } else if (adType.equals(IAdParamsFactory.AdType.INLINE)) {
            return new AdSize[]{new AdSize(320, 50), new AdSize(300, 50), new AdSize(300, 250), new AdSize(300, 400)};
        }
        return new AdSize[]{};
    }

    public String[] getNativeTemplates() {
        return nativeTemplates;
    }

    @Override
    public HashMap<String, String> getADParams() {
        // String.valueOf turns the stored ads environment setting into the "env" value.
        String adEnv = String.valueOf(SharedPreferenceHelper.getInstance().getAdsEnvironment());
        HashMap<String, String> map = new HashMap<>();
        map.put("auth", "1");
        map.put("env", adEnv);
        map.put("cn", "1");
        // The order of these puts matters because putAll overwrites on a clash. A profile segvar
        // such as "env=x" replaces the fixed env value, and profile keys win over content keys.
        map.put("mapp", getMAPP());
        map.putAll(getContentItemParams());
        map.putAll(createProfileSpecificDataMap());
        // pvid is put last so no segvar can override it. An empty passed id is treated like null,
        // and a new one is generated on each call.
        if (generatedPVID != null && !generatedPVID.isEmpty()) {
            map.put("pvid", generatedPVID);
        } else {
            map.put("pvid", PvidGenerator.INSTANCE.generatePVID());
        }
        return map;
    }

    private String getMAPP() {
        // Strips every dot from the version string, so "9.3.1" becomes "931". When no version is
        // returned, the fixed "22" is used.
        String versionNo = AdUtils.getApplicationVersion(context);
        if (versionNo != null) {
            return versionNo.replace(".", "");
        }
        return "22";
    }

    private HashMap<String, String> getContentItemParams() {
        HashMap<String, String> map = new HashMap<>();
        // "pc" is always present. Each concept and specialty key is added only when its field is
        // non-null, but "art" is put even when identifier is null, which HashMap allows.
        map.put("pc", "content");
        if (contentItem != null) {
            if (contentItem.allConcept != null) {
                map.put("ac", contentItem.allConcept);
            }
            if (contentItem.leadConcept != null) {
                map.put("scg", contentItem.leadConcept);
            }
            if (contentItem.leadSpecialty != null) {
                map.put("ssp", contentItem.leadSpecialty);
            }
            if (contentItem.allSpecialty != null) {
                map.put("as", contentItem.allSpecialty);
            }
            map.put("art", contentItem.identifier);
        }

        return map;
    }

    public HashMap<String, String> createProfileSpecificDataMap() {
        HashMap<String, String> params = new HashMap<>();
        //User Profile Info
        DBUser dbUser = UserManager.getInstance().getDbUser();
        WBMDMapper mapper = WBMDMapper.getInstance();
        if (dbUser != null && mapper != null) {

            //ums profile location
            if (dbUser.getLocation() != null && dbUser.getLocation().getName() != null) {
                // Location is looked up by name, and specialty and profession by identifier text.
                // A key is added only when both the mapping and its id exist.
                MappedItem mappedItem = mapper.getBelteNexMapping(dbUser.getLocation().getName(), WBMDMappingType.LOCATION);
                if (mappedItem != null && mappedItem.getId() != null) {
                    params.put("ct", mappedItem.getId());
                }
            }

            //ums profile specialty
            if (dbUser.getSpecialty() != null && dbUser.getSpecialty().getIdentifier() != null) {
                MappedItem mappedItem = mapper.getBelteNexMapping(dbUser.getSpecialty().getIdentifier().toString(), WBMDMappingType.SPECIALTY);
                if (mappedItem != null && mappedItem.getId() != null) {
                    params.put("usp", mappedItem.getId());
                }
            }

            //ums profile profession
            if (dbUser.getProfession() != null && dbUser.getProfession().getIdentifier() != null) {
                MappedItem mappedItem = mapper.getBelteNexMapping(dbUser.getProfession().getIdentifier().toString(), WBMDMappingType.PROFESSION);
                if (mappedItem != null && mappedItem.getId() != null) {
                    params.put("pf", mappedItem.getId());
                }
            }

            //profileAdSegvar values
            if (dbUser.getProfileAdSegvars() != null) {
                String profileAdSegvars = dbUser.getProfileAdSegvars();
                if (profileAdSegvars != null) {
                    // Segvars are ';'-separated key=value pairs, and pieces without '=' are
                    // skipped. "a=b" gives a→b, and "a=" gives a→"" because split drops the
                    // trailing empty string. "a=b=c" keeps only b, and a repeated key keeps its
                    // last value.
                    String[] profileAdSegvarParams = profileAdSegvars.split(";");

                    for(int i = 0; i < profileAdSegvarParams.length; i++) {
                        String currentParam = profileAdSegvarParams[i];
                        if (currentParam.contains("=")) {
                            String[] splitParamKeyValue = currentParam.split("=");
                            String key = "";
                            String value = "";
                            if (splitParamKeyValue.length > 0 && splitParamKeyValue[0] != null) {
                                key = splitParamKeyValue[0];
                            }
                            if (splitParamKeyValue.length > 1 && splitParamKeyValue[1] != null) {
                                value = splitParamKeyValue[1];
                            }
                            params.put(key, value);
                        }
                    }
                }
            }

            if(dbUser.getTidMap() != null && !dbUser.getTidMap().isEmpty()) {
                // tidMap is parsed as a JSON object of string values, and only its "2001" entry is
                // copied, as "tar". If parsing throws, the exception is printed and the map built
                // so far is still returned.
                ObjectMapper jsonMapper = new ObjectMapper();

                TypeReference<HashMap<String, String>> typeRef =
                        new TypeReference<HashMap<String, String>>() {};

                HashMap<String,String> hashMap = null;
                try {
                    hashMap = jsonMapper.readValue(dbUser.getTidMap(), typeRef);
                    if (hashMap.get("2001") != null) {
                        params.put("tar", hashMap.get("2001"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return params;
    }

    @Override
    public boolean isValid() {
        // Return true with either ad sizes or ad templates.
        return (getAdSizes() != null && getAdSizes().length > 0) || (getNativeTemplates() != null && getNativeTemplates().length > 0);
    }
}

/*
 * Turns a link path into a deep-link kind plus the value of its ecd query parameter; both stay at
 * their defaults (null and NONE) when the path is null or empty.
 */
package com.obtador.calculate.model;

import android.net.UrlQuerySanitizer;

public class DeepLinkedItem
{
    public String   ecd; //value of the ecd query parameter
    public enum DeepLinkType
    {
        NONE,
        CONTENT_ITEM,
        ACCOUNT_DETAILS
    }

    public DeepLinkType deepLinkType = DeepLinkType.NONE;

    public DeepLinkedItem(String path)
    {
        if (path == null || path.isEmpty())
            return;

        /*
         * Find an ecd argument
         */

        if (path.contains("#")) { //ignore any content after the # symbol
            // Cutting at the first # keeps fragment text out of both the query parse and the
            // keyword checks below.
            path = path.substring(0, path.indexOf("#"));
        }

        UrlQuerySanitizer uqs = new UrlQuerySanitizer(path);

        String ecdString = uqs.getValue("ecd");
        this.ecd = ecdString;


        String pathLowerCase = path.toLowerCase();

        if (pathLowerCase.contains("calculator")) {
            this.deepLinkType = DeepLinkType.CONTENT_ITEM;
        } else if (pathLowerCase.contains("profile")) {
            this.deepLinkType = DeepLinkType.ACCOUNT_DETAILS;
        }

    }
}

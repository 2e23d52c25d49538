/*
 * Supplies the names of a database, a JSON content file and a resources zip.
 */
package com.welrafen.qxcalculator;

public interface FilesProvider {
    String databaseName();

    String contentJSONFileName();

    String resourcesZipFileName();
}

/*
 * Holds a version number read from the database's versions table and falls back to NO_VERSION when
 * that read fails.
 */
package com.elrador.app;

import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;

public class Version extends IdentifiableDatabaseObject {

    protected int version;
    public static int NO_VERSION = -1;

    public static Version getCurrentVersion() {
        String failinfo = "could not get the version from the versions table.";
        Version v = null;
        try {
            v = read(Version.class, SQL.GET_VERSION.prepared(), failinfo);
        } catch (Exception e) {
            // fall through
        }

        // A query that throws and an empty result both give NO_VERSION, which is -1.
        if (v == null) {
            v = new Version(NO_VERSION);
        }
        return v;
    }

    public Version() {
    }

    protected Version(int version) {
        setVersion(version);
    }

    public void setVersion(int version) {
        this.version = version;
    }
    public int getVersion() {
        return this.version;
    }
}

// Stand-in for com.elrinex.database.DfthDatabaseConfig of the device maker's database library (not served by any registry).
package com.elrinex.database;

/**
 * Stand-in for DfthDatabaseConfig of the device maker's database library (com.elrinex.database),
 * which no registry here serves: the name and version of the SDK's database, set in a chain.
 */
public class DfthDatabaseConfig {

    String mDbName;
    int mDbVersion = 1;

    public DfthDatabaseConfig setDbName(String dbName) {
        mDbName = dbName;
        return this;
    }

    public DfthDatabaseConfig setDbVersion(int dbVersion) {
        mDbVersion = dbVersion;
        return this;
    }
}

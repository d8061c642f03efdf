// Stand-in for com.elrinex.database.DfthDatabase of the device maker's database library (not served by any registry).
package com.elrinex.database;

import android.content.Context;
import android.util.Log;

import com.orm.SugarContext;
import com.orm.util.ManifestHelper;

/**
 * Stand-in for DfthDatabase of the device maker's database library (com.elrinex.database), which
 * no registry here serves. The SDK stores its records through Sugar ORM (SugarRecord in
 * RealLocalDatabase), so init opens Sugar's context and terminate closes it. Sugar 1.5 takes the
 * database name and version from the manifest's DATABASE and VERSION meta-data, not from code, so
 * init only logs when the configured ones differ from what Sugar will use.
 */
public class DfthDatabase {

    private static final String TAG = "DfthDatabase";

    private DfthDatabase() {
    }

    public static void init(Context context, DfthDatabaseConfig config) {
        if (config != null && config.mDbName != null) {
            String name = ManifestHelper.getDatabaseName(context);
            int version = ManifestHelper.getDatabaseVersion(context);
            if (!config.mDbName.equals(name) || config.mDbVersion != version) {
                Log.w(TAG, "数据库配置 " + config.mDbName + " v" + config.mDbVersion
                        + " 与清单中的 " + name + " v" + version + " 不同，Sugar 使用清单中的设置");
            }
        }
        SugarContext.init(context);
    }

    public static void terminate() {
        SugarContext.terminate();
    }
}

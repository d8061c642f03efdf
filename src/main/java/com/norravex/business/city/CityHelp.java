/*
 * Holds the single DBManager, creating it and copying its database file on first use. It also
 * holds the process-wide locate state and the located city, which CityActivity writes and
 * CityAdapter reads.
 */
package com.norravex.business.city;

import com.norravex.business.city.db.DBManager;
import com.norravex.business.city.model.LocateState;

public class CityHelp {

    private static DBManager mInstance;
    /**
     * Starts as LOCATING, so the location row shows locating text until a first result arrives.
     */
    private static LocateState locateState = LocateState.LOCATING;
    private static String city;

    public static DBManager init() {
        // The outer check skips the lock once the instance exists, and the inner check makes
        // copyDBFile run only once.
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager();
                    // 初始化数据库
                    mInstance.copyDBFile();
                }
            }
        }
        return mInstance;
    }

    public static LocateState getLocateState() {
        return locateState;
    }

    public static String getCity() {
        return city;
    }

    /**
     * Callers pass null for the city unless the state is SUCCESS.
     */
    public static void setLocateState(LocateState locateState, String city) {
        CityHelp.locateState = locateState;
        CityHelp.city = city;
    }
}

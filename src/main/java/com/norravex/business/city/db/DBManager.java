/*
 * Copies a bundled SQLite file from the app's assets into its private databases folder, then reads
 * area rows (id, parent_id, name) from its city table. copyDBFile writes the file only when it is
 * absent, so the queries find the bundled data; openOrCreateDatabase would otherwise create an
 * empty database with no city table. getAllCities returns a hard-coded hot-city list for parent 0
 * and otherwise the children of an area. getAllProvinces caches the top-level rows in a field and
 * puts a hot-city entry in front of them.
 */
package com.norravex.business.city.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.norravex.R;
import com.norravex.business.city.model.City;
import com.norravex.kits.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private String DB_PATH;
    private static final String DB_NAME = "provinces_cites";
    private static final String ASSETS_NAME = "provinces_cites";
    private static final int BUFFER_SIZE = 1024;

    private static final String ID = "id";
    private static final String PARENT_ID = "parent_id";
    private static final String NAME = "name";
    private ArrayList<City> provinces;

    public DBManager() {
        // With the usual data directory of /data, this builds /data/data/<package>/databases/,
        // ending in a separator so DB_NAME can be appended directly.
        DB_PATH = File.separator + "data"
                + Environment.getDataDirectory().getAbsolutePath() + File.separator
                + BaseApp.getApp().getPackageName() + File.separator + "databases"
                + File.separator;
    }

    public void copyDBFile() {
        File dir = new File(DB_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(DB_PATH + DB_NAME);
        // An existing file is kept as is, so a changed asset reaches the device only if the old
        // file is removed first.
        if (!file.exists()) {
            try {
                InputStream is = BaseApp.getApp().getResources().getAssets().open(ASSETS_NAME);
                FileOutputStream fos = new FileOutputStream(file);

                int length = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytes actually read, so a short final chunk is copied exactly.
                while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                // A failed copy is only printed; callers get no signal and later queries hit
                // whatever file exists.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取某个地区下的下一级数据
     *
     */
    public List<City> getAllCities(int parentId) {
        // For parentId 0 the database is not read: the list starts with a default City followed by
        // twelve named cities.
        List<City> allCities = new ArrayList<City>();
        if (parentId == 0) {
            allCities.add(new City());
            allCities.add(new City("北京"));
            allCities.add(new City("上海"));
            allCities.add(new City("广州"));
            allCities.add(new City("深圳"));
            allCities.add(new City("杭州"));
            allCities.add(new City("南京"));
            allCities.add(new City("天津"));
            allCities.add(new City("武汉"));
            allCities.add(new City("重庆"));
            allCities.add(new City("成都"));
            allCities.add(new City("厦门"));
            allCities.add(new City("西安"));
        } else {

            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
            Cursor cursor = db.rawQuery("select id,name from city where parent_id=?", new String[]{String.valueOf(parentId)});

            // An area with no children falls back to its own row, so a leaf returns a one-element
            // list holding itself rather than an empty list.
            if (cursor.getCount() == 0) {
                cursor.close();
                cursor = db.rawQuery("select id,name from city where id=?", new String[]{String.valueOf(parentId)});
            }
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(ID));
                String name = cursor.getString(cursor.getColumnIndex(NAME));
                allCities.add(new City(id, name));
            }
            cursor.close();
            db.close();
        }
        return allCities;
    }


    /**
     * 获取所有大陆的省份信息
     * 第一个省份数据为city = “热门城市”
     */
    public List<City> getAllProvinces() {
        // The query runs only on the first call or after the cached list became empty; later calls
        // return the same list object, so changes made by a caller persist.
        if (provinces == null || provinces.size() == 0) {
            provinces = new ArrayList<City>();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
            // Rows with parent_id 0 are the top level of the hierarchy.
            Cursor cursor = db.rawQuery("select id,parent_id,name from city where parent_id=?", new String[]{"0"});
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(ID));
                int parentId = cursor.getInt(cursor.getColumnIndex(PARENT_ID));
                String name = cursor.getString(cursor.getColumnIndex(NAME));
                City city = new City(id, parentId, name);
                provinces.add(city);
            }
            cursor.close();
            db.close();
            City city = new City(BaseApp.getApp().getString(R.string.city_hot_city));
            // Inserting at index 0 shifts every database row down by one, so position n in the
            // result is the (n-1)th top-level row.
            provinces.add(0, city);
        }
        return provinces;
    }
}

/*
 * Reads province, city and district rows from a bundled SQLite database into Item id/name pairs.
 * Each public method builds a new GYMDatabase from the raw resource, opens it, stores it and its
 * SQLiteDatabase in the shared static fields, runs one query, then closes both before returning.
 * The lookups chain together: a province name resolves to a ProvinceID, which selects that
 * province's cities. A ProvinceID plus a city name resolves to a CityID, which selects its
 * districts. The static fields hold only the connection of the most recent call.
 */
package cn.elbedor.zzkit.province;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elbedor.app.aphone.cn.directseller.R;

import java.util.ArrayList;
import java.util.List;

public class BaseDBDao {
    /**
     * Reassigned at the start of every public method, so it always refers to the latest call's
     * manager.
     */
    private static GYMDatabase mdb;
    private static SQLiteDatabase db;
    /**
     * Raw resource id of the bundled database file handed to every GYMDatabase built here.
     */
    private static int dbRec = R.raw.icq_db;
    /**
     * 查询所有省份列表
     *
     * @return 出错时返回null
     */
    public static List<Item> getProvinces(Context context) {
        mdb = new GYMDatabase(context, dbRec);
        // openDatabase is called before getDatabase, which supplies the handle the queries below
        // run on.
        mdb.openDatabase();
        db = mdb.getDatabase();
        List<Item> provinces = new ArrayList<Item>();
        try {
            String sql = "select * from province";
            Cursor cursor = db.rawQuery(sql, null);
            // The loop runs getCount() times starting from the first row, so an empty province
            // table yields an empty list rather than null.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String provinceId = cursor.getString(cursor.getColumnIndex("ProvinceID"));
                String provinceName = cursor.getString(cursor.getColumnIndex("ProvinceName"));
                Item item = new Item();
                item.setName(provinceName);
                item.setId(provinceId);
                provinces.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the caller gets null, never a partially filled list.
            return null;
        }
        mdb.closeDatabase();
        db.close();
        return provinces;
    }
    /**
     * Returns the ProvinceID of the first row whose ProvinceName equals the argument exactly, or
     * "-1" when no row matches or the query throws.
     */
    public static String getProvincesId(Context context, String province) {
        mdb = new GYMDatabase(context, dbRec);
        mdb.openDatabase();
        db = mdb.getDatabase();
        String  provinceId = "-1";
        try {
            Cursor cursor = db.query("province", null, "ProvinceName=?", new String[]{province}, null, null, null);
            // On a fresh cursor moveToNext lands on the first row, so only the first match is
            // used.
            if (cursor != null && cursor.moveToNext()) {
                provinceId = cursor.getString(cursor.getColumnIndex("ProvinceID"));
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return provinceId;
        }
        mdb.closeDatabase();
        db.close();
        return provinceId;
    }

    /**
     * 根据省份查找所有的市
     *
     * @param provinceId
     * @return
     */
    public static List<Item> getCitys(String provinceId, Context context) {
        // Unlike getProvinces, a failure here is only printed and the list built so far is
        // returned, possibly empty, never null.
        mdb = new GYMDatabase(context, dbRec);
        mdb.openDatabase();
        db = mdb.getDatabase();
        List<Item> citys = new ArrayList<Item>();
        try {
            String sql = "select * from city where ProvinceID=?";
            Cursor cursor = db.rawQuery(sql, new String[]{provinceId});
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String cityId = cursor.getString(cursor.getColumnIndex("CityID"));
                String cityName = cursor.getString(cursor.getColumnIndex("CityName"));
                Item item = new Item();
                item.setName(cityName);
                item.setId(cityId);
                citys.add(item);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mdb.closeDatabase();
        db.close();
        return citys;
    }

    /**
     * 返回城市id
     * @param provinceId
     * @param city
     * @return
     */
    public static String getCityId(Context context, String provinceId, String city) {
        // Both ProvinceID and the exact CityName must match, and only the first matching row's
        // CityID is returned; "-1" means no match.
        mdb = new GYMDatabase(context, dbRec);
        mdb.openDatabase();
        db = mdb.getDatabase();
        String cityId = "-1";
        try {
            Cursor cursor = db.query("city", null, "ProvinceID=? and CityName=?", new String[]{String.valueOf(provinceId), city}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                cityId = cursor.getString(cursor.getColumnIndex("CityID"));
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return provinceId;
        }
        mdb.closeDatabase();
        db.close();
        return cityId;
    }

    /**
     * 跟据市查找所有的县
     *
     * @param cityId
     * @return
     */
    public static List<Item> getCountries(String cityId, Context context) {
        // Same pattern as getCitys on the district table: each Item takes its id from DistrictID
        // and its name from DistrictName, and a failure returns the partial list.
        mdb = new GYMDatabase(context, dbRec);
        mdb.openDatabase();
        db = mdb.getDatabase();
        List<Item> conties = new ArrayList<Item>();
        try {
            String sql = "select * from district where CityID=?";
            Cursor cursor = db.rawQuery(sql, new String[]{cityId});
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String countyId = cursor.getString(cursor.getColumnIndex("DistrictID"));
                String countyName = cursor.getString(cursor.getColumnIndex("DistrictName"));
                Item item = new Item();
                item.setName(countyName);
                item.setId(countyId);
                conties.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mdb.closeDatabase();
        db.close();
        return conties;
    }

}

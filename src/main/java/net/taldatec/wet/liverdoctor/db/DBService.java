/*
 * SQLite helper for a small area hierarchy. On first creation it builds the table from AREAS and
 * stores a full name for each area. The query methods read rows back as AreaBean lists sorted by
 * code. Top-level areas have the parent code "0".
 */
package net.taldatec.wet.liverdoctor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.bean.AreaBean;

/**
 * 本地地区库：省、市、区三级，首次打开时建表写入
 */
public class DBService extends SQLiteOpenHelper {
	/**
	 * Each row holds a code, a name and a parent code. A parent must appear here for its name to
	 * prefix the child's full name.
	 */
	private static final String[][] AREAS = {
			{ "110000", "北京市", "0" }, { "110101", "东城区", "110000" }, { "110102", "西城区", "110000" },
			{ "110105", "朝阳区", "110000" }, { "310000", "上海市", "0" }, { "310101", "黄浦区", "310000" },
			{ "310104", "徐汇区", "310000" }, { "440000", "广东省", "0" }, { "440100", "广州市", "440000" },
			{ "440300", "深圳市", "440000" }, { "320000", "江苏省", "0" }, { "320100", "南京市", "320000" },
			{ "320500", "苏州市", "320000" }, { "330000", "浙江省", "0" }, { "330100", "杭州市", "330000" } };

	public DBService(Context context) {
		super(context, "area.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE area (code TEXT PRIMARY KEY, name TEXT, pcode TEXT, fullname TEXT)");
		for (String[] a : AREAS) {
			// The full name is the parent's name plus the area's own name, so 东城区 under 110000
			// becomes 北京市东城区. Top-level rows keep just their own name, and only one level is
			// prefixed.
			String parent = "0".equals(a[2]) ? "" : findName(a[2]);
			db.execSQL("INSERT INTO area VALUES (?, ?, ?, ?)", new Object[] { a[0], a[1], a[2], parent + a[1] });
		}
	}

	/**
	 * Linear search over AREAS; an unknown code gives an empty prefix.
	 */
	private static String findName(String code) {
		for (String[] a : AREAS) {
			if (a[0].equals(code))
				return a[1];
		}
		return "";
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<AreaBean> getParentAreaList() {
		return query("pcode = ?", "0");
	}

	public List<AreaBean> getChildAreaList(String code) {
		return query("pcode = ?", code);
	}

	public AreaBean getAreaByCode(String code) {
		List<AreaBean> list = query("code = ?", code);
		// The code is the primary key, so at most one row matches; no match gives null.
		return list.isEmpty() ? null : list.get(0);
	}

	private List<AreaBean> query(String where, String arg) {
		List<AreaBean> list = new ArrayList<AreaBean>();
		Cursor cursor = getReadableDatabase().query("area", new String[] { "code", "name", "fullname" }, where,
				new String[] { arg == null ? "" : arg }, null, null, "code");
		while (cursor.moveToNext()) {
			AreaBean bean = new AreaBean();
			bean.code = cursor.getString(0);
			bean.name = cursor.getString(1);
			bean.fullname = cursor.getString(2);
			list.add(bean);
		}
		cursor.close();
		return list;
	}
}

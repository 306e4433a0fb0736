/*
 * Binds BaseDBManager to a context and raw resource id without adding behaviour.
 */
package cn.elbedor.zzkit.province;

import android.content.Context;

public class GYMDatabase extends BaseDBManager {
	public GYMDatabase(Context context, int mId) {
		super(context, mId);
	}
}

/*
 * Persists the signed-in user's profile and session values in one private SharedPreferences file
 * named "user", keyed by the constants below. The write overloads open that file, put one or more
 * values and commit() them synchronously; the getters read single keys back, returning "" for a
 * missing entry. write(Context, ZZUser) and read(Context) move a whole ZZUser in and out. The
 * token and several other keys are only touched by their own single-key writers. isLogin depends
 * only on the token written by writeToken, and clear() removes everything.
 */
package cn.elbedor.zzuser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the ZZUser in SharedPreferences.
 */
public class ZZUserHelper {
    /**
     * Every method reads or writes this single file, so clear() wipes all keys here at once, the
     * token included.
     */
    private static final String SHARE_NAME = "user";
    public static final String LG_SIGN = "LG-SIGN";

    public static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN = "token";
    /**
     * The "mobile" entry is shared: writePhone and writeUserName overwrite each other, and
     * getPhone and getUserName read the same value.
     */
    private static final String KEY_PHONE = "mobile";

    public static final String KEY_NICE_NAME = "niceName";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_IS_SET_PAY_PASSWORD = "paypwd";
    public static final String KEY_BAlANCE = "balance";
    public static final String KEY_LVL = "lvl";
    public static final String KEY_FIXED="fixed";
    public static final String KEY_INTRODUCTION = "sign";
    public static final String KEY_LOGIN_TIME = "logintime";
    public static final String KEY_CK_NUM="CK_NUM";
    public static final String KEY_IS_REAL_NAME="";
    public static final String KEY_CK_ID="CK_ID";
    private ZZUserHelper(){}
    /**
     * A null context gives "" here, where the other getters give null; an entry never written also
     * gives "".
     */
    public static String getPhone(Context context){
        if(context==null){
            return  "";
        }
        SharedPreferences spf = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        if(spf!=null){
            return spf.getString(KEY_PHONE, "");
        }
        return null;
    }
    /**
     * The context must be non-null or getSharedPreferences throws a NullPointerException. commit()
     * writes synchronously, so the value is stored when this returns; a null value removes the
     * key, as SharedPreferences.Editor.putString documents.
     */
    public static void write( Context context, String key, String value) {
        SharedPreferences        spf    = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if(spf!=null){
            editor = spf.edit();
        }
        if(editor!=null) {
            editor.putString(key,value);
            editor.commit();
        }
    }

    /**
     * Int counterpart of the string writer; an entry written here must be read with getInt, not
     * getResult, or the read fails.
     */
    public static void write(Context context,String key,int value){
        SharedPreferences        spf    = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if(spf!=null){
            editor = spf.edit();
        }
        if(editor!=null){
            editor.putInt(key,value);
            editor.commit();
        }
    }

    /**
     * Copies the profile fields in one commit. A null user is ignored. The token, sign and CK
     * entries are not touched, so a stored login survives a profile rewrite.
     */
    @SuppressLint("CommitPrefEdits")
    public static void write(Context context,ZZUser user) {
        if(user==null) {
            return;
        }
        SharedPreferences        spf    = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if(spf!=null){
            editor = spf.edit();
        }
        if(editor!=null) {
            editor.putString(KEY_AVATAR, user.getPicture());
            editor.putString(KEY_PHONE, user.getPhone());
            editor.putString(KEY_NICE_NAME, user.getNickname());
            editor.putString(KEY_INTRODUCTION, user.getIntroduction());
            editor.putString(KEY_IS_SET_PAY_PASSWORD, user.getKey());
            editor.putString(KEY_USER_ID, user.getUserid());

            // lvl is stored as an int and login time as a long, so read() must use getInt and
            // getLong for them.
            editor.putInt(KEY_LVL, user.getLvl());
            editor.putLong(KEY_LOGIN_TIME, user.getLogintime());
            editor.commit();
        }
    }

    /**
     * Returns a new editor on the same file; nothing it holds is saved until the caller calls
     * commit() or apply().
     */
    public static SharedPreferences.Editor getEditor(Context context){
        SharedPreferences spf = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        if(spf!=null){
            return spf.edit();
        }
        return null;
    }

    /**
     * Removes every entry, the token among them, so isLogin returns false afterwards.
     */
    public static void clear(Context context){
        SharedPreferences spf = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=null;
        if(spf!=null){
            editor = spf.edit();
        }
        if(editor!=null){
            editor.clear();
            editor.commit();
        }
    }
    /**
     * Missing keys fall back to "" or 0, so an empty store yields a ZZUser with blank strings, lvl
     * 0 and logintime 0 rather than null; the token is not loaded.
     */
    public static ZZUser read(Context context) {
        SharedPreferences spf  = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        ZZUser                   user = null;
        if(spf!=null){
            user = new ZZUser();
            user.setPicture(spf.getString(KEY_AVATAR, ""));
            user.setPhone(spf.getString(KEY_PHONE, ""));
            user.setIntroduction(spf.getString(KEY_INTRODUCTION, ""));
            user.setNickname(spf.getString(KEY_NICE_NAME, ""));
            user.setUserid(spf.getString(KEY_USER_ID, ""));
            user.setLvl(spf.getInt(KEY_LVL, 0));
            user.setKey(spf.getString(KEY_IS_SET_PAY_PASSWORD, ""));
            user.setLogintime(spf.getLong(KEY_LOGIN_TIME,0));
        }
        return user;
    }
    /**
     * Logged in means a non-empty token: after clear(), getToken returns "" and this is false; a
     * null context gives null and is also false.
     */
    public static boolean isLogin(Context context) {
        String token = getToken(context);
        return token != null && token.length() > 0;
    }
    public static String getToken(Context context) {
        if(context==null){
            return null;
        }
        SharedPreferences spf = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        if(spf!=null){
            return spf.getString(KEY_TOKEN, "");
        }
        return null;
    }

    /**
     * Generic string read with "" as default. Keys holding an int or long, such as lvl or
     * logintime, can't be read here, because getString throws ClassCastException for a non-string
     * value.
     */
    public static String getResult(Context context,String key) {
        if(context==null){
            return null;
        }
        SharedPreferences spf = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        if(spf!=null){
            return spf.getString(key, "");
        }
        return null;
    }

    public static void writeUserName(Context context, String userName) {
        write(context,KEY_PHONE,userName);
    }

    public static void writePhone(Context context,String userPhone){
        write(context,KEY_PHONE,userPhone);
    }
    /**
     * Same key that write(Context, ZZUser) fills from getKey(), so whichever call runs last wins.
     */
    public static void writeUserKey(Context context, String userKey) {
        write(context,KEY_IS_SET_PAY_PASSWORD,userKey);
    }

    public static void writeSign(Context context, String sign) {
        write(context,LG_SIGN,sign);
    }

    public static void writeCKID(Context context,String id){
        write(context,KEY_CK_ID,id);
    }

    public static void writeCKNUM(Context context,String ckNum){
        write(context,KEY_CK_NUM,ckNum);
    }

    public static void writeToken(Context context,String token){
        write(context,KEY_TOKEN,token);
    }

    public static void writePicture(Context context,String picture){
        write(context,KEY_AVATAR,picture);
    }

    public static String getUserName(Context context) {
        if(context==null){
            return null;
        }
        SharedPreferences spf = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        if(spf!=null){
            return spf.getString(KEY_PHONE,"");
        }
        return null;
    }

    public static String getSign(Context context) {
        if(context==null){
            return null;
        }
        SharedPreferences spf = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        if(spf!=null){
            return spf.getString(LG_SIGN, "");
        }
        return null;
    }

    public static String getCKID(Context context){
        if(context==null){
            return null;
        }
        SharedPreferences spf = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        if(spf!=null){
            return spf.getString(KEY_CK_ID, "");
        }
        return null;
    }

    public static String getCKNUM(Context context){
        if(context==null){
            return null;
        }
        SharedPreferences spf = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        if(spf!=null){
            return spf.getString(KEY_CK_NUM, "");
        }
        return null;
    }
}

/*
 * Turns event data into the strings, JSON and hex hashes the stats code uses. sanitizeKey and
 * toParamString build the flat "{key=value" event names used by the type-18 branch of
 * StatsEventTask. buildEventJson builds a JSON event record from the same kind of map, and
 * parseJsonToMap turns JSON text back into a map. One MD5 MessageDigest, created once in the
 * static block, backs md5Hex.
 */
package com.caldenex.sdk.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class StatsUtils
{
    /**
     * Shared by every md5Hex call; it stays null if MD5 cannot be created, and md5Hex uses it
     * without a check.
     */
    private static MessageDigest digest;
	
	static 
	{
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch(Exception exception)
        {
            System.out.println(exception.getMessage());
        }
	}

    static String toParamString(Map map)
    {
        StringBuilder stringbuilder;
        stringbuilder = new StringBuilder();
        Iterator iterator;
        iterator = map.entrySet().iterator();		
        // At most 10 entries, in the map's iteration order, each written as "{key=value" with no
        // closing brace; {a="1", b="x=y"} gives "{a=1{b=xy".
        for(int i = 0; iterator.hasNext() && i < 10; i++){		
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            String key = sanitizeValue(entry.getKey().toString());
            stringbuilder.append("{");
            stringbuilder.append(key);
            stringbuilder.append("=");
            stringbuilder.append(sanitizeValue(entry.getValue().toString()));
        }
        return stringbuilder.toString();
    }

    static JSONObject buildEventJson(Map map, String eventId, SharedPreferences sharedpreferences, Context context)
    {
        JSONObject jsonobject;
        Iterator iterator;
        int i;
        jsonobject = new JSONObject();
        // The current epoch milliseconds as a decimal string.
        String dateTime = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString();
        try
        {
            jsonobject.put("eventid", eventId);
            jsonobject.put("datetime", dateTime);
            jsonobject.put("sdkData_type", "ekv");
            String pageName;
            // An empty stored startPage, such as after a type-13 task clears it, falls back to the
            // context's class name.
            if(TextUtils.isEmpty(sharedpreferences.getString("startPage", "")))
                pageName = context.getClass().getName();
            else
                pageName = sharedpreferences.getString("startPage", "");
            jsonobject.put("pageName", pageName);
            iterator = map.entrySet().iterator();
            i = 0;
            // Up to 10 map entries are put after the fixed keys, so a map key such as "eventid" or
            // "pageName" replaces the fixed value.
            for(;iterator.hasNext() && i < 10; i++){
                Map.Entry entry = (java.util.Map.Entry)iterator.next();
                jsonobject.put(entry.getKey().toString(), entry.getValue().toString());
            }
            return jsonobject;
        }
        catch(JSONException jsonexception)
        {
            // Any JSONException makes the whole record null, not a partial object.
            return null;
        }
    }

    static String getCurrentDateTime()
    {
        // Formats in the device's default locale and time zone.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpledateformat.format(new Date());
    }

    static String md5Hex(String text)
    {
        byte hash[] = digest.digest(text.getBytes());
        StringBuilder stringbuilder = new StringBuilder(40);
        int length = hash.length;	
        for(int index = 0; index < length; index++){		
            byte b = hash[index];
            int value = b & 0xff;
            // A byte whose high nibble is zero gets a leading "0", so 0x0a gives "0a" and the 16
            // MD5 bytes always give 32 hex characters.
            if(value >> 4 == 0)
                stringbuilder.append("0");
            stringbuilder.append(Integer.toHexString(value));
        }
        return stringbuilder.toString();
    }

    public static String sanitizeKey(String text)
    {
        // Removes the characters that separate fields in event names: "a=b|c#" becomes "abc".
        if(text.contains("~"))
            text = text.replace("~", "");
        if(text.contains("="))
            text = text.replace("=", "");
        if(text.contains("|"))
            text = text.replace("|", "");
        if(text.contains("#"))
            text = text.replace("#", "");
        return text;
    }

    /**
     * Also strips "{" because toParamString uses it to open each pair.
     */
    private static String sanitizeValue(String text)
    {
        if(text.contains("~"))
            text = text.replace("~", "");
        if(text.contains("|"))
            text = text.replace("|", "");
        if(text.contains("#"))
            text = text.replace("#", "");
        if(text.contains("="))
            text = text.replace("=", "");
        if(text.contains("{"))
            text = text.replace("{", "");
        return text;
    }

    /**
     * A non-string value is stored as its string form. Bad JSON yields an
     * empty map, or the entries read before the failure.
     */
    public static HashMap parseJsonToMap(String sourceJson)
    {
        HashMap javaResult = new HashMap();
        try{
            JSONObject obj = new JSONObject(sourceJson);
            Iterator it =obj.keys();
            while(it.hasNext())
            {
                String key = String.valueOf(it.next());
                // A nested object or array is stored as its JSON text, and a JSON null as the
                // string "null".
                String value = String.valueOf(obj.get(key));
                javaResult.put(key, value);
            }
        }
        catch(JSONException jsonexception){}
        return javaResult;
    }
	
}

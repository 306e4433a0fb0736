/*
 * Reads phone entries from the contacts provider into Contact objects and orders them for an
 * alphabetic index. getContacts converts each display name to pinyin through the given
 * CharacterParser and uses its first letter as the sort key. sortContacts supplies the shared
 * parser instance and sorts the result with PinyinComparator. Each Phone row is read separately,
 * so a contact with several numbers yields one Contact per number.
 */
package cn.elbedor.zzkit.zzaddressbook;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressHelper {

    public static List<Contact> getContacts(Context context, CharacterParser characterParser) {
        // 取得手机联系人
        List<Contact> userList = new ArrayList<Contact>();

        Uri contactDataUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] queryFileds = new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = context.getContentResolver().query(contactDataUri, queryFileds, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phsone = cursor.getString(1);
                // Rows lacking a number or a non-empty name are skipped entirely.
                if (phsone == null) {
                    continue;
                }
                String name = cursor.getString(0);
                if (name == null || name.length() == 0) {
                    continue;
                }
                Contact user = new Contact();
                String pinyin = characterParser.getSelling(name); //获取全拼
                // Example: a name whose pinyin begins with "z" gets "Z", while one beginning with
                // a digit or symbol fails the [A-Z] test and gets "#".
                String sortString = pinyin.substring(0, 1).toUpperCase(); //获取首拼并转大写
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    user.setSortLetters(sortString.toUpperCase());
                } else {
                    user.setSortLetters("#");
                }
                user.setName(name);
                user.setMobile(phsone);
                userList.add(user);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return userList;
    }

    public static List<Contact> sortContacts(Context context) {
        CharacterParser characterParser = CharacterParser.getInstance();

        // 排名拼音
        PinyinComparator pinyinComparator = new PinyinComparator();

        // Sorting is in place and stable, and the comparator returns 0 for equal letters, so
        // contacts sharing a letter keep the order the provider returned them in.
        List<Contact> temps = getContacts(context, characterParser);
        if (temps != null) {
            Collections.sort(temps, pinyinComparator);
        }
        return temps;
    }
}

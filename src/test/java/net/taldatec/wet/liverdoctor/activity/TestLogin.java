/*
 * Signs a phone number in against the StubServer the way the app's login does, and stores the
 * resulting ids and tokens in the sp_for_all preferences. Two calls to the getGyh endpoint first
 * request and then submit an SMS code, with the code read back from the server through
 * lastSmsCode. The returned userid then goes to the getInfo endpoint. The three calls must run in
 * this order, because the second uses the code from the first and the third uses the user id from
 * the second.
 */
package net.taldatec.wet.liverdoctor.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import net.taldatec.wet.liverdoctor.Stand;

/** Test helper: signs a phone in on the server stand-in by SMS code (GYH 40001/40003, ZFG 1007) and keeps the sessions where the app's login screen keeps them. */
public final class TestLogin {
    private TestLogin() {}

    public static void login(String phone) {
        Stand.server();
        // The answer is ignored; the next call reads the code back with lastSmsCode.
        post("/gyh_ganbos/bas/ganbos/front/getGyh.htm", "{\"OPERATE_TYPE\":\"40001\",\"PHONE\":\"" + phone + "\"}");
        JsonObject gyh = post("/gyh_ganbos/bas/ganbos/front/getGyh.htm", "{\"OPERATE_TYPE\":\"40003\",\"PHONE\":\"" + phone
                + "\",\"V_CODE\":\"" + Stand.server().lastSmsCode(phone) + "\"}").getAsJsonObject("data").getAsJsonObject("list");
        String uid = gyh.get("userid").getAsString();
        JsonObject zfg = post("/gyh_zfg/bas/zfg/front/getInfo", "{\"OPERATE_TYPE\":\"1007\",\"THREEID\":\"" + uid
                + "\",\"USERNAME\":\"" + phone + "\"}").getAsJsonObject("RESULTLIST");
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
        // Both pairs of keys, uppercase ID and TOKEN from the first service and lowercase id and
        // token from the second, are written in one commit. commit writes synchronously, so the
        // app sees the values at once.
        sp.edit().putString("ID", uid).putString("TOKEN", gyh.get("token").getAsString())
                .putString("id", zfg.get("id").getAsString()).putString("token", zfg.get("token").getAsString())
                .putString("create_time", zfg.get("create_time").getAsString()).commit();
    }

    private static JsonObject post(String path, String json) {
        try {
            // Talks to the server directly, with no app code involved; enabling output makes the
            // request a POST.
            HttpURLConnection c = (HttpURLConnection) new URL(Stand.server().baseUrl() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                // The JSON is sent URL-encoded as a form-style PARAMETERS field.
                os.write(("PARAMETERS=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes next() return the whole body.
                return new Gson().fromJson(s.useDelimiter("\\A").next(), JsonObject.class);
            }
        } catch (Exception e) {
            // Any network, HTTP or parse failure becomes an unchecked exception, which fails the
            // caller.
            throw new IllegalStateException(e);
        }
    }
}

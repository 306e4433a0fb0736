/*
 * Signs a test patient in through the real login screen. login sends two JSON requests to the
 * server, then calls signIn, and throws if the app never holds the patient. signIn clears the
 * shared CommonData user fields first, so its poll can only succeed from this sign-in. post is the
 * bare form request that other tests also use to seed server data.
 */
package net.taldatec.wet.liverdoctor.mass;

import android.content.Intent;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.Stand;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.login.LoginActivity;

/** Test helper: registers a patient of the older app on the server stand-in (OLD 111006/00000) and signs in on its login screen. */
public final class MassLogin {
    private MassLogin() {}

    public static void login(String phone) {
        Stand.server();
        post("{\"OPERATE_TYPE\":\"111006\",\"PHONE\":\"" + phone + "\"}");
        // Must follow the first post, because it sends the last SMS code the server holds for this
        // phone; the password is the one signIn types next.
        post("{\"OPERATE_TYPE\":\"00000\",\"LOGIN_NAME\":\"" + phone + "\",\"V_CODE\":\"" + Stand.server().lastSmsCode(phone)
                + "\",\"PASSWORD\":\"abc123\"}");
        if (!signIn(phone, "abc123")) {
            throw new IllegalStateException("patient login failed");
        }
    }

    /** Signs in on the login screen; true once the app holds the patient. */
    public static boolean signIn(String phone, String password) {
        CommonData.loginUser = null;
        CommonData.repMUserInfoBean = null;
        LoginActivity login = Stand.open(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.login_loginname_et)).setText(phone);
        ((TextView) login.findViewById(R.id.login_pwd_et)).setText(password);
        login.findViewById(R.id.login_login_btn).performClick();
        // False if both fields are still unset after 3000 ms of pumping.
        return Stand.pumpUntil(() -> CommonData.loginUser != null && CommonData.repMUserInfoBean != null, 3000);
    }

    public static void post(String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Stand.server().baseUrl() + "/ganbos2/bas/ganbos/front/getInfo").openConnection();
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                // The JSON is URL-encoded into the single form field PARAMETERS.
                os.write(("PARAMETERS=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // The body is read and dropped so the request has completed before post returns;
                // an HTTP error status throws here.
                in.readAllBytes();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

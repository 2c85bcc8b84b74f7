/*
 * Posts login credentials as a form to the URL given at construction and turns the JSON reply into
 * a success flag. load builds the form, parseJson reads status and desc, and the outcome picks
 * loginSuccess or loginFail. On success the session and token cookies are copied from the
 * application's cookie store into SpUtils before the login flag is set, and a "cartCountChange"
 * event is posted.
 */
package com.peltafen.manager.login.data.protocol;

import android.util.Log;

import com.peltafen.manager.base.BaseApplication;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.net.HttpCookie;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginProtocol {
    private String url;
    public LoginProtocol(String url) {
        this.url = url;
    }

    /**
     * Returns false without parsing when postLogin gives null; logintype is sent as its decimal
     * text, e.g. 2 becomes "2".
     */
    public boolean load(String usernumber, String pwd, String smscode, int logintype) {
        HttpHelper loginHelp = new HttpHelper(url);

        RequestBody formBody = new FormEncodingBuilder()
                .add("mId",Constants.MID)
                .add("version",Constants.VERSION)
                .add("j_username",usernumber)
                .add("j_password", pwd)
                .add("j_smscode",smscode)
                .add("j_type",String.valueOf(logintype))
                .build();

        String responseStr = loginHelp.postLogin(formBody);
        if(responseStr != null){
            return parseJson(responseStr);
        }

        return false;
    }

    private boolean parseJson(String responseStr) {
        Log.i("yang", "LoginProtocol: "+responseStr);
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // optInt yields 0 when status is missing or not numeric, so a reply without it is
            // treated as a failure.
            int status = jsonObject.optInt("status");
            final String desc = jsonObject.optString("desc");
            int isVip = jsonObject.optInt("isvip");
            String data = jsonObject.optString("data");

            // The server's desc is shown for success and failure alike.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(desc);
                }
            });

            if(status == 1){
                loginSuccess();
            }else{
                loginFail();
            }

            return status == 1;
        } catch (JSONException e) {
            // Malformed JSON lands here before either branch runs, so the stored login flag keeps
            // its old value and false is returned.
            e.printStackTrace();
        }

        return false;
    }

    private void loginFail() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpUtils.saveBoolean(Constants.SP_KEY_ISLOGIN, false);
            }
        });
    }

    private void loginSuccess() {
        // Cookies are written synchronously here, while the login flag and refresh time are set
        // later in the posted Runnable, so the session id is stored before the flag turns true.
        syncCookie();

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Constants.refreshTokenTime = System.currentTimeMillis();
                SpUtils.saveBoolean(Constants.SP_KEY_ISLOGIN, true);
                EventBus.getDefault().post("cartCountChange");
            }
        });
    }

    private void syncCookie() {
        List<HttpCookie> cookies = BaseApplication.getMyCookieStore().getCookies();
        // If the store holds several cookies with the same name, the last one in list order wins.
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie httpCookie = cookies.get(i);
            if(httpCookie.getName().equals("JSESSIONID")){
                SpUtils.saveString(Constants.SP_KEY_SID, httpCookie.getValue());
            }
            if(httpCookie.getName().equals("_supermember_token")){
                SpUtils.saveString(Constants.SP_KEY_SUPPERTOKEN, httpCookie.getValue());
            }
        }
        AppUtils.syncWebCookie();
    }
}

package com.peltafen.manager.login.data.protocol;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.peltafen.manager.base.BaseApplication;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.utils.ThreadUtils;

import java.net.HttpCookie;
import java.util.List;

/**
 * 注意：(已登录的状态)在这里启动app时用的是老token去拿新token
 */
public class TokenProtocol {

    private String url;

    public TokenProtocol(String url) {
        this.url = url;
    }

    /**
     * Returns at once and does the work on a background thread. The result shows only through the
     * saved flags and Constants, not through a return value.
     */
    public void load(final String oldtoken){
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                HttpHelper httpHelper = new HttpHelper(Constants.URL_TOKEN);
                // For example, oldtoken "abc" gives the cookie "_supermember_token=abc".
                String cookie = "_supermember_token="+oldtoken;
                boolean hasChanged = httpHelper.postCookie(cookie);
                // true leads to cookies being copied and login kept. false clears the stored login
                // state.
                if(hasChanged){
                    syncWebCookie();
                }else{
                    clearCookie();
                }
            }
        });
    }

    private void clearCookie() {
        // The token and session id are saved as empty strings. syncWebCookie tests the session id
        // with isEmpty, so an empty string counts as no session.
        SpUtils.saveBoolean(Constants.SP_KEY_ISLOGIN, false);

        SpUtils.saveString(Constants.SP_KEY_SUPPERTOKEN, "");
        SpUtils.saveString(Constants.SP_KEY_SID,"");
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void syncWebCookie() {
        List<HttpCookie> cookies = BaseApplication.getMyCookieStore().getCookies();
        boolean tokenRead = false;
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie httpCookie = cookies.get(i);
            // The loop can stop early once both a session id and this answer's token are known.
            // Which break fires depends on cookie order.
            if("JSESSIONID".equals(httpCookie.getName())){
                SpUtils.saveString(Constants.SP_KEY_SID, httpCookie.getValue());

                // Constants._supermember_token is static and may still hold a value from an
                // earlier call, so only a token read in this loop counts.
                if(tokenRead){
                    break;
                }
            }
            if("_supermember_token".equals(httpCookie.getName())){
                tokenRead = true;
                Constants._supermember_token = httpCookie.getValue();
                SpUtils.saveString(Constants.SP_KEY_SUPPERTOKEN, httpCookie.getValue());

                //storage token refresh time
                Constants.refreshTokenTime =  System.currentTimeMillis();

                if(!TextUtils.isEmpty(SpUtils.getString(Constants.SP_KEY_SID))){
                    break;
                }
            }
        }

        // The login flag follows Constants._supermember_token, not only whether this loop found a
        // token cookie.
        if(Constants._supermember_token != null){
            SpUtils.saveBoolean(Constants.SP_KEY_ISLOGIN, true);
        }else{
            SpUtils.saveBoolean(Constants.SP_KEY_ISLOGIN, false);
        }
        // The web cookies are synced last, after the preferences are written.
        AppUtils.syncWebCookie();
    }
}

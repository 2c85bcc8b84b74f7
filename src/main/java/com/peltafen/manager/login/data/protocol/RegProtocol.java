/*
 * Posts phone, password, code and invitecode as a form to the constructor's URL and returns
 * whether the reply's status is 1, showing its message as a toast.
 */
package com.peltafen.manager.login.data.protocol;

import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegProtocol {
    private String url;

    public RegProtocol(String url) {
        this.url = url;
    }
    public boolean load(String phone,String password,String code,String invitecode){

        HttpHelper loginHelp = new HttpHelper(url);

        RequestBody formBody = new FormEncodingBuilder()
                .add("phone",phone)
                .add("password", password)
                .add("code",code)
                .add("invitecode",invitecode)
                .build();
        String json = loginHelp.postForm(formBody);
        // Without a reply body the method returns false before parsing, so no toast is shown.
        if(json != null){
            return parseJson(json);
        }
        return false;
    }

    private boolean parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            // optString gives an empty string when message is absent, so the toast may be blank;
            // status defaults to 0, which counts as failure.
            final String message = jsonObject.optString("message");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(message);
            }
            });
            return status == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}

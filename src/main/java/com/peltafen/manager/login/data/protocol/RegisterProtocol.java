/*
 * Posts phone, code and password as a form to the constructor's URL and returns true only when the
 * reply's status is 1; the reply's message is shown as a toast whenever the JSON parses.
 */
package com.peltafen.manager.login.data.protocol;

import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterProtocol {
    private String url;

    public RegisterProtocol(String url) {
        this.url = url;
    }
    public boolean load(String phone,String code,String password){

        HttpHelper loginHelp = new HttpHelper(url);

        RequestBody formBody = new FormEncodingBuilder()
                .add("phone",phone)
                .add("code", code)
                .add("password",password)
                .build();
        // A null reply ends the call with false and no toast.
        String json = loginHelp.postForm(formBody);
        if(json != null){
            return parseJson(json);
        }
        return false;
    }

    private boolean parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            final String message = jsonObject.optString("message");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(message);
            }
            });
            return status == 1;
        } catch (JSONException e) {
            // Malformed JSON is only printed; the caller sees false and no toast is posted, since
            // the Runnable is queued only after parsing succeeds.
            e.printStackTrace();
        }
        return false;
    }

}

/*
 * Sends the old and new password as a form to the constructor's URL and reports whether the server
 * accepted the change, showing the server's msg as a toast in every parsed case.
 */
package com.peltafen.manager.login.data.protocol;

import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdProtocol {
    private String url;

    public ModifyPwdProtocol(String url) {
        this.url = url;
    }
    public boolean load(String oldpwd,String newpwd){

        HttpHelper httpHelper = new HttpHelper(url);
        RequestBody formBody = new FormEncodingBuilder()
                .add("oldpwd",oldpwd)
                .add("newpwd",newpwd)
                .build();
        // A null reply from postForm means there is no JSON to read, so false comes back without
        // any toast.
        String json = httpHelper.postForm(formBody);
        if(json != null){
            return parseJson(json);
        }
        return false;
    }

    private boolean parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            String msg = jsonObject.optString("msg");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(msg);
                }
            });

            // Only status 1 counts as success; a missing status reads as 0. Malformed JSON returns
            // false with no toast.
            return status == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }
}

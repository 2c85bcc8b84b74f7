/*
 * Requests an SMS code by posting a form to the constructor's URL, with three load overloads that
 * differ only in which fields they send: phone alone, phone with codetype, or those two plus
 * imagecode. All three share parseJson, which logs the raw reply, toasts its message and returns
 * true when status is 1.
 */
package com.peltafen.manager.login.data.protocol;

import android.util.Log;

import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeProtocol {
    private String url;

    public SmsCodeProtocol(String url) {
        this.url = url;
    }

    /**
     * codetype goes out as decimal text, so 3 is sent as "3".
     */
    public boolean load(String phone,int codetype){

        HttpHelper getCodeHelper = new HttpHelper(url);
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone",phone)
                .add("codetype",String.valueOf(codetype))
                .build();
        String json = getCodeHelper.postForm(formBody);
        if(json != null){
            return parseJson(json);
        }
        return false;
    }

    /**
     * Sends phone alone; no codetype field is added to the form.
     */
    public boolean load(String phone){

        HttpHelper getCodeHelper = new HttpHelper(url);
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone",phone)
                .build();
        String json = getCodeHelper.postForm(formBody);
        if(json != null){
            return parseJson(json);
        }
        return false;
    }

    /**
     * String.valueOf leaves a non-null imagecode as is but turns null into the text "null", which
     * is then sent.
     */
    public boolean load(String phone,int codetype,String imagecode){

        HttpHelper getCodeHelper = new HttpHelper(url);
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone",phone)
                .add("codetype",String.valueOf(codetype))
                .add("imagecode",String.valueOf(imagecode))
                .build();
        String json = getCodeHelper.postForm(formBody);
        if(json != null){
            return parseJson(json);
        }
        return false;
    }

    private boolean parseJson(String json) {
        Log.i("yang", "SmsCodeProtocol: "+json);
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
            // A missing status reads as 0 and so as failure; malformed JSON skips the toast and
            // also returns false.
            return status == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}

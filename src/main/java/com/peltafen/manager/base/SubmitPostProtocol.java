/*
 * Posts a form to a server path on a background thread and hands the JSON reply to subclass
 * callbacks on the UI thread. Building an object starts the request at once. load runs HttpHelper,
 * and parseJson reads the status and message fields. The result then reaches onSuccessCallBack or
 * onFailureCallBack, each given the raw reply text.
 */
package com.peltafen.manager.base;

import android.util.Log;

import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.squareup.okhttp.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交okPOST请求参数 提交请求 子线程网络请求 返回数据
 */
public abstract class SubmitPostProtocol {
    public static final String TAG = "applog";
    private String url;

    public SubmitPostProtocol(String url, RequestBody formBody) {
        // The given path is appended to Constants.domain, so callers pass only the part after it.
        this.url = Constants.domain + url;
        load(formBody);
    }

    public void load(final RequestBody formBody) {
        ThreadUtils.runOnBackThread(new Runnable() {

            @Override
            public void run() {
                HttpHelper httpHelper = new HttpHelper(url);
                // A null reply skips parsing and reports failure with a null argument.
                String json = httpHelper.postForm(formBody);
                if (json != null) {
                    parseJson(json);
                } else {
                    fail(null);
                }
            }
        });

    }

    private void parseJson(String json) {
        Log.i(TAG, "submit:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing status reads as 0 and a missing message as an empty string, so only status
            // 1 counts as success; for example, status 0 goes to onFailureCallBack.
            final int status = jsonObject.optInt("status");
            final String data = jsonObject.optString("message");
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (status == 1) {
                        try {
                            onSuccessCallBack(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCallBack(json);
                        }
                    } else {
                        onFailureCallBack(json);
                    }
                    // The message is toasted after either callback, whatever the status.
                    ToastUtils.showToast(data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            fail(json);
        }
    }

    /** A failed request or an answer that is no JSON reaches the caller as a failure. */
    private void fail(final String json) {
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onFailureCallBack(json);
            }
        });
    }

    public abstract void onFailureCallBack(String json);

    public abstract void onSuccessCallBack(String json) throws JSONException;
}

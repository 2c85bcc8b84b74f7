/*
 * Parses the reply for the request keyed by KEY_GET_PICCODE into the picture-code URL, with
 * caching turned off in the constructor.
 */
package com.peltafen.manager.login.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PicCodeProtocol extends BaseProtocol<String> {

    public PicCodeProtocol(){
        isCache(false);
    }

    @Override
    public String getKey() {
        return Constants.KEY_GET_PICCODE;
    }


    @Override
    protected String parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            // data is read up front but only used as the toast text when status is not 1.
            final String data = jsonObject.optString("data");

            if(status == 1){
                return jsonObject.optString("url");
            }else{
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(data);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // null is returned both for a non-1 status and for malformed JSON, so callers cannot tell
        // the two apart from the result.
        return null;
    }

}

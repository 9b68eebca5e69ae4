/*
 * Runs on the thread whose Looper the fragment's weiboHandler uses. It parses the Weibo profile
 * string that WeiboUserRunnable posts with what 0 and submits name, idstr, profile image,
 * description and gender (via UserInfo2.parseSinaGender) as a "sina" login.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserHandler extends Handler {
    final LoginFragment fragment;

    WeiboUserHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            String response = msg.obj.toString();
            try {
                // Malformed JSON is only printed, so submitThirdPartyLogin is never reached and
                // the login stops without a message.
                JSONObject jObj = new JSONObject(response);
                // optString yields "" for absent keys, so missing profile fields are submitted as
                // empty strings.
                String name = jObj.optString("name");
                String id = jObj.optString("idstr");
                String profileImgUrl = jObj.optString("profile_image_url");
                String remark = jObj.optString("description");
                String gender = jObj.optString("gender");
                fragment.submitThirdPartyLogin(id, profileImgUrl, name, UserInfo2.parseSinaGender(gender), "sina", remark);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

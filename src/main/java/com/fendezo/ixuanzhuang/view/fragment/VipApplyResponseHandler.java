/*
 * Receives the response to the VIP application request for ProfileFragment. parseResponse parses
 * the body text into an AddressResult. JsonResponseHandler's Object callbacks onSuccess and
 * onFailure cast that result back and hand it to the typed handleResponse and handleFailure, which
 * pick a toast and close the caller's progress dialog.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.AddressResult;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

/**
 * Handles the VIP request: parses the body as an AddressResult, shows a toast by result code and
 * dismisses the progress dialog on every path except code 20000.
 */
class VipApplyResponseHandler extends JsonResponseHandler {
    /**
     * Supplies the context for the toasts, the host-activity check and showBottomMenu.
     */
    final ProfileFragment owner;
    /**
     * The caller's progress dialog; this handler only dismisses it and never shows it.
     */
    private final ProgressDialog dialog;

    VipApplyResponseHandler(ProfileFragment owner, ProgressDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Anything AddressResult.parse throws passes straight out of parseResponse.
     */
    protected AddressResult parseUserInfo(String jsonString) throws Throwable {
        return AddressResult.parse(jsonString);
    }

    @Override
    protected Object parseResponse(String content) throws Throwable {
        // Whatever is returned here reaches onSuccess/onFailure as Object and is cast back to
        // AddressResult there.
        return this.parseUserInfo(content);
    }

    /**
     * Error callback with generics.
     *
     * @param statusCode the status code of the response
     * @param headers    the headers of the HTTP response
     * @param throwable  the throwable describing the cause of the error
     * @param content    the content of the HTTP response, if available
     * @param userInfo   the deserialized {@link AddressResult} object
     */
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String content, AddressResult userInfo) {
        // Any transport or parse failure gets the same generic server-error toast.
        Toast.makeText(owner.context, "服务器访问出错！", Toast.LENGTH_SHORT).show();
        // Unlike handleResponse, this path runs without checking getHostActivity and ignores the
        // status code, throwable and content.
        dialog.dismiss();
    }
    /**
     * Success callback with generics.
     *
     * @param statusCode the status code of the response
     * @param headers    the headers of the HTTP response
     * @param content    the content of the HTTP response, if available
     * @param userInfo   the deserialized {@link AddressResult} object
     */
    public void handleResponse(int statusCode, Header[] headers, String content, AddressResult userInfo) {
        // If getHostActivity returns null, nothing is shown and the dialog is left as it is.
        if (this.owner.getHostActivity() != null) {
            if (userInfo != null) {
                // Only 20000 opens the bottom menu. Every code other than 20000 and 40180 falls
                // through to the re-login message.
                if (userInfo.code == 20000) {
                    this.owner.showBottomMenu();
                } else if(userInfo.code == 40180){
                    Toast.makeText(owner.context, "已经申请国VIP了！", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    Toast.makeText(owner.context, "用户信息出错，请退出重新登录！", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            } else {
                // A null parse result is reported like a failed request.
                Toast.makeText(owner.context, "服务器访问出错！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, Object userInfo) {
        // parseResponse only returns AddressResult.parse's result, so the cast holds; a null
        // result passes through the cast and reaches handleResponse's null branch.
        this.handleResponse(statusCode, headers, content, (AddressResult) userInfo);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object userInfo) {
        // handleFailure never reads userInfo, so its value, null or not, has no effect there.
        this.handleFailure(statusCode, headers, throwable, content, (AddressResult) userInfo);
    }
}

/*
 * Base activity for screens that log in and share atlases. On creation it copies a cascade
 * resource to a file, builds the WeChat, Weibo and QQ share clients, calls the Umeng update,
 * analytics and feedback agents, and warns when no network is available. Subclasses get login
 * helpers that post stored or third-party credentials to the login endpoints. They also get share
 * helpers that first post a share record for an atlas, then hand a link to the atlas's first item
 * to the chosen platform. Weibo client responses come back through the interface method a, and SSO
 * activity results are forwarded to the login fragment's handler.
 */
package com.fendezo.ixuanzhuang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.exception.ApiResult;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.util.PasswordEncoder;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.fragment.LoginFragment;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.RequestParams;
import com.hike.libary.prefs.PreferenceStore;
import com.hike.libary.util.BitmapDecoder;
import com.hike.libary.util.NetworkUtils;
import com.opencv.TClip;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;

public abstract class AbstractActivity extends AbstractFragmentActivity implements
        com.sina.weibo.sdk.api.a.g.b {

    /**
     * Channel codes compared in shareToWeChat: MOMENTS selects the timeline scene and CHAT the
     * session scene.
     */
    static final int SHARE_CHANNEL_MOMENTS = 0;

    static final int SHARE_CHANNEL_CHAT = 1;

    @SuppressWarnings("unused")
    private static final int SHARE_CHANNEL_OTHER = 2;

    /**
     * Set from getApplication() at the very start of onCreate, before super.onCreate, so it is
     * already assigned during the superclass's creation.
     */
    protected MyShowApplication app;

    private com.umeng.fb.l feedbackAgent = null;

    public com.sina.weibo.sdk.api.a.h weiboShareApi;

    public com.sina.weibo.sdk.a.b weiboAuth;

    public com.sina.weibo.sdk.a.a_2 weiboSsoAuth;

    public Tencent tencent;

    QQShare qqShare;

    QzoneShare qzoneShare;

    Handler handler = new ShareResultHandler(this);

    private LoginCallback listener;

    private IWXAPI wxApi;

    /**
     * Path returned by TClip.copyRawFile for the frontal-face cascade resource; filled once per
     * onCreate and read through getCascadePath.
     */
    private String cascadePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        app = (MyShowApplication) getApplication();
        UmengUpdateAgent.a(false);
        super.onCreate(savedInstanceState);
        cascadePath = TClip.copyRawFile(this, "haarcascade_frontalface_alt.xml", R.raw.haarcascade_frontalface_alt);
        // Needs savedInstanceState to decide whether the restored intent is passed to the Weibo
        // share API.
        initSdks(savedInstanceState);

        // 友盟
        com.umeng.analytics.g.d(false);
        UmengUpdateAgent.c(this);

        feedbackAgent = new com.umeng.fb.l(this);
        feedbackAgent.c();

        // Runs on every onCreate, so each new or recreated activity repeats the network check.
        checkNetwork();

        imageLoader.setEnabled(true);

        thumbLoader.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.g.b(this);// 友盟
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟
        com.umeng.analytics.g.a(this);
    }

    /**
     * 检查网络是否可用，不可用时弹出提示
     */
    private void checkNetwork() {
        // The dialog appears only when NetworkUtils reports no connection; otherwise this method
        // does nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("无法链接到网络");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle("");

            builder.setPositiveButton("", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Retrying means calling the subclass's refreshData; the negative button has
                    // no action, so the dialog simply closes.
                    refreshData();
                }


            }).setNegativeButton("", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }


            });
            builder.create().show();
        }
    }

    public MyShowApplication getApp() {
        return app;
    }

    public void setApp(MyShowApplication app) {
        this.app = app;
    }

    /**
     * Every caller of getCacheDir on this activity gets FileUtils' cache directory instead of the
     * platform's per-app cache directory.
     */
    @Override
    public File getCacheDir() {
        return FileUtils.getCacheDirectory();
    }

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    /**
     * Chooses the login path from the stored "type" preference; it always returns at once, and the
     * result arrives asynchronously through LoginResponseHandler with no callback.
     */
    public void autoLogin() {
        String type = PreferenceStore.getInstance().getString(context, "type", "");
        // An empty stored type means account login; any other value means a third-party login
        // using the stored uid and token.
        if (type.equals("")) {
            RequestParams params = new RequestParams();
            String username = PreferenceStore.getInstance().getString(context, "username", "");
            String password = PreferenceStore.getInstance().getString(context, "password", "");
            params.put("username", username);
            // The stored plain password is passed through PasswordEncoder.encode and then
            // com.sina.weibo.sdk.f.d.a before it is sent; the empty type is sent as well.
            params.put("password", com.sina.weibo.sdk.f.d.a(PasswordEncoder.encode(password)));
            params.put("type", type);
            requestLogin(ApiUrls.getLoginUrl(), params, null);
        } else {
            // 3方的直接获取数据
            login(PreferenceStore.getInstance().getString(context, "uid", ""),
                    PreferenceStore.getInstance().getString(context, "token", ""), type, null);
        }
    }

    /**
     * Third-party login. The token header is added to the shared API client before any check, so
     * it stays set even when the request is skipped.
     */
    public void login(String uid, final String token, final String type,
                      final LoginCallback listener) {
        getApiClient().addHeader("token", token);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("type", type);
        Log.i("login", "get  " + uid + "   " + type);

        // If uid, token or type is empty, no request is made and the listener is never called.
        if (!TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(type)) {
            requestLogin(ApiUrls.getThirdLoginUrl(), params, listener);
        }
    }

    /**
     * Posts through httpClient. The callback may be null, as autoLogin passes, so
     * LoginResponseHandler must tolerate a missing callback.
     */
    private void requestLogin(String url, RequestParams params, LoginCallback callback) {
        httpClient.post(this, url, params, new LoginResponseHandler(this, callback));
    }


    /**
     * Implemented by callers of login to learn the outcome; autoLogin supplies none.
     */
    public interface LoginCallback {
        void onComplete();

        void onLoginFailed(ApiResult error);

        void onUserLoaded(UserInfo2 user);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ssoHandler is a static field on LoginFragment, so results from a Weibo SSO flow started
        // there reach it through this activity; when it is null, results are only passed to the
        // superclass.
        if (LoginFragment.ssoHandler != null) {
            LoginFragment.ssoHandler.a(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化share sdk
     *
     * @param savedInstanceState
     */
    private void initSdks(Bundle savedInstanceState) {
        // Builds every share client once per onCreate; each field here is null until this runs.
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.registerApp("");

        weiboShareApi = com.sina.weibo.sdk.api.a.t.a(this, "");
        // On a restore, the current intent is handed to the Weibo share API with this activity as
        // the listener, so a pending response reaches the method a below.
        if (savedInstanceState != null) {
            weiboShareApi.a(getIntent(), this);
        }
        // Authorization object with the app's callback URL and the listed permission scopes; the
        // share code uses it only when weiboSsoAuth is not yet valid.
        weiboAuth = new com.sina.weibo.sdk.a.b(context, "", ApiUrls.getWeiboCallbackUrl(),
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Reads the saved access token once; a token obtained later is seen only after the
        // activity is created again.
        weiboSsoAuth = AccessTokenKeeper.readAccessToken(context);

        tencent = Tencent.createInstance("", this);
        // The QQ and Qzone share objects are built from the same Tencent token.
        qqShare = new QQShare(this, tencent.getQQToken());
        qzoneShare = new QzoneShare(this, tencent.getQQToken());
    }

    /**
     * Posts the share record first, then shares through QQ; imageUrl is passed as a single string
     * under "imageUrl".
     */
    public void shareToQq(final Atlas atlas, final String imageUrl) {
        RequestParams params = new RequestParams();
        params.put("atlasId", atlas.id);
        getApiClient().post(this, ApiUrls.getShareRecordUrl(), params,
                new QqShareRecordHandler(this));

        // atlas.items must hold at least one entry, or get(0) throws. Example: a first item with
        // id 42 gives getShareLinkUrl() followed by "42".
        String url = ApiUrls.getShareLinkUrl() + atlas.items.get(0).id;
        final Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("targetUrl", url);
        bundle.putString("summary", atlas.description);
        bundle.putString("imageUrl", imageUrl);

        startQqShare(bundle);
    }

    public void shareToQzone(final Atlas atlas, final String imageUrl) {
        RequestParams params = new RequestParams();
        params.put("atlasId", atlas.id);
        getApiClient().post(this, ApiUrls.getShareRecordUrl(), params,
                new QzoneShareRecordHandler(this));

        String url = ApiUrls.getShareLinkUrl() + atlas.items.get(0).id;
        final Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("summary", atlas.description);
        bundle.putString("targetUrl", url);
        // Qzone takes the image as a string list under "imageUrl", so the one URL is wrapped in a
        // single-element list.
        ArrayList<String> imgs = new ArrayList<String>();
        imgs.add(imageUrl);
        bundle.putStringArrayList("imageUrl", imgs);

        startQzoneShare(bundle);
    }

    /**
     * After posting the share record, the result of weiboShareApi.a() chooses between sending a
     * message request through the share API and posting a status or authorizing through the web
     * auth.
     */
    public void shareToWeibo(final Atlas atlas, final Bitmap imageBitmap) {
        RequestParams params = new RequestParams();
        params.put("atlasId", atlas.id);
        getApiClient().post(this, ApiUrls.getShareRecordUrl(), params,
                new WeiboShareRecordHandler(this));
        boolean ret = weiboShareApi.a();
        // Built before the branch because both paths need it: the first puts it in the webpage
        // object, the second appends it to the status text.
        String url = ApiUrls.getShareLinkUrl() + atlas.items.get(0).id;
        if (ret) {// 已安装微博客户端
            weiboShareApi.d();
            try {
                // 检查微博客户端环境是否正常
                if (weiboShareApi.a(true)) {
                    // 检查微博应用是否支持微博分享功能
                    if (weiboShareApi.b()) {
                        // 第一步，创建消息对象
                        com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();

                        // 第二步，配置分享参数

                        // 添加文字内容
                        weiboMessage.a = buildTextObject(atlas.description + "(通过 @示例应用 分享)");

                        // 添加图片内容
                        weiboMessage.b = buildImageObject(imageBitmap);

                        // 添加Web内容
                        weiboMessage.c_3 = buildWebpageObject(atlas, imageBitmap, url);

                        // 第三步，创建发送消息请求对象
                        com.sina.weibo.sdk.api.a.n weiboRequest = new com.sina.weibo.sdk.api.a.n();
                        // Each request gets the current time in milliseconds as its transaction
                        // id.
                        weiboRequest.a = String.valueOf(System.currentTimeMillis());
                        weiboRequest.c = weiboMessage;
                        // 第四步，发送请求
                        weiboShareApi.a(weiboRequest);
                    }
                }
            } catch (com.sina.weibo.sdk.d.e e) {
                // Only this SDK exception type is caught here; it is shown as a long toast and
                // nothing is sent.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else { // 未安装微博客户端
            if (weiboSsoAuth.a()) {// 已授权
                com.sina.weibo.sdk.e.e weiboApi = new com.sina.weibo.sdk.e.e(weiboSsoAuth);
                // The URL is glued directly after the suffixed description, with no separator.
                String text = atlas.description + "(通过 @示例应用 分享)" + url;
                weiboApi.a(text, imageBitmap, null, null, new WeiboStatusListener(this, imageBitmap));
            } else { // 未授权
                // Starts authorization; WeiboAuthorizeListener keeps the atlas, link and bitmap so
                // the share can continue after authorization.
                new com.sina.weibo.sdk.a.a.a_2(this, weiboAuth)
                        .a(new WeiboAuthorizeListener(this, atlas, url, imageBitmap));
            }
        }
    }

    /**
     * Posts the share record through context instead of this, then sends a webpage message whose
     * scene comes from the channel code.
     */
    public void shareToWeChat(int channel, Atlas atlas, Bitmap bitmap) {
        RequestParams params = new RequestParams();
        params.put("atlasId", atlas.id);
        getApiClient().post(context, ApiUrls.getShareRecordUrl(), params,
                new WeChatShareRecordHandler(this));

        String url = ApiUrls.getShareLinkUrl() + atlas.items.get(0).id;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Title fallback: atlas.title, else the description, else a fixed slogan. Example: an
        // empty title and description "Spring" give the title "Spring".
        if (TextUtils.isEmpty(atlas.title)) {
            if (TextUtils.isEmpty(atlas.description)) {
                msg.title = "创意让生活更美好示例应用引领未来潮流生活";
            } else {
                msg.title = atlas.description;
            }
        } else {
            msg.title = atlas.title;
        }
        msg.description = atlas.description;
        try {
            // 压缩大小
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150,
                    true);

            // If scaling to 150x150 or setting the thumbnail throws, the stack trace is printed
            // and the message is sent without a thumbnail.
            msg.setThumbImage(thumbBmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());

        req.message = msg;
        // A channel other than 0 or 1 (for example 2) leaves req.scene at the Req default.
        if (channel == SHARE_CHANNEL_MOMENTS) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (channel == SHARE_CHANNEL_CHAT) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        wxApi.sendReq(req);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject buildTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.n = text;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.b(bitmap);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject buildWebpageObject(Atlas atlas, Bitmap bitmap, String url) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.j = com.sina.weibo.sdk.f.i.a();
        mediaObject.k = "";
        mediaObject.l = atlas.description + "(通过 @示例应用 分享)";
        // The bitmap is shrunk to 150x150 through BitmapDecoder before it is attached, while
        // buildImageObject attaches the full bitmap.
        mediaObject.a(BitmapDecoder.decodeScaled(bitmap, 150, 150));
        mediaObject.h = url;
        mediaObject.o = atlas.description + "(通过 @示例应用 分享)";
        return mediaObject;
    }

    private void startQqShare(final Bundle bundle) {
        // shareToQQ is called on a new background thread. Cancel and complete are ignored, and
        // only errors surface, as a long toast built in that callback.
        new Thread(new Runnable() {

            @Override
            public void run() {
                qqShare.shareToQQ(AbstractActivity.this, bundle, new IUiListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onError(UiError e) {
                        Toast.makeText(context, e.errorMessage, Toast.LENGTH_LONG).show();
                    }

                });
            }
        }).start();
    }

    private void startQzoneShare(final Bundle bundle) {
        // Same threading and error handling as startQqShare, but through the Qzone share object.
        new Thread(new Runnable() {

            @Override
            public void run() {
                qzoneShare.shareToQzone(AbstractActivity.this, bundle, new IUiListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onError(UiError e) {
                        Toast.makeText(context, e.errorMessage, Toast.LENGTH_LONG).show();
                    }

                });
            }
        }).start();
    }

    /**
     * 微博客户端回调
     */
    @Override
    public void a(com.sina.weibo.sdk.api.a.d baseResp) {
        // Codes 0, 1 and 2 map to the success, canceled and failed toasts, with baseResp.c
        // appended on failure; any other code shows nothing.
        switch (baseResp.b) {
            case 0:
                Toast.makeText(this,
                        R.string.weibosdk_demo_toast_share_success,
                        Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this,
                        R.string.weibosdk_demo_toast_share_canceled,
                        Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(
                        this,
                        getString(R.string.weibosdk_demo_toast_share_failed)
                                + "Error Message: " + baseResp.c,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Null until onCreate has run.
     */
    public String getCascadePath() {
        return cascadePath;
    }


}

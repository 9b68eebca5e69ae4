/*
 * Presents the login screen and drives three ways to sign in: username and password, QQ, and Sina
 * Weibo. Password login posts to the login URL and hands the reply to LoginResponseHandler. QQ
 * login goes through QqLoginListener, which stores the token and fetches the profile via
 * QqUserInfoListener. Weibo login authorizes through SsoHandler, reads the profile on a worker
 * thread and returns it to weiboHandler. Both third-party routes end in submitThirdPartyLogin,
 * whose reply ProfileSaveResponseHandler feeds into onLoginSuccess, the shared end point. initData
 * must have copied the Tencent and Weibo objects from MainActivity before either third-party
 * button is tapped.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.activity.AccessTokenKeeper;
import com.fendezo.ixuanzhuang.exception.ApiResult;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.task.AddAliasTask;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.LoginEmailAutoCompleteTextView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment {

    /**
     * Compared in handleErrorCode to pick which third-party login to restart; they equal the type
     * strings that QqUserInfoListener and WeiboUserHandler send.
     */
    private static final String TYPE_SINA = "sina";
    private static final String TYPE_QQ = "qq";
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 标题按钮
     */
    private ImageView titleLeftButton;
    /**
     * 腾讯登录按钮
     */
    private ImageView qqLayout;
    /**
     * tencent, weiboAuthInfo and weiboAccessToken are copied from MainActivity in initData;
     * weiboAccessToken is replaced again when SinaAuthListener.onComplete runs.
     */
    private Tencent tencent;
    private UserInfo qqUserInfo;
    private com.sina.weibo.sdk.a.b weiboAuthInfo;
    public Oauth2AccessToken weiboAccessToken;
    /**
     * 微博登录按钮
     */
    private ImageView weiboLayout;
    /**
     * 登录按钮
     */
    private Button loginButton;
    /**
     * 注册按钮
     */
    private TextView registerText;
    private TextView fastShopText;
    private TextView titleRightText;
    private TextView userNameText;
    /**
     * 用户名输入框
     */
    LoginEmailAutoCompleteTextView userNameInput;
    /**
     * 用户密码输入框
     */
    EditText passwordInput;
    /**
     * 登陆中效果
     */
    ProgressBar progressBar;
    /**
     * Static and reassigned on every weiboLogin call, so it only ever holds the handler of the
     * latest authorization.
     */
    public static SsoHandler ssoHandler;
    /**
     * Set from the "isFirst" argument in initViews; it picks the back button or the fastShop link,
     * and decides whether onLoginSuccess stores the user and pops the screen or calls
     * applyUserInfo.
     */
    private boolean isFirstEntry = false;
    /**
     * One listener instance serves every clickable view bound in bindListeners except
     * fastShopText.
     */
    private final View.OnClickListener clickListener = new LoginFragmentClickListener(this);
    /**
     * May be null; it is notified after a first-entry login and by RegisterDialogCallbackAdapter
     * after registration.
     */
    LoginCallback loginCallback;
    IUiListener qqLoginListener = new QqLoginListener(this);

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    public static interface LoginCallback {
        void onLoggedIn();
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ApiClient getHttpClient() {
        // getMainActivity casts getActivity, so the host must be MainActivity; while detached it
        // returns null, and this call would then fail.
        return getMainActivity().getApiClient();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public String getPageName() {

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.user_login, container, false);
    }

    @Override
    public void initData() {
        tencent = getMainActivity().tencent;
        weiboAuthInfo = getMainActivity().weiboAuth;
        weiboAccessToken = getMainActivity().weiboSsoAuth;
    }

    @Override
    protected void onViewReady(View rootView) {

    }

    @Override
    public void bindListeners() {
        qqLayout.setOnClickListener(clickListener);
        weiboLayout.setOnClickListener(clickListener);
        titleLeftButton.setOnClickListener(clickListener);
        titleRightText.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        registerText.setOnClickListener(clickListener);
        fastShopText.setOnClickListener(new LoginBackClickListener(this));
    }

    final void weiboLogin() {
        // A new SsoHandler is made on each tap; the authorization result arrives in a fresh
        // SinaAuthListener.
        ssoHandler = new SsoHandler(getActivity(), weiboAuthInfo);
        ssoHandler.authorize(new SinaAuthListener());
    }

    final void qqLogin() {
        // The "all" scope is requested; the outcome goes to qqLoginListener, whose onComplete
        // triggers token parsing and the profile fetch.
        tencent.login(getActivity(), "all", qqLoginListener);
    }

    void doLogin(String userName, String password) {
        // The bar shown here is hidden by LoginResponseHandler on both success and failure. The
        // request carries the password after com.sina.weibo.sdk.f.d.a, while the handler gets the
        // raw text and stores it via PasswordEncoder.
        progressBar.setVisibility(View.VISIBLE);
        ApiClient client = getMainActivity().getApiClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", userName);
        requestParams.put("password", com.sina.weibo.sdk.f.d.a(password));
        client.post(getMainActivity(), AppConstants.ApiUrls.getLoginUrl(), requestParams, new LoginResponseHandler(this, password));

    }

    @Override
    public void initViews(View rootView) {
        // Without arguments isFirstEntry stays false, so the back button shows and fastShop is
        // hidden.
        if (getArguments() != null) {
            Bundle data = getArguments();
            isFirstEntry = data.getBoolean("isFirst", false);
        }
        titleLeftButton = (ImageView) rootView.findViewById(R.id.title_left);
        titleLeftButton.setImageResource(R.drawable.user_login_back_icon);
        fastShopText = (TextView) rootView.findViewById(R.id.fastshop);
        if (isFirstEntry) {
            titleLeftButton.setVisibility(View.GONE);
            fastShopText.setVisibility(View.VISIBLE);
        } else {
            titleLeftButton.setVisibility(View.VISIBLE);
            fastShopText.setVisibility(View.GONE);
        }
        titleRightText = (TextView) rootView.findViewById(R.id.title_right);
        titleRightText.setVisibility(View.GONE);
        titleText = (TextView) rootView.findViewById(R.id.title_txt);
        titleText.setVisibility(View.GONE);
        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        registerText = (TextView) rootView.findViewById(R.id.register_text);
        qqLayout = (ImageView) rootView.findViewById(R.id.qq_layout);
        weiboLayout = (ImageView) rootView.findViewById(R.id.weibo_layout);
        userNameInput = (LoginEmailAutoCompleteTextView) rootView.findViewById(R.id.user_name_et);

        passwordInput = (EditText) rootView.findViewById(R.id.user_pwd_et);
        progressBar = (ProgressBar) rootView.findViewById(R.id.person_progressBar);
        // View.post runs the runnable once the input view is attached to a window, so the keyboard
        // request has a target.
        userNameInput.post(new ShowKeyboardRunnable(this));

    }

    void submitThirdPartyLogin(String uid, String headImgUrl, String nickname, String gender, String source, String remark) {
        // The bar is hidden in ProfileSaveResponseHandler.onFinish. The content parameter is added
        // only for a non-empty remark, so the QQ route, which passes null, sends none.
        progressBar.setVisibility(View.VISIBLE);
        ApiClient client = getHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("headUrl", headImgUrl);
        requestParams.put("nickname", nickname);
        requestParams.put("uid", uid);
        requestParams.put("type", source);
        requestParams.put("gender", gender);
        if (!TextUtils.isEmpty(remark)) {
            requestParams.put("content", remark);
        }
        client.post(getMainActivity(), AppConstants.ApiUrls.getThirdRegisterUrl(), requestParams, new ProfileSaveResponseHandler(this));

    }

    public void onLoginSuccess(UserInfo2 userInfo) {
        // Does nothing once detached. The alias task runs on every login, so userInfo must not be
        // null. On first entry the user is stored, the callback is fired and the screen is popped;
        // otherwise the activity applies the user itself.
        final MainActivity activity = getMainActivity();
        if (activity != null) {
            new AddAliasTask(userInfo.alias, getMainActivity().getApp().pushAgent).execute();
            if (isFirstEntry) {
                getMainActivity().getApp().setCurrentUser(userInfo);
                if (loginCallback != null) {
                    loginCallback.onLoggedIn();
                }
                getMainActivity().goBack();
            } else {
                getMainActivity().applyUserInfo(userInfo);
            }
        }
    }

    /**
     * Maps result.code to a toast; code 20004 also restarts the QQ or Weibo login named by type.
     * Any other code still shows a toast with the initial prompt, and type must not be null.
     */
    private void handleErrorCode(ApiResult result, String type) {
        final MainActivity activity = getMainActivity();

        if (activity != null) {
            String prompt = "";
            switch (result.code) {
                case 20001:
                    prompt = "";
                    break;
                case 20002:
                    prompt = "";
                    break;
                case 20003:
                    prompt = "";
                    break;
                case 20004:
                    prompt = "";
                    if (type.equals(TYPE_QQ)) {
                        qqLogin();
                    }
                    if (type.equals(TYPE_SINA)) {
                        weiboLogin();
                    }
                    break;
                case 20005:
                    prompt = "";
                    break;
            }
            final Toast toast = Toast.makeText(activity, prompt, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes the shown name each time the fragment becomes visible again, before the base
        // class handles the change.
        if (!hidden) {
            refreshUserName();
        }
        super.onHiddenChanged(hidden);
    }

    public void refreshUserName() {
        // Skips the update when the fragment is detached, no user is logged in, or the label view
        // is absent.
        UserInfo2 userInfo = null;
        final MainActivity activity = getMainActivity();
        if (activity != null) {
            userInfo = activity.getApp().getCurrentUser();
        }
        if (userInfo != null && userNameText != null) {
            userNameText.setText(String.format("", userInfo.userName));
        }
    }

    /**
     * Reads access_token, expires_in and openid; a missing key throws, is caught, and null is
     * returned. The token goes to tencent only when all three are non-empty, yet openId is
     * returned regardless: {"access_token":"t","expires_in":"","openid":"o"} returns "o" without
     * setting the token.
     */
    String parseAuthToken(JSONObject o) {
        String openId = null;
        try {
            String token = o.getString("access_token");
            String expires = o.getString("expires_in");
            openId = o.getString("openid");

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }

        } catch (Exception e) {
            e.printStackTrace();
            openId = null;
        }
        return openId;
    }

    void fetchQqUserInfo(String openId) {

        // Profile fetch needs a live QQ session; otherwise only a toast is shown and the login
        // goes no further.
        if (null != tencent && tencent.isSessionValid()) {
            IUiListener listener = new QqUserInfoListener(this, openId);
            qqUserInfo = new UserInfo(context, tencent.getQQToken());
            qqUserInfo.getUserInfo(listener);
        } else {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * auth listener of sina weibo sdk.
     */
    class SinaAuthListener implements WeiboAuthListener {
        /**
         * Exposed so WeiboUserRunnable can reach the fragment's weiboHandler from its worker
         * thread.
         */
        final LoginFragment loginFragment = LoginFragment.this;

        @Override
        public void onComplete(Bundle values) {
            // The token is saved and read back into MainActivity.weiboSsoAuth, so the activity
            // holds the persisted copy.
            weiboAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (weiboAccessToken.isSessionValid()) {

                AccessTokenKeeper.save(context, weiboAccessToken);
                getMainActivity().weiboSsoAuth = AccessTokenKeeper.readAccessToken(context);


                com.sina.weibo.sdk.e.f users = new com.sina.weibo.sdk.e.f(weiboAccessToken);
                // A missing "uid" yields an empty string, and Long.parseLong then throws
                // NumberFormatException inside this callback.
                long uid = Long.parseLong(values.getString("uid", ""));
                // The profile request runs on a new thread; its result reaches the UI through
                // weiboHandler rather than here.
                new Thread(new WeiboUserRunnable(this, users, uid)).start();

            } else {
                // For an invalid session, the returned code, if any, is appended to the message
                // before it is shown.
                String code = values.getString("code");
                String message = "";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();


            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * A no-op when detached or when no view has focus, since the keyboard is hidden through the
     * focused view's window token.
     */
    final void hideKeyboard() {
        if (getMainActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getMainActivity().getCurrentFocus();
            if (focusedView != null) {
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }


    }

    /**
     * onComplete casts the reply to JSONObject and passes it to onQqTokenReceived, an empty hook
     * that QqLoginListener overrides; errors and cancels only show a toast.
     */
    class QqAuthListener implements IUiListener {
        @Override
        public void onComplete(Object o) {

            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            JSONObject object = (JSONObject) o;
            onQqTokenReceived(object);
        }

        protected void onQqTokenReceived(JSONObject object) {
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * WeiboUserHandler is constructed with Handler's no-argument constructor, which binds it to
     * the Looper of the thread that builds the fragment; messages from WeiboUserRunnable are
     * handled there.
     */
    Handler weiboHandler = new WeiboUserHandler(this);

    /**
     * Shows the soft keyboard for the fragment's userNameInput.
     */
    static class ShowKeyboardRunnable implements Runnable {
        final LoginFragment fragment;

        ShowKeyboardRunnable(LoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Runs later than initViews, so the fragment may have detached in the meantime; in
            // that case it does nothing.
            if (this.fragment.getMainActivity() != null) {
                // "input_method" equals Context.INPUT_METHOD_SERVICE.
                InputMethodManager inputMethodManager = (InputMethodManager)this.fragment.getMainActivity().getSystemService("input_method");
                inputMethodManager.showSoftInput(this.fragment.userNameInput, 0);
            }
        }
    }

    /**
     * Runs on the worker thread started by SinaAuthListener; the value stored as timestamp is the
     * uid parsed there. The string from shareReader.a is posted with what 0 to weiboHandler, which
     * WeiboUserHandler parses.
     */
    static class WeiboUserRunnable implements Runnable {
        final LoginFragment.SinaAuthListener listener;
        private final com.sina.weibo.sdk.e.f shareReader;
        private final long timestamp;

        WeiboUserRunnable(LoginFragment.SinaAuthListener listener, com.sina.weibo.sdk.e.f reader, long time) {
            this.listener = listener;
            this.shareReader = reader;
            this.timestamp = time;
        }

        @Override
        public void run() {
            String result = this.shareReader.a(this.timestamp);
            Message message = this.listener.loginFragment.weiboHandler.obtainMessage();
            message.what = 0;
            message.obj = result;
            this.listener.loginFragment.weiboHandler.sendMessage(message);
        }
    }
}

/*
 * Registration dialog fragment. show or show4 creates it with an OnRegisterListener and adds it to
 * the activity's support fragment manager. initViews finds the form fields and sets the title,
 * bindListeners wires the register and back buttons, and doRegister validates the input and hands
 * a ProgressDialog and the form values to RegisterTask. The fragment reaches its HTTP client and
 * shows its toasts through the host AbstractActivity, so it works only while attached to one.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.AbstractActivity;
import com.fendezo.ixuanzhuang.view.ui.LoginEmailAutoCompleteTextView;
import com.hike.libary.http.ApiClient;

import java.io.File;

/**
 * Registration screen shown full-screen. OnRegisterListener is told only after a successful
 * registration.
 */
public class RegisterFragment extends AnalyticsFragment {

    /**
     * RegisterTask skips all result handling when no listener is set, including the failure
     * toasts, so callers of show4 should pass one.
     */
    public static interface OnRegisterListener {
        public void onRegistered();
    }

    /**
     * Replaces any earlier listener; null leaves RegisterTask without one.
     */
    public void setListener(OnRegisterListener onregisterlistener) {
        listener = onregisterlistener;
    }

    /**
     * Read by RegisterTask once the request returns; null makes it skip result handling.
     */
    OnRegisterListener listener;
    /**
     * Used as the fragment-manager tag in show4, so the dialog can be found by its simple class
     * name.
     */
    private static final String TAG = RegisterFragment.class.getSimpleName();
    private File avatarFile;
    private EditText passwordEdit;
    private ImageButton titleLeftButton;
    private ImageButton titleRightButton;
    private LoginEmailAutoCompleteTextView userNameEdit;
    private EditText nicknameEdit;
    private TextView titleText;
    private Button registerButton;
    private EditText confirmPasswordEdit;

    public static int REQUEST_PICK_IMAGE = 1;
    public static int REQUEST_CROP = 16;
    public static int REQUEST_CAMERA = 17;

    /**
     * Builds the fragment, attaches the callback, and shows it under the class's simple name as
     * its tag.
     */
    public static void show4(FragmentActivity fragmentActivity,
                             OnRegisterListener listener) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setListener(listener);
        fragment.show(fragmentActivity.getSupportFragmentManager(), TAG);
    }

    /**
     * Same as show4; this is the entry point that LoginFragmentClickListener calls.
     */
    public static void show(FragmentActivity fragmentActivity, OnRegisterListener listener) {
        show4(fragmentActivity, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, and the black no-title theme gives the dialog window its look.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public ApiClient getHttpClient() {
        // Uses the host activity's ApiClient rather than one of its own, so getActivity() must be
        // an AbstractActivity.
        return getHostActivity().getApiClient();
    }

    public AbstractActivity getHostActivity() {
        // Casts without a check: a host that is not an AbstractActivity throws ClassCastException,
        // and a detached fragment gets null.
        return (AbstractActivity) getActivity();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the caller places the view.
        return layoutInflater.inflate(R.layout.general_user_register_view, container, false);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onViewReady(View rootView) {

    }

    @Override
    public void bindListeners() {
        registerButton.setOnClickListener(new RegisterButtonListener(this));
        titleLeftButton.setOnClickListener(new CloseKeyboardListener(this));
        titleLeftButton.setOnClickListener(new CloseKeyboardDismissListener(this));
    }

    @Override
    public void initViews(View rootView) {
        titleLeftButton = (ImageButton) rootView.findViewById(R.id.title_left);
        titleLeftButton.setImageResource(R.drawable.fms_title_back);
        titleRightButton = (ImageButton) rootView
                .findViewById(R.id.title_right);
        titleRightButton.setVisibility(View.GONE);
        titleText = (TextView) rootView.findViewById(R.id.title_txt);
        titleText.setText("注册");
        // The layout general_user_register_view must declare user_name_et as a
        // LoginEmailAutoCompleteTextView, or this cast fails.
        userNameEdit = (LoginEmailAutoCompleteTextView) rootView
                .findViewById(R.id.user_name_et);
        nicknameEdit = (EditText) rootView.findViewById(R.id.user_nickname_et);
        passwordEdit = (EditText) rootView.findViewById(R.id.user_pwd_et);
        confirmPasswordEdit = (EditText) rootView
                .findViewById(R.id.user_confirm_pwd_et);
        registerButton = (Button) rootView.findViewById(R.id.register_btn);
    }

    /**
     * Validates the form and starts RegisterTask only if every check passes. Checks run in this
     * order: empty fields, password length, confirmation match, nickname length. The first failure
     * shows its toast and stops.
     */
    final void doRegister() {
        // Built before validation even when a check fails; it takes effect only after it is passed
        // to RegisterTask.
        ProgressDialog p = new ProgressDialog(context);
        p.setMessage("注册中");
        p.setCanceledOnTouchOutside(true);
        p.setMax(100);
        p.setCancelable(false);
        // Every field is trimmed, so whitespace-only input counts as empty and surrounding spaces
        // never reach the length or match checks.
        String userName = userNameEdit.getText().toString().trim();
        String nickname = nicknameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString()
                .trim();
        String path = null;

        // The avatar is optional. With no file chosen, the task gets a null image path.
        if (avatarFile != null) {
            path = avatarFile.getAbsolutePath();
        }

        // Example: user "a", nickname "b", and password and confirmation "12345" pass the empty
        // check but stop at the length check, because 5 < 6; the bounds are inclusive, so 6 and 16
        // characters pass while 17 does not.
        if (userName.equals("") || nickname.equals("")
                || password.equals("") || confirmPassword.equals("")) {
            Toast.makeText(getHostActivity(), "注册信息不完善，请完善后注册！",
                    Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6
                || password.length() > 16) {
            Toast.makeText(getHostActivity(), "请输入6到16位密码！",
                    Toast.LENGTH_SHORT).show();
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(getHostActivity(), "两次密码不一致，请确认！",
                    Toast.LENGTH_SHORT).show();
        } else if (nickname.length() > 18) {
            Toast.makeText(getHostActivity(), "你的昵称过长哦，请重新输入！",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The password goes in twice: once for the upload parameters and once as the value
            // RegisterTask saves locally after success.
            new RegisterTask(this, path, userName, nickname, password, getHostActivity(), p, password).execute(new Void[0]);
        }
    }

    /**
     * Acts only while attached. It needs a focused view, because getCurrentFocus() is dereferenced
     * without a check.
     */
    final void hideKeyboard() {
        if (null != getHostActivity()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getHostActivity()
                    .getCurrentFocus().getWindowToken(), 0);
        }
    }

}

/*
 * Edits one field of a user profile, chosen by the "type" argument: 1 for the nickname, 2 for the
 * gender and 3 for the signature. initViews looks up the views and the clear icon, initData shows
 * the chosen section and fills it from the UserInfo2 argument, and bindListeners wires the helper
 * listeners, which work on this fragment's package-private fields. A submit goes through
 * SubmitClickListener to the matching submit method, which posts to the API with the user's token.
 * The response callbacks then update userInfo, notify the listener and go back.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;

public class ProfileEditFragment extends BaseFragment2 {

	/**
	 * Arguments key holding the UserInfo2 that initData reads and the callbacks update.
	 */
	public static final String USER_INFO_KEY = "AKEY";
	private TextView titleText;
	AutoCompleteTextView nicknameEdit;
	UserInfo2 userInfo;
	private EditText signatureEdit;
	/**
	 * Set from the "type" argument in initData. A value outside 1 to 3 leaves the section
	 * visibility as inflated and makes a submit do nothing.
	 */
	int type = 0;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private TextView submitButton;
	private ImageButton backButton;
	private LinearLayout nicknameLayout;
	private LinearLayout sexLayout;
	private LinearLayout signatureLayout;
	/**
	 * The visibility of this icon and femaleIcon is the gender choice: the click listeners toggle
	 * them and getSelectedGender reads them.
	 */
	ImageView maleIcon;
	ImageView femaleIcon;


	/**
	 * Receives the new display value after a successful update; while it is null, the callbacks
	 * neither store the value nor go back.
	 */
	OnValueChangedListener listener;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}
	public static interface OnValueChangedListener{

		void onValueChanged(String value);
	}


	public OnValueChangedListener getListener() {
		return listener;
	}


	public void setListener(OnValueChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(final Bundle state) {
		super.onCreate(state);
	}

	@Override
	public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}

	/**
	 * Returns null once the fragment is detached, as getActivity does; the callbacks check this
	 * before touching the UI.
	 */
	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container) {
		return layoutInflater.inflate(R.layout.commit_change_info_view, container,
				false);
	}

	/**
	 * Every view field is used here, so initViews must have run first. userInfo, its signature and
	 * its sex must be non-null, because equals is called on them.
	 */
	@Override
	public void initData() {
		// getInt gives 0 when "type" is missing, which matches none of the branches below.
		userInfo = (UserInfo2) getArguments().get(USER_INFO_KEY);
		type = getArguments().getInt("type");
		if (type == 1 ) {
			titleText.setText("昵称");
			nicknameLayout.setVisibility(View.VISIBLE);
		} else if (type == 2 ) {
			titleText.setText("性别");
			sexLayout.setVisibility(View.VISIBLE);
			nicknameLayout.setVisibility(View.GONE);
		} else if (type == 3) {
			titleText.setText("个性签名");
			signatureLayout.setVisibility(View.VISIBLE);
			nicknameLayout.setVisibility(View.GONE);
		} 
		nicknameEdit.setText(userInfo.nickname);
		if (!userInfo.signature.equals("")) {
			signatureEdit.setText(userInfo.signature);
		}
		if (userInfo.sex.equals("male")) {
			maleIcon.setVisibility(View.VISIBLE);
		} else if(userInfo.sex.equals("female")) {
			femaleIcon.setVisibility(View.VISIBLE);
		} else {
			// Any sex other than "male", such as an empty string, preselects female, so an
			// untouched gender submit sends "female".
			femaleIcon.setVisibility(View.VISIBLE);
		}
	}



	@Override
	protected void onViewReady(View view) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new KeyboardHideBackListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		// These listener objects are built when the fragment is constructed, but they read
		// nicknameEdit and clearIcon only at event time, after initViews has set them.
		nicknameEdit.setOnTouchListener(clearTouchListener);
		nicknameEdit.addTextChangedListener(textWatcher);
		maleLayout.setOnClickListener(new MaleClickListener(this));
		femaleLayout.setOnClickListener(new FemaleClickListener(this));
	}

	private View.OnTouchListener clearTouchListener = new ClearTextTouchListener(this);

	private TextWatcher textWatcher = new ClearIconTextWatcher(this);
	Drawable clearIcon;
	
	
	/**
	 * The token header is added before validation, so it is set on the shared client even when
	 * empty input returns early. The input is trimmed, so text of only whitespace gets a toast and
	 * no dialog; otherwise the dialog stays up until NicknameUpdateCallback dismisses it.
	 */
	void submitNickname(ProgressDialog progressDialog) {
		getMainActivity().getApiClient().addHeader("token", userInfo.token);
		RequestParams params = new RequestParams();
		String content = nicknameEdit.getText().toString().trim();
		if (content == null || content.equals("")) {
			Toast.makeText(context, "请输入您的新昵称！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		params.put("nickname", content);
		getMainActivity()
		.getApiClient().post(getMainActivity(),
				ApiUrls.getUpdateNicknameUrl(), params,
				new NicknameUpdateCallback(this, content, progressDialog));
	}
	
	
	
	
	/**
	 * Same flow as submitNickname: it sends the trimmed signature as "content" and hands the
	 * result to SignatureUpdateCallback.
	 */
	void submitSignature(ProgressDialog progressDialog) {
		getMainActivity().getApiClient().addHeader("token", userInfo.token);
		RequestParams params = new RequestParams();
		String content = signatureEdit.getText().toString().trim();
		if (content == null || content.equals("")) {
			Toast.makeText(context, "请输入您的个性签名！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		params.put("content", content);
		getMainActivity()
		.getApiClient().post(getMainActivity(),
				ApiUrls.getUpdateContentUrl(), params,
				new SignatureUpdateCallback(ProfileEditFragment.this, content, progressDialog));
	}
	
	
	/**
	 * There is no input check here: the dialog is shown first, then the gender read from icon
	 * visibility is sent, which is null when neither icon is visible.
	 */
	void submitGender(ProgressDialog progressDialog) {
		progressDialog.show();
		getMainActivity().getApiClient().addHeader("token", userInfo.token);
		String sex = getSelectedGender();
		RequestParams params = new RequestParams();
		params.put("sex", sex);
		getMainActivity()
		.getApiClient().post(getMainActivity(),
				ApiUrls.getUpdateSexUrl(), params,
				new GenderUpdateCallback(this,sex,progressDialog));
	}
	
	
	/**
	 * If both icons were visible, male would win because it is checked first.
	 */
	private String getSelectedGender() {
		String sex = null;
		if (maleIcon.getVisibility() == View.VISIBLE) {
			sex = "male";
		} else if (femaleIcon.getVisibility() == View.VISIBLE) {
			sex = "female";
		}
		return sex;
	}


	@Override
	public void initViews(View view) {
		
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.fms_title_back);
		
		submitButton =  (TextView) view.findViewById(R.id.title_right);
		submitButton.setText("提交");
		titleText = (TextView) view.findViewById(R.id.title_txt);
		
		nicknameLayout = (LinearLayout) view.findViewById(R.id.nickname_layout);
		sexLayout = (LinearLayout) view.findViewById(R.id.sex_layout);
		signatureLayout= (LinearLayout) view.findViewById(R.id.signature_layout);
		nicknameEdit = (AutoCompleteTextView) view.findViewById(R.id.nickname_et);
		nicknameEdit.setCursorVisible(true);
		signatureEdit = (EditText) view.findViewById(R.id.signature_et);
		maleIcon = (ImageView) view.findViewById(R.id.male_iv);
		femaleIcon = (ImageView) view.findViewById(R.id.female_iv);
		maleLayout = (RelativeLayout) view.findViewById(R.id.male_layout);
		femaleLayout = (RelativeLayout) view.findViewById(R.id.female_layout);
		// Loaded here for ClearIconTextWatcher, which adds it to the nickname field once text is
		// present.
		clearIcon = getResources().getDrawable(R.drawable.change_cancel);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}



	/**
	 * Each submit gets a fresh dialog; setCancelable(false), applied last, keeps the back key from
	 * closing it while the request runs.
	 */
	final ProgressDialog createProgressDialog() {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("提交中");
		progressDialog.setCanceledOnTouchOutside(true);
		 progressDialog.setMax(100);
		 progressDialog.setCancelable(false);
		return progressDialog;
	}

	/**
	 * Uses the window token of the activity's focused view; when no view has focus, the keyboard
	 * is left as it is.
	 */
	final  void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = getMainActivity().getCurrentFocus();
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

}

/*
 * Shows a full-screen form for VIP details once a saved token shows the user is signed in, and
 * opens login instead when it is not. initViews finds the widgets and bindListeners sends clicks
 * to one VipClickListener and spinner picks to SexSpinnerListener, which writes the shared sex
 * field. On submit, submitInfo checks that all text fields are filled, turns the birthday into
 * epoch milliseconds and posts everything with the current user's token header.
 * VipApplyResponseHandler then receives the reply together with the progress dialog. The
 * title-right button opens an about popup anchored to the content layout.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.VipSubmitDialog;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.util.BitmapDecoder;
import com.hike.libary.prefs.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ProfileFragment extends AnalyticsFragment {
	
	/**
	 * Package-private so VipClickListener can hand it to the birthday picker; submitInfo reads the
	 * picked date back from its text.
	 */
	TextView birthdayText;
    private static final String TAG = ProfileFragment.class.getSimpleName();
    private RelativeLayout contentLayout;
    private ImageView titleLeftButton;
    private TextView titleRightView;
    private TextView titleView;
    private EditText nameEdit;
    private EditText emailEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private Spinner sexSpinner;
    private Button submitButton;
    /**
     * Sent as "sex"; starts at 1, which matches spinner position 0, so a form submitted without
     * touching the spinner sends 1.
     */
    int sex = 1;

    public static void showIfLoggedIn(FragmentActivity activity) {    	 	
        // A token that is empty or missing counts as signed out; the activity is cast to
        // MainActivity only on that branch.
        boolean isLoggedIn = !TextUtils.isEmpty(PreferenceStore.getInstance().getString(activity, "token", ""));
        if (!isLoggedIn) {                                             	    	
        	// The login screen opens first and then the toast is shown; no profile dialog is
        	// created on this branch.
        	LoginHelper.show((MainActivity) activity);
            Toast.makeText(activity, "你还没登录呢！", Toast.LENGTH_SHORT).show();            	
        }else{	
        	FragmentManager fm = activity.getSupportFragmentManager();
        	ProfileFragment dialog = new ProfileFragment();
        	dialog.show(fm, TAG);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Style 0 with the black no-title theme gives the dialog a full-screen window without a
        // title bar.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews(View rootView) {
        titleLeftButton = (ImageView) rootView.findViewById(R.id.title_left);
        titleLeftButton.setImageResource(R.drawable.title_back);
        titleRightView = (TextView) rootView.findViewById(R.id.title_right);
        titleRightView.setBackgroundResource(R.drawable.vip_about);
        titleView = (TextView) rootView.findViewById(R.id.title_txt);
        titleView.setText("VIP");
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.vip_frag_layout);
        // The title is set to black text after the title view is found; the other lookups only
        // store widgets for later use.
        titleView.setTextColor(getResources().getColor(R.color.BLACK));
        nameEdit = (EditText) rootView.findViewById(R.id.vip_name_text);
        emailEdit = (EditText) rootView.findViewById(R.id.vip_email_text);
        phoneEdit = (EditText) rootView.findViewById(R.id.vip_phone_text);
        addressEdit = (EditText) rootView.findViewById(R.id.vip_address_text);
        birthdayText = (TextView) rootView.findViewById(R.id.vip_birth_text);
        sexSpinner = (Spinner) rootView.findViewById(R.id.vip_sex_text);
        submitButton = (Button) rootView.findViewById(R.id.submit_btn);
    }

    @Override
    public void bindListeners() {
    	// One shared listener serves all four clickable views and tells them apart by view id.
    	titleLeftButton.setOnClickListener(clickListener);
        titleRightView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        birthdayText.setOnClickListener(clickListener);
        sexSpinner.setOnItemSelectedListener(new SexSpinnerListener(this));
    }

	/**
	 * The progress dialog is shown before validation and dismissed when validation fails. It is
	 * handed to the response handler only when a request is actually sent.
	 */
	final void submitInfo() {
	      // The dialog may be cancelled by a touch outside it, so it can disappear before a
	      // request has finished.
	      ProgressDialog p = ProgressDialog.show(context, "提示",
	              "加载中...");
	      p.setCanceledOnTouchOutside(true);
        
        // Each value is trimmed, so a field holding only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String birthday= birthdayText.getText().toString().trim();
        // All five text values must be non-empty; sex is not checked because it always holds a
        // value.
        if (name.equals("") || email.equals("")
                || address.equals("") || phone.equals("")
                || birthday.equals("") ) {
            p.dismiss();
            Toast.makeText(context, "请完善信息...",
                    Toast.LENGTH_SHORT).show();
        } else {
        	// The birthday text must follow yyyy-MM-dd, for example "1990-05-01", which parses to
        	// local midnight of that day in milliseconds.
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        	long dt = 0;
         	try {
        		// If parsing fails, the trace is printed and dt stays 0, so "0" is sent as the
        		// birthday.
        		dt = sdf.parse(birthday).getTime();
        		} catch (ParseException e) {
        		e.printStackTrace();
        	}   	
        	
         	// Assumes the app holds a signed-in user, which showIfLoggedIn checked through the
         	// saved token.
         	final UserInfo2 userInfo2 = getHostActivity().getApp().getCurrentUser();	
         	ApiClient httpService= getHostActivity().getApiClient();
         	// The header is set on the activity's shared ApiClient, not on this one request.
         	httpService.addHeader("token", userInfo2.token);
         	
			RequestParams requestParams = new RequestParams();
        	requestParams.put("name", name);
        	// Numbers are sent as strings, for example sex 1 becomes "1" and dt becomes its
        	// decimal text.
        	requestParams.put("sex", sex+"");
        	requestParams.put("birthday", dt+"");
        	requestParams.put("phone", phone);
        	requestParams.put("email", email);
        	requestParams.put("address", address);
        	// From here the handler owns the progress dialog; this method never dismisses it on
        	// the success path.
        	httpService.post(context, AppConstants.ApiUrls.getVipAddUrl(), requestParams , new VipApplyResponseHandler(this , p));
        }
	}	  

    @Override
    public void initData() {
    }

    @Override
    public ApiClient getHttpClient() {
        return null;
    }

    /**
     * Throws ClassCastException if the fragment is attached to any other activity type, and
     * returns null when it is detached.
     */
    public MainActivity getHostActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Created when the fragment object is constructed, so it already exists when bindListeners
     * runs.
     */
    private final View.OnClickListener clickListener = new VipClickListener(
            this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_vip, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "splash";
    }

	@Override
	protected void onViewReady(View rootView) {
		
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
 
	 /**
	  * Does nothing while detached, because the dialog needs the host activity as its context.
	  */
	 final void showBottomMenu() {   
	      
	        if (getHostActivity() != null) {
	          new VipSubmitDialog(getHostActivity() ,getResources()).show();
	        }
	 }
	 
	 final void showAboutPopup(){
		 if (getHostActivity() != null) {
		        View posView = LayoutInflater.from(getHostActivity()).inflate(
		                R.layout.vip_about_dialog, null);
		        // The last argument makes the popup focusable, so it takes key and touch input
		        // while it is open.
		        final PopupWindow window = new PopupWindow(posView,
		                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		        window.setOutsideTouchable(true);
		        window.setFocusable(true);
		        // A background drawable is set because PopupWindow handles outside touches only
		        // when it has a background.
		        Bitmap bitmap = BitmapDecoder.decodeResource(context, R.drawable.transparent_bg);
		        window.setBackgroundDrawable(new BitmapDrawable(bitmap));
		        // contentLayout must already have been set by initViews, since it is the anchor
		        // for showing the window.
		        window.showAtLocation(contentLayout, Gravity.CENTER_HORIZONTAL, 0, 0);
		        // The touch listener is given the window so a touch on the popup content can act
		        // on that window.
		        posView.setOnTouchListener(new AboutPopupTouchListener(this, window));
		 }
	 }
    private void hideKeyboard() {
        if (null != getHostActivity()) {
            // Hides the keyboard using the window token of whichever view in the host activity
            // currently has focus.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getHostActivity()
                    .getCurrentFocus().getWindowToken(), 0);
        }
    }


}

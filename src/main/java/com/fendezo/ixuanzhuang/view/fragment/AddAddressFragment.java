/*
 * Address-entry screen: text inputs for buyer name, phone, detail address and postal code, plus a
 * popup with three linked wheels for province, city and district. initViews must run first,
 * because it finds the views and builds the popup that bindListeners and initData use. initData
 * then loads assets/city.json into name arrays and maps and fills the wheels. Turning a wheel
 * calls onChanged, which refills the wheels below it and updates the selected* fields.
 * submitAddress checks the inputs and the province, city and area fields, then posts them to the
 * add-address URL with an AddressSaveResponseHandler that receives the same values and the
 * progress dialog.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.model.OrderData;
import com.fendezo.ixuanzhuang.util.ValidationUtils;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.ui.wheel.widget.OnWheelChangedListener;
import com.fendezo.ixuanzhuang.view.ui.wheel.widget.WheelView;
import com.fendezo.ixuanzhuang.view.ui.wheel.widget.adapters.ArrayWheelAdapter;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.util.BitmapDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressFragment extends BaseFragment implements OnWheelChangedListener {
	public static final String ADDRESS_KEY = "AKEY";

	/**
	 * Only its id is read in this class; submitAddress captures it for the save response handler.
	 */
	OrderData addressModel = new OrderData();

	private LinearLayout locationLayout;
	private ImageButton leftButton;
	private TextView rightButton;
	TextView locationText;
	private TextView titleText;
	private AutoCompleteTextView detailLocationInput;
	private AutoCompleteTextView buyerPhoneInput;
	private AutoCompleteTextView buyerNameInput;
	private AutoCompleteTextView postalCodeInput;
	private WheelView buyerLocationWheelView;
	private WheelView buyerLocationWheelView2;
	private WheelView buyerLocationWheelView1;
	/**
	 * Current wheel selections, kept in step by updateCityWheel, updateDistrictWheel and
	 * onChanged; they are separate from province, city and area below.
	 */
	String selectedProvince;
	String selectedCity;
	String selectedArea;

	private JSONObject cityJson;
	private String[] provinceNames;
	/**
	 * Province name to its city names, and city name to its district names, both filled by
	 * parseCityJson. Keys are bare names, so a city name that appears under two provinces keeps
	 * only the districts parsed last.
	 */
	private Map<String, String[]> provinceCityMap = new HashMap<String, String[]>();
	private Map<String, String[]> cityAreaMap = new HashMap<String, String[]>();
	private int clickTag;
	LinearLayout shareLayoutBg;
	private View popupView;
	public PopupWindow popupWindow;
	/**
	 * These are the values submitAddress sends, not the selected* fields; initData resets them to
	 * empty strings, and while province is empty submitAddress refuses to post.
	 */
	String province;
	String city;
	String area;
	OnAddressSelectListener selectListener;
	ProgressDialog progressDialog;

	public interface OnAddressSelectListener {
		public void onSelected(int id);
	}

	public OnAddressSelectListener getListener() {
		return selectListener;
	}

	public void setListener(OnAddressSelectListener listener) {
		selectListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		Bundle args;
		args = getArguments();
		// getArguments() must not be null here, so the fragment has to be created with an
		// arguments bundle; a missing "clickTag" key reads as 0.
		clickTag = args.getInt("clickTag");
		return layoutInflater.inflate(R.layout.add_adress_view, container, false);
	}

	@Override
	public void initData() {
		 // The wheels used below live in the popup view that initViews inflates, so initViews must
		 // already have run; the resets start the fragment with no chosen address parts.
		 selectedCity = "";
		 selectedArea = "";
		 province="";
		 city="";
		 area="";
		// Load must come before parse, because parseCityJson reads cityJson and then drops it.
		loadCityJson();
		parseCityJson();
		buyerLocationWheelView2.setViewAdapter(new ArrayWheelAdapter<String>(getMainActivity(),provinceNames));
		buyerLocationWheelView2.addChangingListener(this);
		buyerLocationWheelView1.addChangingListener(this);
		buyerLocationWheelView.addChangingListener(this);
		buyerLocationWheelView2.setVisibleItems(5);
		buyerLocationWheelView1.setVisibleItems(5);
		buyerLocationWheelView.setVisibleItems(5);
		// Fills the city and district wheels for the province wheel's current item before any
		// scroll happens.
		updateCityWheel();
		updateDistrictWheel();
		
	}

	@Override
	protected void onViewReady(View v) {
	}

	@Override
	public void bindListeners() {
		// Must run after initViews, which creates popupWindow and popupView.
		leftButton.setOnClickListener(new AddAddressBackClickListener(this));
		rightButton.setOnClickListener(new AddAddressSaveClickListener(this));
		locationLayout.setOnClickListener(new PopupClickListener(this));
		locationText.setOnClickListener(new BuyerLocationClickListener(this));
		popupWindow.setOnDismissListener(new AddAddressPopupDismissListener(this));
		popupView.findViewById(R.id.add_sure).setOnClickListener(new LocationConfirmClickListener(this));
	}

	/**
	 * Name, phone, province, detail address and postal code must be non-empty after trimming; city
	 * and area may be empty. The postal code is checked before the phone, so only one toast
	 * appears, for the first bad field.
	 */
	void submitAddress(final ProgressDialog dialog) {
		RequestParams params = new RequestParams();
		String name = buyerNameInput.getText().toString().trim();
		String phone = buyerPhoneInput.getText().toString().trim();
		String p = province.toString().trim();
		String c = city.toString().trim();
		String a = area.toString().trim();
		String address = detailLocationInput.getText().toString().trim();
		String postalcode = postalCodeInput.getText().toString().trim();
		// Captured before the request so the handler gets the id as it was when the save started.
		final String addressId = addressModel.id;
		if (name != null && !name.equals("") && phone != null
				&& !phone.equals("") && p != null && !p.equals("")
				&& address != null && !address.equals("") && postalcode != null
				&& !postalcode.equals("")) {
			if (!ValidationUtils.isValidPostalCode(postalcode)) {
				Toast.makeText(context, "邮编格式不正确，请重新輸入",
						Toast.LENGTH_SHORT).show();
			} else if (!ValidationUtils.isValidPhone(phone)) {
				Toast.makeText(context, "电话号码不正确，请重新輸入",
						Toast.LENGTH_SHORT).show();
			} else {
				// Shown only after validation passes; this method never dismisses it, it is passed
				// on to AddressSaveResponseHandler.
				dialog.show();
				params.put("buyerName", name);
				params.put("phone", phone);
				params.put("province", p);
				params.put("city", c);
				params.put("area", a);
				// Every address saved here is sent with isdefault set to "1".
				params.put("isdefault", "1");
				params.put("address", address);
				params.put("zip", postalcode);
				getMainActivity().getApiClient().post(getMainActivity(),
						ApiUrls.getAddressAddUrl(),params,
						new AddressSaveResponseHandler(this,name, phone, p, c, a, postalcode, address,addressId,dialog));
			}
		} else {
			Toast.makeText(getMainActivity(),
					"请先完善收货地址信息", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initViews(View contentView) {
		leftButton = (ImageButton) contentView.findViewById(R.id.title_left);
		leftButton.setImageResource(R.drawable.fms_title_back);
		rightButton = (TextView) contentView.findViewById(R.id.title_right);
		rightButton.setText("完成");
		titleText = (TextView) contentView.findViewById(R.id.title_txt);
		titleText.setText("添加收货地址");
		buyerNameInput = (AutoCompleteTextView) contentView
				.findViewById(R.id.buyer_name);
		buyerPhoneInput = (AutoCompleteTextView) contentView
				.findViewById(R.id.buyer_phone);
		detailLocationInput = (AutoCompleteTextView) contentView
				.findViewById(R.id.buyer_detail_location);
		postalCodeInput = (AutoCompleteTextView) contentView
				.findViewById(R.id.buyer_postalcode);
		locationLayout = (LinearLayout) contentView
				.findViewById(R.id.buyer_location_lay);
		buyerNameInput.setCursorVisible(true);
		locationText = (TextView) contentView
				.findViewById(R.id.buyer_location_txt);
		// The popup content is inflated without a parent, so it is not part of the fragment's
		// layout; the three wheels are looked up in it below, not in contentView.
		popupView = LayoutInflater.from(getMainActivity()).inflate(
				R.layout.fg_adress_pager_popview, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.ShareAnim);
		shareLayoutBg = (LinearLayout) contentView
				.findViewById(R.id.share_layout_bg);
		shareLayoutBg.setVisibility(View.GONE);

		// PopupWindow relies on a background drawable to react to outside touches and back
		// presses, so one is set even though it has to look invisible.
		Bitmap bmp = BitmapDecoder.decodeResource(context,
				R.drawable.transparent_bg);// 必须是透明色
		BitmapDrawable bd = new BitmapDrawable(bmp);
		popupWindow.setBackgroundDrawable(bd);

		// Wheel roles: buyerLocationWheelView2 lists provinces, buyerLocationWheelView1 the cities
		// of that province, buyerLocationWheelView the districts of that city.
		buyerLocationWheelView2 = (WheelView) popupView
				.findViewById(R.id.buyer_location2);
		buyerLocationWheelView1 = (WheelView) popupView
				.findViewById(R.id.buyer_location1);
		buyerLocationWheelView = (WheelView) popupView
				.findViewById(R.id.buyer_location);
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	}

	@Override
	public void performAction() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	final ProgressDialog createProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("添加中");
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMax(100);
		// Because setCancelable(false) comes after setCanceledOnTouchOutside(true), the dialog can
		// be closed neither by back nor by touching outside; swapping the two calls would change
		// that.
		dialog.setCancelable(false);
		return dialog;
	}

	final void hideKeyboard() {
		final InputMethodManager imm = (InputMethodManager) getMainActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only the view holding focus supplies a window token; if nothing has focus the keyboard
		// is left as it is.
		final View view = getMainActivity().getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Updates the district wheel
	 */
	private void updateDistrictWheel() {
		// The city wheel's index picks selectedCity from the selected province's cities; with
		// cities {"X","Y"} and the city wheel on 1, selectedCity becomes "Y". A province or city
		// with no map entry gives a single blank row, so the wheel is never empty.
		int pCurrent = buyerLocationWheelView1.getCurrentItem();
		selectedCity = (provinceCityMap.get(selectedProvince) == null) ? ""
				: provinceCityMap.get(selectedProvince)[pCurrent];
		String[] areas = cityAreaMap.get(selectedCity);
		if (areas == null) {
			areas = new String[] { "" };
		}
		buyerLocationWheelView.setViewAdapter(new ArrayWheelAdapter<String>(getMainActivity(),
				areas));
		buyerLocationWheelView.setCurrentItem(0);
	}

	/**
	 * Updates the city wheel
	 */
	private void updateCityWheel() {
		// Needs provinceNames from parseCityJson; the province wheel's index picks the name. The
		// city wheel is reset to its first row, then the district wheel is rebuilt for that city.
		int pCurrent = buyerLocationWheelView2.getCurrentItem();
		selectedProvince = provinceNames[pCurrent];
		String[] cities = provinceCityMap.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		buyerLocationWheelView1.setViewAdapter(new ArrayWheelAdapter<String>(getMainActivity(), cities));
		buyerLocationWheelView1.setCurrentItem(0);
		updateDistrictWheel();
	}


	/**
	 * Reads assets/city.json as GBK text and joins its lines with no separator, which keeps the
	 * JSON valid because line breaks between tokens are only whitespace. On an I/O or parse error
	 * the stack trace is printed and cityJson stays null.
	 */
	private void loadCityJson() {
		InputStream assetsInputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader mReader = null;
		try {
			assetsInputStream = getMainActivity()
					.getAssets().open("city.json");
			inputStreamReader = new InputStreamReader(
					assetsInputStream, "gbk");
			mReader = new BufferedReader(inputStreamReader);
			String json;
			StringBuffer sb = new StringBuffer();
			while ((json = mReader.readLine()) != null) {
				sb.append(json);
			}
			cityJson = new JSONObject(sb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (mReader != null) {
				try {
					mReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (assetsInputStream != null) {
				try {
					assetsInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 解析city对象数据
	 */
	private void parseCityJson() {
		// Expected shape: "citylist" is an array of provinces {"p": name, "c": cities}, each city
		// {"n": name, "a": districts}, each district {"s": name}. A province without "c" keeps its
		// name but gets no city entry, and a city without "a" keeps its name but gets no district
		// entry. Any other JSON error ends the whole loop, leaving later slots of provinceNames
		// null.
		try {
			JSONArray provinces = cityJson.getJSONArray("citylist");
			provinceNames = new String[provinces.length()];
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				String provinceName = province.getString("p");
				provinceNames[i] = provinceName;
				JSONArray cities;
				try {
					cities = province.getJSONArray("c");
				} catch (Exception e) {
					continue;
				}
				String[] cityNames = new String[cities.length()];
				for (int j = 0; j < cities.length(); j++) {
					JSONObject city = cities.getJSONObject(j);
					String cityName = city.getString("n");
					cityNames[j] = cityName;
					JSONArray areas;
					try {
						areas = city.getJSONArray("a");
					} catch (Exception e) {
						continue;
					}
					String[] areaNames = new String[areas.length()];
					for (int k = 0; k < areas.length(); k++) {
						JSONObject area = areas.getJSONObject(k);
						String areaName = area.getString("s");
						areaNames[k] = areaName;
					}
					cityAreaMap.put(cityName, areaNames);
				}
				provinceCityMap.put(provinceName, cityNames);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed tree is released; provinceNames and the two maps hold everything used later.
		cityJson = null;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == buyerLocationWheelView2) {
			updateCityWheel();
			selectedArea = (cityAreaMap.get(selectedCity) == null) ? ""
					: cityAreaMap.get(selectedCity)[0];
		} else if (wheel == buyerLocationWheelView1) {
			updateDistrictWheel();
			selectedArea = (cityAreaMap.get(selectedCity) == null) ? ""
					: cityAreaMap.get(selectedCity)[0];
		} else if (wheel == buyerLocationWheelView) {
			selectedArea = (cityAreaMap.get(selectedCity) == null) ? ""
					: cityAreaMap.get(selectedCity)[newValue];
		}
	}

}

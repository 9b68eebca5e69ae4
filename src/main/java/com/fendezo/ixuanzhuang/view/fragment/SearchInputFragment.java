/*
 * Shows a translucent search dialog whose text box takes focus and raises the keyboard once laid
 * out. show() creates and shows a fresh instance under the class-name tag. initViews must run
 * before bindListeners, because the listeners attach to the views it looks up. The search icon's
 * listener checks the input and calls startSearch, which opens a SearchResultFragment in the main
 * activity's root container, while a tap on the hint text only hides the keyboard and closes the
 * dialog. The listener classes read the package-private fields and call hideKeyboard.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

public class SearchInputFragment extends AnalyticsFragment {

    private static final String TAG = SearchInputFragment.class.getSimpleName();
    AutoCompleteTextView searchInput;
    ImageView searchClearIcon;
    TextView hintText;
    Drawable clearDrawable;
    /**
     * Both listeners are created with the fragment but attached only in bindListeners.
     */
    private View.OnTouchListener touchListener = new SearchInputTouchListener(this);

    private TextWatcher textWatcher = new SearchInputTextWatcher(this);

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Style 0 with the platform's translucent no-title theme gives a dialog without a title
        // bar over the current screen.
        setStyle(0, android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
    }

    /** 以类名做tag显示 */
    public static void show(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        SearchInputFragment search = new SearchInputFragment();
        search.show(manager, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews(View contentView) {
        searchInput = (AutoCompleteTextView) contentView
                .findViewById(R.id.textView2);
        searchInput.setCursorVisible(true);
        searchClearIcon = (ImageView) contentView.findViewById(R.id.search_iv);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setSingleLine(true);
        hintText = (TextView) contentView.findViewById(R.id.textView1);

        // Focus and keyboard are requested in a posted Runnable so they run after the view is
        // attached; the activity check skips the keyboard once the fragment has left its activity.
        searchInput.post(new Runnable() {
            @Override
            public void run() {
                searchInput.requestFocus();
                if (getMainActivity() != null)
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, 0);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public ApiClient getHttpClient() {
        return null;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container) {
        View targetView = inflater.inflate(R.layout.fg_search_input, container,
                false);
        return targetView;
    }

    @Override
    public void bindListeners() {
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnTouchListener(touchListener);
        searchInput.setOnItemClickListener(new SearchInputItemClickListener(this));
        hintText.setOnClickListener(new SearchTextClickListener(this));
        // searchClearIcon gets the search listener, so tapping it validates the input and starts
        // the search.
        searchClearIcon.setOnClickListener(new SearchButtonClickListener(this));
    }

    /**
     * 打开关键字的搜索结果页
     */
    void startSearch(String extraInfo, boolean jumpIfExact) {
        // Only null or empty keywords are rejected here; a blank like "  " passes, so callers
        // check the trimmed text first, as SearchButtonClickListener does.
        if(TextUtils.isEmpty(extraInfo)){
            Toast.makeText(getMainActivity(), "关键字不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        final Fragment fragment=new SearchResultFragment();
        Bundle b=new Bundle();
        CategoryInfo c=new CategoryInfo();
        c.name=extraInfo;
        // Type "-1" keeps SearchTagFragment from adding its header, which it adds only for type
        // "1".
        c.type="-1";
        b.putSerializable("key",c);
        // SearchTagFragment.initData reads title_name for the title and header keyword.
        b.putString("title_name",extraInfo);//extraInfo作为关键词
        fragment.setArguments(b);
        // Added to the main activity's R.id.main_root container with four slide animations; the
        // caller dismisses the dialog itself.
        getMainActivity().addFragment(fragment, R.id.main_root,R.anim.push_left_in,R.anim.push_left_out,R.anim.in_righttoleft,R.anim.out_lefttoright);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return TAG;
    }


    final void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

    }

    /**
     * Callback for a keyword search, with a flag for whether the user started it, and for
     * cancelling.
     */
    public interface SearchListener {
        public void onSearchKeyword(String extraInfo, boolean fromUser);

        public void onSearchCancel();

    }

}

package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/**
 * The account input: as the name is typed it offers the name at common mail domains.
 */
public class LoginEmailAutoCompleteTextView extends AutoCompleteTextView {

	private static final String[] DOMAINS = { "@qq.com", "@163.com", "@126.com", "@sina.com",
			"@gmail.com" };

	private final ArrayAdapter<String> suggestions;

	public LoginEmailAutoCompleteTextView(Context context) {
		this(context, null);
	}

	public LoginEmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		suggestions = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line);
		setAdapter(suggestions);
		setThreshold(1);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				int at = text.indexOf('@');
				String name = at < 0 ? text : text.substring(0, at);
				suggestions.setNotifyOnChange(false);
				suggestions.clear();
				for (String domain : DOMAINS) {
					if (name.length() > 0 && (name + domain).startsWith(text)) {
						suggestions.add(name + domain);
					}
				}
				suggestions.notifyDataSetChanged();
			}
		});
	}
}

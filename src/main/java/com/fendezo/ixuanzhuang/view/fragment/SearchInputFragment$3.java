package com.fendezo.ixuanzhuang.view.fragment;

import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the fragment's inputView.
 */
class SearchInputFragment$3
  implements Runnable
{
  final SearchInputFragment fragment;

  SearchInputFragment$3(SearchInputFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    // getMainActivity is null once the fragment is detached, so nothing is shown then.
    if (this.fragment.getMainActivity() != null)
    {
      InputMethodManager inputMethodManager = (InputMethodManager)this.fragment.getMainActivity().getSystemService("input_method");
      inputMethodManager.showSoftInput(this.fragment.inputView, 0);
    }
  }
}

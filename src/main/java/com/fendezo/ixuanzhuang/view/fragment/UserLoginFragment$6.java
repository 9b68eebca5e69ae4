package com.fendezo.ixuanzhuang.view.fragment;

import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the fragment's inputView.
 */
class UserLoginFragment$6
  implements Runnable
{
  final UserLoginFragment fragment;

  UserLoginFragment$6(UserLoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    // getMainActivity is null after detaching, so the keyboard request is skipped then.
    if (this.fragment.getMainActivity() != null)
    {
      InputMethodManager inputMethodManager = (InputMethodManager)this.fragment.getMainActivity().getSystemService("input_method");
      inputMethodManager.showSoftInput(this.fragment.inputView, 0);
    }
  }
}

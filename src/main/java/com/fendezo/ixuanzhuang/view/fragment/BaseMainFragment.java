package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.hike.libary.activity.AbstractFragmentActivity;

/**
 * Base for fragments hosted by MainActivity. getMainActivity casts getActivity() to MainActivity, so any
 * other result throws ClassCastException.
 */
public abstract class BaseMainFragment extends BaseFragment2 {

  public MainActivity getMainActivity() {
    return (MainActivity) getActivity();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public AbstractFragmentActivity getHostActivity() {
    return getMainActivity();
  }
}

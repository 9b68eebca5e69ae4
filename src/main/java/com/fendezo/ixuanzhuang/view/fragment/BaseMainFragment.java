package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.hike.libary.activity.AbstractFragmentActivity;

/**
 * Base for fragments hosted by MainActivity. getMainActivity casts q() to MainActivity, so any
 * other result throws ClassCastException.
 */
public abstract class BaseMainFragment extends BaseFragment2 {

  public MainActivity getMainActivity() {
    return (MainActivity) q();
  }

  @Override
  public void I() {
    super.I();
  }

  @Override
  public void j() {
    super.j();
  }

  @Override
  public AbstractFragmentActivity getHostActivity() {
    return getMainActivity();
  }
}

package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Keeps contentLayout positioned below the visible part of the header.
 */
class UserCenterFragment$1$2
  implements Runnable
{
  final UserCenterFragment$1 outer;

  UserCenterFragment$1$2(UserCenterFragment$1 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    // Target offset is the header's measured height minus headerOffset, e.g. 600 - 120 = 480. It
    // is applied only when it changes. A header not yet measured reads 0.
    if (this.outer.fragment.scrollOffset != this.outer.fragment.headerLayout.getMeasuredHeight() - this.outer.fragment.headerOffset)
    {
      this.outer.fragment.scrollOffset = (this.outer.fragment.headerLayout.getMeasuredHeight() - this.outer.fragment.headerOffset);
      android.support.v4.view.ag.b((View) this.outer.fragment.contentLayout, (float) this.outer.fragment.scrollOffset);
    }
  }
}

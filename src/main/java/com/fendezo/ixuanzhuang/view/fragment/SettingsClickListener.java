/*
 * Handles the buttons on MoreFragment's settings screen by view id: going back, update check,
 * rating in the market, about page, feedback and sign-out. Sign-out runs the longest path, in this
 * order: remove the push alias, clear the current user, end third-party sessions, switch tabs,
 * remove the fragment and clear the saved "ucode" and "uid".
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.task.RemoveAliasTask;
import com.fendezo.ixuanzhuang.util.AppVersionUtil;
import com.hike.libary.prefs.PreferenceStore;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

class SettingsClickListener implements View.OnClickListener {
    final MoreFragment owner;

    SettingsClickListener(MoreFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Unknown ids fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.title_left:
                owner.getMainActivity().goBack();
                break;
            case R.id.checkUpdate_btn:
                UmengUpdateAgent.c(owner.getMainActivity());
                UmengUpdateAgent.c(false);
                // A fresh UpdateResultListener is set on each click, and it reports back through
                // this listener's owner.
                UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
                break;
            case R.id.give_score_btn:
                AppVersionUtil.goToMarket(owner.getMainActivity());
                break;
            case R.id.about_us_btn:
                AboutUsFragment.show(owner.getMainActivity());
                break;
            case R.id.fback:
                new FeedbackAgent(owner.context).f();
                break;
            case R.id.login_out:
                // Must run before setCurrentUser(null), because it reads the current user's id; it
                // throws if no user is signed in.
                new RemoveAliasTask(owner.getMainActivity().getApp().getCurrentUser().id, owner.getMainActivity().getApp().pushAgent).execute(new Void[0]);
                owner.getMainActivity().getApp().setCurrentUser((UserInfo2) null);
                // Each third-party logout runs only when that client exists and reports a valid
                // session.
                if (owner.getMainActivity().tencent != null && owner.getMainActivity().tencent.isSessionValid()) {
                    owner.getMainActivity().tencent.logout(owner.context);
                }
                if (owner.getMainActivity().weiboSsoAuth != null
                        && owner.getMainActivity().weiboSsoAuth.isSessionValid()) {
                    owner.getMainActivity().weiboLogout();
                }
                // The user tab is selected and then the home tab, so the screen ends on the home
                // tab.
                owner.getMainActivity().selectUserTab();
                owner.getMainActivity().selectHomeTab();
                owner.getMainActivity().removeFragment(owner);
                // Both keys are overwritten with null rather than removed.
                PreferenceStore.getInstance().putString(owner.getMainActivity(), "ucode", null);
                PreferenceStore.getInstance().putString(owner.getMainActivity(), "uid", null);
                break;
            default:
                break;
        }
    }
}

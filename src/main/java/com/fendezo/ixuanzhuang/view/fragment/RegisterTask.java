/*
 * The parent UploadProfileTask runs the upload, then publishResult maps the reply code to a toast
 * or to a full sign-in. On success it closes the form, installs the user, stores the encoded
 * password, registers a push alias and notifies the fragment's listener.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.activity.AbstractActivity;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.task.AddAliasTask;
import com.fendezo.ixuanzhuang.task.UploadProfileTask;
import com.fendezo.ixuanzhuang.util.PasswordEncoder;
import com.hike.libary.prefs.PreferenceStore;

/**
 * Registration upload that also handles the server reply on behalf of RegisterFragment.
 */
class RegisterTask extends UploadProfileTask {
    final RegisterFragment owner;
    /**
     * Holds the constructor's password2 argument; this value, not the one passed to the parent, is
     * encoded and saved on success.
     */
    private final String password;

    RegisterTask(RegisterFragment owner, String imagePath, String username,
                 String nickname, String password, AbstractActivity activity,
                 ProgressDialog dialog, String password2) {
        super(imagePath, username, nickname, password, activity, dialog);
        this.owner = owner;
        this.password = password2;
    }

    @Override
    protected void publishResult(UserInfo2 userInfo2) {
        // The parent result handling runs first, even when the fragment has gone away.
        super.publishResult(userInfo2);
        // With no host activity or no listener, no toast is shown and no user is stored.
        if (owner.getHostActivity() == null || owner.listener == null) {
            return;
        }
        // A null result means no usable reply arrived.
        if (userInfo2 == null) {
            Toast.makeText(owner.getHostActivity(), "注册失败",
                    Toast.LENGTH_SHORT).show();
        } else if (userInfo2.code == 20000) {
            owner.dismiss();
            // MainActivity installs the user through applyUserInfo; any other host only stores the
            // user in the app.
            if (owner.getHostActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) owner.getHostActivity();
                activity.applyUserInfo(userInfo2);
            } else {
                owner.getHostActivity().getApp().setCurrentUser(userInfo2);
            }
            PreferenceStore.getInstance().putString(owner.context, "password", PasswordEncoder.encode(password));
            Toast.makeText(owner.getHostActivity(), "注册成功",
                    Toast.LENGTH_SHORT).show();
            // The alias is registered under the new user's uid with the app's push agent.
            new AddAliasTask(userInfo2.uid, owner.getHostActivity().getApp().pushAgent).execute(new Void[0]);
            // The listener is notified last, after the user and password are stored.
            owner.listener.onRegistered();
        } else if (userInfo2.code == 40309) {
            Toast.makeText(owner.getHostActivity(),
                    "账号已存在，请重新注册", Toast.LENGTH_SHORT).show();
        } else if (userInfo2.code == 40302) {
            Toast.makeText(owner.getHostActivity(),
                    "昵称已存在，请重新注册", Toast.LENGTH_SHORT).show();
        } else if (userInfo2.code == 40317) {
            Toast.makeText(owner.getHostActivity(),
                    "T+账号未开放", Toast.LENGTH_SHORT).show();
        }

    }
}

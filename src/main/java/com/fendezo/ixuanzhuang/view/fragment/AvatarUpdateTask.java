/*
 * Avatar upload task that reports the outcome to the user and updates the edited profile once the
 * base UploadHeadTask has handled its result. A null result gives a failure toast. Code 20000
 * copies both avatar URLs into the fragment's userInfo and shows a success toast. Any other code
 * is silent.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.activity.AbstractActivity;
import com.fendezo.ixuanzhuang.data.model.UpdateResult;
import com.fendezo.ixuanzhuang.task.UploadHeadTask;

class AvatarUpdateTask extends UploadHeadTask {
    final EditProfileFragment fragment;

    AvatarUpdateTask(EditProfileFragment outer, String url, String file, AbstractActivity owner,
            ProgressDialog dialog) {
        super(url, file, owner, dialog);
        this.fragment = outer;
    }

    @Override
    protected void publishResult(UpdateResult result) {
        super.publishResult(result);
        /*------------------修改头像start------------------*/
        if (fragment.getMainActivity() != null) {
            if (result == null) {
                Toast.makeText(fragment.getMainActivity(), "修改失败", Toast.LENGTH_SHORT).show();
            } else {
                if (result.code == 20000) {// 修改用户头像更新服务端成功

                    fragment.userInfo.avatarUrl = result.avatarUrl;
                    fragment.userInfo.smallAvatarUrl = result.smallAvatarUrl;
                    Toast.makeText(fragment.getMainActivity(), "头像修改成功", Toast.LENGTH_SHORT).show();
                }

            }
        }
        /*------------------修改头像end------------------*/
    }
}

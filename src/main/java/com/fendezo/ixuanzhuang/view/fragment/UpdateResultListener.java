/*
 * Receives the result of an update check and either hands the response to UmengUpdateAgent or
 * shows a toast for that status. It reaches a Context through the SettingsClickListener and then
 * its MoreFragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener {
    /**
     * owner.owner is the MoreFragment, whose context is used for every toast here.
     */
    final SettingsClickListener owner;

    UpdateResultListener(SettingsClickListener settingsClickListener) {
        owner = settingsClickListener;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Status values outside 0 to 3 are ignored and show no message.
        switch (updateStatus) {
            case 0: // update available
                // The update response is passed on together with the fragment's context.
                UmengUpdateAgent.a(owner.owner.context, updateInfo);
                break;

            case 1: // no update
                Toast.makeText(owner.owner.context, "\u6ca1\u6709\u66f4\u65b0", Toast.LENGTH_SHORT).show();
                break;

            case 2: // no wifi
                Toast.makeText(owner.owner.context, "\u6ca1\u6709wifi\u8fde\u63a5\uff0c \u53ea\u5728wifi\u4e0b\u66f4\u65b0", Toast.LENGTH_SHORT).show();
                break;

            case 3: // timeout
                Toast.makeText(owner.owner.context, "\u8d85\u65f6", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

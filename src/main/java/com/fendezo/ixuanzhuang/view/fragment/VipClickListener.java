/*
 * Routes clicks on ProfileFragment's views by id: the back button closes the dialog, title-right
 * opens the about popup, the birthday text opens a date picker and the submit button sends the
 * form.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.view.ui.BirthdayPickerDialog;

class VipClickListener implements View.OnClickListener {
    final ProfileFragment owner;

    VipClickListener(ProfileFragment userVipFragment) {
        owner = userVipFragment;
    }

    @Override
    public void onClick(View v){
        // Ids that are not listed reach default and are ignored.
        switch (v.getId()) {
            case R.id.title_left:
               owner.dismiss();
                break;
            case R.id.title_right:
				owner.showAboutPopup();
             break;
            case R.id.vip_birth_text:
            	// The picker gets birthdayText as its target, and submitInfo later reads the date
            	// back from that text.
            	new BirthdayPickerDialog(owner.getHostActivity()).show(owner.birthdayText, 1);
            	break;
			case R.id.submit_btn:
			  owner.submitInfo();
			  break;
            default:
                break;
        }
    }
}

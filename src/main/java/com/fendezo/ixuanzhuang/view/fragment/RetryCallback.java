/*
 * Close callback for the user search screen that runs performAction on owner.owner once it closes.
 */
package com.fendezo.ixuanzhuang.view.fragment;

class RetryCallback implements UserSearchFragment.OnCloseListener {
    final AttentionTipClickListener owner;

    RetryCallback(AttentionTipClickListener owner) {
        this.owner = owner;

    }
    @Override
    public void onClose() {
        this.owner.owner.performAction();
    }
}

/*
 * When the confirm dialog is confirmed, calls onPageShown on the click listener's address list
 * fragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

class ActionCallback implements ConfirmHelper.ConfirmCallback {
	final ActionClickListener parent;

	ActionCallback(ActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		parent.owner.onPageShown();
	}

}

/*
 * Called by EmoticonsAdapter with the text of each tapped emoticon.
 */
package com.fendezo.ixuanzhuang.view.ui.emoticons.listener;

/**
 * Receives the text of the emoticon the user picked.
 */
public interface EmoticonCallback {
	void insertEmoticon(String emoticon);
}

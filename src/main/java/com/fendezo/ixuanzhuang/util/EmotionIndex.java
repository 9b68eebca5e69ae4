/*
 * Lazily created singleton that maps bracketed emoticon tokens to image file names.
 */
package com.fendezo.ixuanzhuang.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Emoticon texts and their image files under assets/emotion/.
 */
public class EmotionIndex {

	private static EmotionIndex instance;

	/**
	 * LinkedHashMap keeps the order of the puts below, so iterating it lists the emoticons in that
	 * order.
	 */
	private final Map<String, String> emotionMap = new LinkedHashMap<String, String>();

	private EmotionIndex() {
		emotionMap.put("[微笑]", "smile.png");
		emotionMap.put("[哈哈]", "laugh.png");
		emotionMap.put("[害羞]", "shy.png");
		emotionMap.put("[可爱]", "cute.png");
		emotionMap.put("[大哭]", "cry.png");
		emotionMap.put("[生气]", "angry.png");
		emotionMap.put("[惊讶]", "surprise.png");
		emotionMap.put("[酷]", "cool.png");
		emotionMap.put("[爱心]", "heart.png");
		emotionMap.put("[赞]", "good.png");
		emotionMap.put("[鲜花]", "flower.png");
		emotionMap.put("[礼物]", "gift.png");
	}

	public static synchronized EmotionIndex getInstance() {
		if (instance == null) {
			instance = new EmotionIndex();
		}
		return instance;
	}

	/**
	 * Returns the field itself, not a copy, so anything a caller puts or removes is seen by every
	 * other user.
	 */
	public Map<String, String> getEmotionMap() {
		return emotionMap;
	}
}

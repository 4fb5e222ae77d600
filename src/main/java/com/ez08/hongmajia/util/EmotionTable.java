/*
 * The static block derives each code and drawable id from the name's position, so the three lists
 * only match while emotionNames keeps its order. parse rewrites codes into bracketed names, and
 * toSpannable lays an ImageSpan over each bracketed name it knows.
 */
package com.ez08.hongmajia.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.ez08.hongmajia.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emotions: the names typed as "[name]", the codes sent to the server in their place
 * ("/e01" … "/e99") and the drawables emoji_01 … emoji_99, all in the same order.
 */
public class EmotionTable {

	public static String[] emotionNames = { "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞",
			"闭嘴", "睡", "大哭", "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂",
			"吐", "偷笑", "可爱", "白眼", "傲慢", "饥饿", "困", "惊恐", "流汗", "憨笑", "悠闲", "奋斗",
			"咒骂", "疑问", "嘘", "晕", "疯了", "衰", "骷髅", "敲打", "再见", "擦汗", "抠鼻", "鼓掌",
			"糗大了", "坏笑", "左哼哼", "右哼哼", "哈欠", "鄙视", "委屈", "快哭了", "阴险", "亲亲", "吓",
			"可怜", "菜刀", "西瓜", "啤酒", "篮球", "乒乓", "咖啡", "饭", "猪头", "玫瑰", "凋谢", "嘴唇",
			"爱心", "心碎", "蛋糕", "闪电", "炸弹", "刀", "足球", "瓢虫", "便便", "月亮", "太阳", "礼物",
			"拥抱", "强", "弱", "握手", "胜利", "抱拳", "勾引", "拳头", "差劲", "爱你", "NO", "OK", "爱情",
			"飞吻", "跳跳", "发抖", "怄火", "转圈", "磕头", "回头", "跳绳" };

	/**
	 * Filled by the static block below; index i holds the code for emotionNames[i].
	 */
	public static String[] emotionCodes = new String[emotionNames.length];

	/** "[name]" to its drawable id. */
	public static Map<String, Integer> emotionMap = new HashMap<String, Integer>();

	/**
	 * A "[" and "]" with at least one non-bracket character between, so "[[smile]" matches only
	 * "[smile]".
	 */
	private static final Pattern BRACKETED = Pattern.compile("\\[[^\\[\\]]+\\]");

	static {
		for (int i = 0; i < emotionNames.length; i++) {
			// Two digits from i + 1: i = 0 gives "/e01", i = 98 gives "/e99".
			emotionCodes[i] = String.format("/e%02d", i + 1);
			// The key includes the brackets so it matches BRACKETED groups directly.
			emotionMap.put("[" + emotionNames[i] + "]", R.drawable.emoji_01 + i);
		}
	}

	/** Shows every known "[name]" in the text as its picture; other text stays as it is. */
	public static SpannableStringBuilder toSpannable(Context context, String text) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		Matcher m = BRACKETED.matcher(text);
		while (m.find()) {
			// Unknown bracketed words find no id and stay plain text.
			Integer id = emotionMap.get(m.group());
			if (id != null) {
				sb.setSpan(new ImageSpan(context, id), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sb;
	}

	/** A chat text as received or stored: codes become "[name]", then every name its picture. */
	public static CharSequence parse(Context context, String text) {
		for (int i = 0; i < emotionCodes.length; i++) {
			// For example "hi/e02" becomes "hi[撇嘴]"; a null text throws here.
			text = text.replace(emotionCodes[i], "[" + emotionNames[i] + "]");
		}
		return toSpannable(context, text);
	}
}

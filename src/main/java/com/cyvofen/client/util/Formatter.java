/*
 * Null-tolerant helpers that turn values into display strings. formatObject picks a format by
 * runtime type, and strings go through formatString, which truncates with shortcutString and then
 * escapes with escapeString.
 */
package com.cyvofen.client.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Formatter {

	/**
	 * 将 &, <, >, " 转义字符串
	 */
	public static String escapeString(String s) {
		if (s != null) {
			String ret = s;
			// Ampersand goes first; escaping it later would turn the other entities into &amp;lt;
			// and the like.
			ret = ret.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
			s = ret;
		}
		return s;
	}

	/**
	 * 将字符串的长宽长于len的部分用'...'代替
	 */
	public static String shortcutString(String s, int len) {
		// A len of 0 or less turns truncation off; "abcdef" with 3 gives "abc...".
		return (len > 0 && s != null && s.length() > len) ? (s.substring(0, len) + "...") : s;
	}

	/**
	 * 将字符串压缩到一定长度并转义
	 */
	public static String formatString(String s, int shortcutLen, boolean escape) {
		String ret;
		if (s == null) {
			ret = null;
		} else {
			ret = s;
			// Cutting before escaping keeps an entity such as &amp; from being split by the cut.
			if (shortcutLen > 0 && ret.length() > shortcutLen) {
				ret = shortcutString(ret, shortcutLen);
			}
			if (escape) {
				ret = escapeString(ret);
			}
		}
		return ret;
	}

	/**
	 * 格式化时间
	 */
	public static String formatDate(Date d, String format) {
		return (d != null && format != null) ? (new SimpleDateFormat(format)).format(d) : null;
	}

	/**
	 * 格式化小数
	 */
	public static String formatDouble(double d) {
		// Only the first two decimals decide: 3.0 and 3.004 give v = 0 and print "3", while 3.25
		// gives 325 % 100 = 25 and prints "3.25".
		long v = ((long) (d * 100)) % 100;
		String ret;
		if (v == 0) {
			ret = String.format("%.0f", d);
		} else {
			ret = String.format("%.2f", d);
		}
		return ret;
	}

	public static String formatObject(Object o) {
		String ret;
		if (o == null) {
			ret = null;
		} else if (o instanceof String) {
			String s = (String) o;
			// -1 turns truncation off, so strings are escaped at full length.
			ret = formatString(s, -1, true);
		} else if (o instanceof Double) {
			ret = formatDouble((Double) o);
		} else if (o instanceof Date) {
			ret = formatDate((Date) o, "yyyy-MM-dd HH:mm");
		} else {
			ret = o.toString();
		}
		return ret;
	}
}

package com.veldetro.andriod.card.util.alipay;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the payment result text: "key=value" pairs joined by a separator. */
public class BaseHelper {

	/**
	 * Each "key=value" item between separators becomes one string entry; the value is kept as
	 * written (braces or quotes included), an item without "=" is skipped.
	 */
	public static JSONObject string2JSON(String src, String split) throws JSONException {
		JSONObject json = new JSONObject();
		for (String item : src.split(split)) {
			int pos = item.indexOf('=');
			if (pos > 0) {
				json.put(item.substring(0, pos), item.substring(pos + 1));
			}
		}
		return json;
	}
}

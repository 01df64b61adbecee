// Stand-in for the analytics SDK's report base (outside code that can't be had here).
package com.umeng.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** The base fields of a report: the app key. */
public abstract class l {

	protected String e;

	public void a(JSONObject jsonObj) throws JSONException {
		jsonObj.put("appkey", e);
	}

	/** A report is complete once it has an app key. */
	public boolean a() {
		return e != null && e.length() > 0;
	}

	public void b(JSONObject jsonObj) {
		e = jsonObj.optString("appkey", null);
	}
}

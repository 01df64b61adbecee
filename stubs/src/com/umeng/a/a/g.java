// Stand-in for the analytics SDK's report part type (outside code that can't be had here).
package com.umeng.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** A part of a report that writes itself to JSON and reads itself back. */
public interface g {

	void a(JSONObject jsonObj) throws JSONException;

	void b(JSONObject jsonObj);
}

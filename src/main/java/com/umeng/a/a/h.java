/*
 * Carries an optional o in field a next to the inherited JSON handling. The constructor stores the
 * app key in e and, when j.d is set, builds a from the context's Location if o.a accepts it;
 * otherwise a stays null.
 */
package com.umeng.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.umeng.common.a_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装位置信息
 */
public final class h extends l implements g {

	o a;

	public h() {
	}

	public h(Context context, String appKey) {
		this.e = appKey;
		o locationRecord = null;

		if (com.umeng.a.j.d) {
            SharedPreferences prfs = com.umeng.a.m.b(context);
            final Location location = com.umeng.common.b.g(context);
			if (o.a(location, prfs)) {
				locationRecord = new o(location);
			}
		}

		a = locationRecord;
	}

	@Override
	public final void a(JSONObject jsonObj) throws JSONException {
		if (a != null) {
			a.a(jsonObj);
		}
		super.a(jsonObj);
	}

	@Override
	public final boolean a() {
		if (a == null && com.umeng.a.j.d) {
			a_2.b();
		}
		return super.a();
	}

	@Override
	public final void b(JSONObject jsonObj) {
		// Null input is ignored. A parsed o replaces a only when its a() is true, and an exception
		// is printed and leaves a unchanged.
		if (jsonObj != null) {
			try {
				super.b(jsonObj);
				o parsed = new o();
				parsed.b(jsonObj);

				if (parsed.a()) {
					a = parsed;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

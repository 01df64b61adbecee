/*
 * Checks the JSON that an h object writes through a. With j.d off, no "lat" key is written, even
 * when a last known GPS fix exists. With j.d on, "lat" comes first and "appkey" holds the
 * constructor's key. An h filled through b writes a latitude of 31.2 but none for 200.
 */
package com.oblefen.llsla.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.umeng.a.a.h;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class AnalyticsTest extends Harness {

	static JSONObject written(h report) throws Exception {
		JSONObject json = new JSONObject();
		report.a(json);
		return json;
	}

	@After
	public void locationOff() {
		// j.d is static, so leaving it on would carry into later tests in the same JVM.
		com.umeng.a.j.d = false;
	}

	@Test
	public void theReportCarriesAValidLocationBeforeItsBaseFields() throws Exception {
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, HomeTest.fix(39.9, 116.4));
		assertFalse(written(new h(app(), "key")).has("lat"));

		com.umeng.a.j.d = true;
		JSONObject json = written(new h(app(), "key"));
		assertEquals("lat", json.keys().next());
		assertEquals(39.9, json.getDouble("lat"), 1e-9);
		assertEquals("key", json.getString("appkey"));

		h parsed = new h();
		// A null argument must not throw, since the test goes on using the same object.
		parsed.b(null);
		parsed.b(new JSONObject("{\"appkey\":\"k2\",\"lat\":200,\"lng\":1}"));
		assertFalse(written(parsed).has("lat"));
		parsed.b(new JSONObject("{\"appkey\":\"k3\",\"lat\":31.2,\"lng\":121.5}"));
		assertEquals(31.2, written(parsed).getDouble("lat"), 1e-9);
		assertEquals("k3", written(parsed).getString("appkey"));
	}
}

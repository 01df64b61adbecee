package com.oblefen.llsla.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.cache.SiteDataCache;

import java.util.ArrayList;

import org.junit.Test;

public class SplashTest extends Harness {

	static ArrayList<String> titles(ArrayList sites) {
		ArrayList<String> titles = new ArrayList<>();
		for (Object site : sites) {
			titles.add(((SiteBean) site).getTitle());
		}
		return titles;
	}

	@Test
	public void offlineFirstRunLoadsTheBundledDirectory() throws Exception {
		offline();
		launch();
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("[新闻, 视频, 小说, 购物]", titles(SiteDataCache.loadSitesByType(16)).toString());
		assertEquals(4, AppContext.searchResults.size());
	}
}

/*
 * Carries one entry of the site tree: its id, title, URL, icon, a type code and the parent id pid.
 * The list and grid adapters switch on the type code to pick layouts and click behaviour, and pid
 * is how SiteDataCache finds an app row's children. toContentValues and fromCursor map the fields
 * to and from the columns named in SiteBeanContract.SiteBeanColumns. Serializable lets a bean
 * travel as an Intent extra, as SiteClickListener does.
 */
package com.oblefen.llsla.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * 页面列表的每一项数据类型
 */
public final class SiteBean implements Serializable {
	
	/**
	 * The type codes are not consecutive; SiteListAdapter maps them onto view-type slots 0 to 5,
	 * so a new type needs a slot and a layout there.
	 */
	public static final int TYPE_SEARCH_BAR = 25; 						// 搜索框
	
	public static final int TYPE_ONE = 16; 							// 一级页面
	public static final int TYPE_TWO_SORT_ONE = 17; 		// 二级列表title
	public static final int TYPE_TWO_COMMON = 18; 			// 二级普通列表项目
	public static final int TYPE_SEARCH = 19; 						// 搜索项
	public static final int TYPE_APP_COMMON = 20; 				// 一级应用
	public static final int TYPE_APP_CATEGORY = 21; 				// 应用分类
	public static final int TYPE_APP_ITEM = 22; 				// 应用项目
	public static final int TYPE_BACK_TOP = 32; 					// 返回顶部
	
	private int id; 				// 唯一id标示
	private String title;				// 标题
	private String url;					// 链接地址
	private String icon;				// 图标
	private int type; 			// 类型
	private int pid;				// 父节点的id
	
	
	public SiteBean(int id, String title, String url, String icon, int type,
			int pid) {
		super();
		this.id = id;
		this.title = title;
		this.url = url;
		this.icon = icon;
		this.type = type;
		this.pid = pid;
	}

	/**
	 * The shorter constructors leave id and pid at 0 and icon null; this one also leaves type at
	 * 0.
	 */
	public SiteBean(String title, String url) {
		super();
		this.title = title;
		this.url = url;
	}

	public SiteBean(String title, String url, int type) {
		super();
		this.title = title;
		this.url = url;
		this.type = type;
	}
	
	/**
	 * _ID is not put; the table assigns it as its INTEGER PRIMARY KEY.
	 */
	public static final ContentValues toContentValues(SiteBean siteBean) {
		ContentValues values = new ContentValues();
		values.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID, siteBean.id);
		values.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TITLE, siteBean.title);
		values.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_URL, siteBean.url);
		values.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ICON, siteBean.icon);
		values.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TYPE, siteBean.type);
		values.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_PID, siteBean.pid);
		return values;
	}
	
	public static final SiteBean fromCursor(Cursor cursor) {
		// Every column is read as a string, and id, type and pid go through Integer.parseInt, so a
		// null or non-numeric value in those columns throws NumberFormatException.
		SiteBean siteBean = new SiteBean( //
				Integer.parseInt(cursor.getString(cursor.getColumnIndex(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID))), //
				cursor.getString(cursor.getColumnIndex(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TITLE)), //
				cursor.getString(cursor.getColumnIndex(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_URL)), //
				cursor.getString(cursor.getColumnIndex(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ICON)), //
				Integer.parseInt(cursor.getString(cursor.getColumnIndex(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TYPE))), //
				Integer.parseInt(cursor.getString(cursor.getColumnIndex(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_PID))) //
				);
		return siteBean;
	}

	public final int getId() {
		return id;
	}

	/**
	 * type is the only field that can change after construction.
	 */
	public final void setType(int type) {
		this.type = type;
	}
	
	public final String getTitle() {
		return title;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	public final String getIcon() {
		return icon;
	}

	public final int getType() {
		return type;
	}

	@Override
	public final String toString() {
		return "SiteBean [id=" + id + ", title=" + title + ", url=" + url + ", icon=" + icon + ", type=" + type + ", pid=" + pid + "]";
	}
}

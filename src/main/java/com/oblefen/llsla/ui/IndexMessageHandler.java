/*
 * Turns the index screen's status codes into main-thread actions. Code 16 opens the main activity,
 * while 18, 19 and 20 show no-network, load-failed and please-wait toasts. Code 17 kills the app's
 * own process.
 */
package com.oblefen.llsla.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class IndexMessageHandler extends Handler {
	final IndexActivity activity;
	
	IndexMessageHandler(IndexActivity activity) {
		this.activity = activity;
	    
	}
	
	@Override
	public final void handleMessage(Message msg) {
	    switch (msg.what) {
		case 16:
			IndexActivity.startMainActivity(activity);
			break;
	    	  
	    case 18:
	    	Toast.makeText(activity, "无法加载数据，请检测网络！", Toast.LENGTH_LONG).show();
	    	break;
	    
	    case 19:
	    	Toast.makeText(activity, "数据加载失败，直接点击进入！", Toast.LENGTH_LONG).show();
	    	break;
	    	
	    case 20:
	    	Toast.makeText(activity, "数据正在努力加载，请稍等...", Toast.LENGTH_LONG).show();
	    	break;
	    	
	    case 17:
	    	// killProcess ends the process at once, with no further lifecycle callbacks.
	    	android.os.Process.killProcess(android.os.Process.myPid());
	    	break;
	    default:
	    	super.handleMessage(msg);
	    }
	 }
	 	
}

/*
 * Shows the outcome of a feedback submission on the main thread. Code 4097, which FeedbackTask
 * sends on success, shows a thank-you toast. Code 4098 asks the user not to submit again within 30
 * seconds. Any other code goes to the default handling.
 */
package com.oblefen.llsla.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.oblefen.llsla.AppContext;

final class FeedbackMessageHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4097:
			Toast.makeText(AppContext.getInstance(), "成功提交,感谢您的反馈!", Toast.LENGTH_LONG).show();
			break;
		case 4098:
			Toast.makeText(AppContext.getInstance(), "请勿在30秒内再次提交!", Toast.LENGTH_LONG).show();
			break;
		default:
			super.handleMessage(message);
			break;
		}
	}
}

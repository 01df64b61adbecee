/*
 * Sends user feedback to the portal's feedback endpoint from a worker thread and reports the
 * outcome through SettingActivity's static handler. The content and contact strings are
 * URL-encoded into the query. The JSON reply's status and success fields decide the message: 4097
 * when status is 0 and success is "true", otherwise 4098. HttpClient.release runs in the finally
 * block after every attempt, including the early return on a null reply.
 */
package com.oblefen.llsla.ui;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import com.oblefen.llsla.net.HttpClient;

final class FeedbackTask implements Runnable {
	final SettingActivity activity;

	private final String content;
	private final String contact;

	FeedbackTask(SettingActivity activity, String content, String contact) {
		this.activity = activity;

		this.content = content;
		this.contact = contact;
	}

	@Override
	public final void run() {
		String reply = HttpClient.get("http://api.portal.example/?ct=android&ac=feedback&content=" + Uri.encode(this.content) + "&contact=" + Uri.encode(this.contact));

        JSONObject jObject;
        boolean success = false;
		
        // The defaults make empty fields count as failure, so status stays 1 and success false.
        // For example, a status of "0" with success "false" sends 4098. A reply missing either key
        // throws JSONException and sends nothing.
        int status = 1;
        
        try {
            // No reply (the portal out of reach) shows nothing, as a reply that is not JSON does.
            if (reply == null) {
                return;
            }
            jObject = new JSONObject(reply);
            
            String statusStr = jObject.getString("status");
            String successStr = jObject.getString("success");
            
            if(statusStr != null && !"".equals(statusStr)) {
            	status = Integer.parseInt(statusStr);
            }
            
            if(successStr != null && !"".equals(successStr)) {
            	success = "true".equals(successStr);
            }
            
            
            if(status == 0 && success) {
            	
            	SettingActivity.handler.sendEmptyMessage(4097);
            	
            } else {
            	
            	SettingActivity.handler.sendEmptyMessage(4098);
            }
        	
        } catch (JSONException jsonException) {
			jsonException.printStackTrace();
		} finally {
			
			HttpClient.release();
			
		}
	}

}

/*
 * One listener is made per bound item and view; each click opens that item's site through
 * WebLauncher, whatever view was tapped.
 */
package com.oblefen.llsla.adapter;

import android.view.View;

import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.ui.WebLauncher;

public final class ShowMoreClickListener implements View.OnClickListener {
    final ShowMoreAdapter owner;
    
    private SiteBean site;

    public ShowMoreClickListener(ShowMoreAdapter owner, SiteBean site) {
        this.owner = owner;
        this.site = site;
    }

    @Override
    public final void onClick(View v) {
        WebLauncher.openSite(site);
    }
}

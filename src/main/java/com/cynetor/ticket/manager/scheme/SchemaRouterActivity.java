/*
 * Entry activity for incoming link intents. It reads the intent's data string and stops if that is
 * empty. If AppConstants.appStarted is set, it posts the string as an ApplinkEvent; otherwise it
 * starts SplashActivity with the URL under BRIDGE_KEY. It then finishes itself.
 */
package com.cynetor.ticket.manager.scheme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dravenix.base.activity.MBaseActivity;
import com.cynetor.common.AppConstants;
import com.cynetor.ticket.R;
import com.cynetor.ticket.SplashActivity;
import com.cynetor.ticket.manager.event.EventPoster;

import dc.android.common.Logger;
import com.cynetor.ticket.common.utils.StringUtil;

public class SchemaRouterActivity extends MBaseActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getDataString();
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Logger.log(new Object[]{getClass().getSimpleName(), url});

        // A running app gets the link through EventBus subscribers. Otherwise the splash screen
        // receives it as an intent extra.
        if (AppConstants.appStarted) {
            EventPoster.getInstance().postApplink(url);
        } else {
            Intent intent = new Intent();
            intent.setClass(SchemaRouterActivity.this, SplashActivity.class);
            intent.putExtra(dc.android.common.AppConstants.BRIDGE_KEY,url);
            startActivity(intent);
        }
        finish();
    }


    /**
     * The base class requires a layout, so an empty one is given because the activity is finished
     * inside onCreate.
     */
    @Override protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override protected void initViews() {

    }

    @Override protected void initDatas() {

    }

    @Override protected void onNetReload(View v) {

    }
}

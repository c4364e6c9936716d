// Stand-in for PlayerBase's IDataProvider (com.kk.taurus.playerbase.provider): turns a data source into a playable one.
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;

public interface IDataProvider {

    /**
     * Success code whose bundle holds the playable DataSource under EventKey.SERIALIZABLE_DATA.
     */
    int PROVIDER_CODE_SUCCESS_MEDIA_DATA = -77001;

    void setOnProviderListener(OnProviderListener onProviderListener);

    void handleSourceData(DataSource sourceData);

    void cancel();

    void destroy();

    interface OnProviderListener {
        void onProviderDataStart();

        void onProviderDataSuccess(int code, Bundle bundle);

        void onProviderError(int code, Bundle bundle);
    }
}

// Stand-in for PlayerBase's BaseDataProvider (com.kk.taurus.playerbase.provider): reports a provider's progress to the player.
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;

public abstract class BaseDataProvider implements IDataProvider {

    private OnProviderListener mOnProviderListener;

    @Override
    public final void setOnProviderListener(OnProviderListener onProviderListener) {
        mOnProviderListener = onProviderListener;
    }

    protected final void onProviderDataStart() {
        if (mOnProviderListener != null) {
            mOnProviderListener.onProviderDataStart();
        }
    }

    protected final void onProviderMediaDataSuccess(DataSource dataSource) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        onProviderExtraDataSuccess(PROVIDER_CODE_SUCCESS_MEDIA_DATA, bundle);
    }

    protected final void onProviderExtraDataSuccess(int code, Bundle bundle) {
        if (mOnProviderListener != null) {
            mOnProviderListener.onProviderDataSuccess(code, bundle);
        }
    }

    protected final void onProviderError(int code, Bundle bundle) {
        if (mOnProviderListener != null) {
            mOnProviderListener.onProviderError(code, bundle);
        }
    }
}

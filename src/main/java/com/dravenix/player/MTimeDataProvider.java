/*
 * Passes a DataSource to the player at once; a MTimeVideoData with no address gets its videoId
 * copied into data first. Nothing is asynchronous, so cancel and destroy have nothing to stop.
 */
package com.dravenix.player;

import android.text.TextUtils;

import com.dravenix.player.bean.MTimeVideoData;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.provider.BaseDataProvider;

/**
 * 为播放器提供播放地址：数据源已带地址时直接交给播放器；MTimeVideoData没有地址时，
 * 其videoId即为播放地址（文章内视频以地址作为id）
 */
public class MTimeDataProvider extends BaseDataProvider {

    @Override
    public void handleSourceData(DataSource sourceData) {
        // Start is signalled before success, keeping the provider's event order even though both
        // happen in the same call.
        onProviderDataStart();
        // A null or empty data is filled; an existing address is never overwritten.
        if (sourceData instanceof MTimeVideoData && TextUtils.isEmpty(sourceData.getData())) {
            sourceData.setData(((MTimeVideoData) sourceData).getVideoId());
        }
        onProviderMediaDataSuccess(sourceData);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void destroy() {
    }
}

// Stand-in for PlayerBase's OnVideoViewEventHandler (com.kk.taurus.playerbase.assist): default request handling for a BaseVideoView.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import java.io.Serializable;

public class OnVideoViewEventHandler extends BaseEventAssistHandler<BaseVideoView> {

    @Override
    public void requestPause(BaseVideoView videoView, Bundle bundle) {
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            videoView.stop();
        }
    }

    @Override
    public void requestResume(BaseVideoView videoView, Bundle bundle) {
        if (videoView.isInPlaybackState()) {
            videoView.resume();
        } else {
            requestRetry(videoView, bundle);
        }
    }

    @Override
    public void requestSeek(BaseVideoView videoView, Bundle bundle) {
        videoView.seekTo(bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0);
    }

    @Override
    public void requestStop(BaseVideoView videoView, Bundle bundle) {
        videoView.stop();
    }

    @Override
    public void requestReset(BaseVideoView videoView, Bundle bundle) {
        videoView.reset();
    }

    @Override
    public void requestRetry(BaseVideoView videoView, Bundle bundle) {
        videoView.rePlay(bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0);
    }

    @Override
    public void requestReplay(BaseVideoView videoView, Bundle bundle) {
        videoView.rePlay(0);
    }

    @Override
    public void requestPlayDataSource(BaseVideoView videoView, Bundle bundle) {
        Serializable data = bundle != null ? bundle.getSerializable(EventKey.SERIALIZABLE_DATA) : null;
        if (data instanceof DataSource) {
            DataSource dataSource = (DataSource) data;
            videoView.stop();
            videoView.setDataSource(dataSource);
            videoView.start(dataSource.getStartPos());
        }
    }
}

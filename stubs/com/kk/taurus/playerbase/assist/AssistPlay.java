// Stand-in for PlayerBase's AssistPlay (com.kk.taurus.playerbase.assist): a player that is moved between containers.
package com.kk.taurus.playerbase.assist;

import android.view.ViewGroup;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;

public interface AssistPlay {

    void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener);

    void setOnErrorEventListener(OnErrorEventListener onErrorEventListener);

    void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener);

    void setDataProvider(IDataProvider dataProvider);

    void setReceiverGroup(IReceiverGroup receiverGroup);

    IReceiverGroup getReceiverGroup();

    void attachContainer(ViewGroup userContainer);

    void setDataSource(DataSource dataSource);

    void play();

    void play(boolean updateRender);

    boolean isInPlaybackState();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getState();

    void rePlay(int msc);

    void pause();

    void resume();

    void seekTo(int msc);

    void stop();

    void reset();

    void destroy();
}

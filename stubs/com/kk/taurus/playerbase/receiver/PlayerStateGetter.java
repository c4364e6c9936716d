// Stand-in for PlayerBase's PlayerStateGetter (com.kk.taurus.playerbase.receiver): lets receivers read the player's state.
package com.kk.taurus.playerbase.receiver;

public interface PlayerStateGetter {

    int getState();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    boolean isBuffering();
}

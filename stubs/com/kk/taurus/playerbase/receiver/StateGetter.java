// Stand-in for PlayerBase's StateGetter (com.kk.taurus.playerbase.receiver): hands receivers the player state getter.
package com.kk.taurus.playerbase.receiver;

public interface StateGetter {

    PlayerStateGetter getPlayerStateGetter();
}

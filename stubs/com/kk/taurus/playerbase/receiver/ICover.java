// Stand-in for PlayerBase's ICover (com.kk.taurus.playerbase.receiver): cover levels (covers on a higher level lie on top).
package com.kk.taurus.playerbase.receiver;

import android.view.View;

public interface ICover {

    int COVER_LEVEL_LOW = 0;
    int COVER_LEVEL_MEDIUM = 1 << 5;
    int COVER_LEVEL_HIGH = 1 << 6;

    View getView();

    int getCoverLevel();
}

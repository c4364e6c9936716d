// Stand-in for PlayerBase's BaseEventAssistHandler (com.kk.taurus.playerbase.assist): routes request codes to the request methods.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

public abstract class BaseEventAssistHandler<T> implements OnEventAssistHandler<T> {

    /**
     * Codes that are not requests are ignored.
     */
    @Override
    public void onAssistHandle(T assist, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case InterEvent.CODE_REQUEST_PAUSE:
                requestPause(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_RESUME:
                requestResume(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_SEEK:
                requestSeek(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_STOP:
                requestStop(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_RESET:
                requestReset(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_RETRY:
                requestRetry(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_REPLAY:
                requestReplay(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_PLAY_DATA_SOURCE:
                requestPlayDataSource(assist, bundle);
                break;
        }
    }
}

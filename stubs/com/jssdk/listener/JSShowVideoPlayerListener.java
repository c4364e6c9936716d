// Stand-in for com.jssdk's JSShowVideoPlayerListener (JS bridge): plays the video a page asks for.
package com.jssdk.listener;

import com.jssdk.beans.ShowVideoPlayerBean;

public interface JSShowVideoPlayerListener {

    void showVideoPlayer(ShowVideoPlayerBean showVideoPlayerBean);
}

// Stand-in for com.jssdk's ShowVideoPlayerBean (JS bridge): a page asks the app to play a video.
package com.jssdk.beans;

public class ShowVideoPlayerBean extends CommonBean {

    public Data data;

    public static class Data {

        public String videoUrl;
    }
}

// Stand-in for com.jssdk's ShowImageBrowser (JS bridge): a page asks the app to show its images, starting at one.
package com.jssdk.beans;

import java.util.ArrayList;

public class ShowImageBrowser extends CommonBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private ArrayList<String> photoImageUrls;
        private int currentImageIndex;

        public ArrayList<String> getPhotoImageUrls() {
            return photoImageUrls;
        }

        public void setPhotoImageUrls(ArrayList<String> photoImageUrls) {
            this.photoImageUrls = photoImageUrls;
        }

        public int getCurrentImageIndex() {
            return currentImageIndex;
        }

        public void setCurrentImageIndex(int currentImageIndex) {
            this.currentImageIndex = currentImageIndex;
        }
    }
}

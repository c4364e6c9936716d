// Stand-in for com.jssdk's JSShowImageBrowserListener (JS bridge): shows the images a page asks for.
package com.jssdk.listener;

import com.jssdk.beans.ShowImageBrowser;

public interface JSShowImageBrowserListener {

    void showImageBrowser(ShowImageBrowser showImageBrowser);
}

/*
 * Describes one actor search result. The nested HighlightFieldBean carries lists of highlighted
 * fragments for the name, English name and representative work.
 */
package com.cynetor.ticket.home.search.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class SearchActorBean extends BridgeBean {
    public String name;
    public String nameEn;
    public String headUrl;
    public int actorId;
    public String representativeWork;
    public HighlightFieldBean highlightField;

    public static class HighlightFieldBean extends BridgeBean {
        public List<String> name;
        public List<String> nameEn;
        public List<String> representativeWork;
    }
}

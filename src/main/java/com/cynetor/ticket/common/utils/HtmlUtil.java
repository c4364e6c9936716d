package com.cynetor.ticket.common.utils;

/**
 * 把一段 HTML 正文包成完整的页面，供 WebView.loadDataWithBaseURL 加载
 */
public class HtmlUtil {

    /**
     * @param content   正文 HTML
     * @param withPadding 为 true 时正文四周留边距（嵌在列表卡片里的正文），否则贴边显示
     */
    public static String getHtml(String content, boolean withPadding) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">")
                .append("<style>")
                .append("body{margin:0;padding:").append(withPadding ? "0 15px" : "0").append(";")
                .append("font-size:16px;line-height:1.7;color:#333333;word-wrap:break-word;}")
                .append("img{max-width:100%;height:auto;}")
                .append("p{margin:0 0 12px 0;}")
                .append("</style></head><body>")
                .append(content == null ? "" : content)
                .append("</body></html>");
        return html.toString();
    }
}

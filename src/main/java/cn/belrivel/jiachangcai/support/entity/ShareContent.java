/*
 * Immutable share payload assembled in the constructor and only read afterwards; the WeChat
 * sharing code reads friend to choose between a single chat and the moments timeline.
 */
package cn.belrivel.jiachangcai.support.entity;

import com.welnotix.base.util.ImageUtil;

public class ShareContent {

    private boolean friend;
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public ShareContent(boolean friend,String title, String desc, String imageUrl, String url) {
        this.friend = friend;
        this.title = title;
        // A desc that already contains the title is used as it is; otherwise the title, a comma
        // and desc (dropped when desc is null) come first, then the url and the fixed attribution
        // suffix.
        this.text = desc != null && desc.contains(title) ? desc + url + "(分享自@示例菜谱)"
                : title + (desc == null ? "" : "，" + desc) + url + "(分享自@示例菜谱)";
        this.imageUrl = ImageUtil.getImageUrl(imageUrl,"!s4");
        this.url = url;

    }

    public boolean isFriend() {
        return friend;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}

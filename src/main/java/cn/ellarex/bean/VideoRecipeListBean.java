package cn.ellarex.bean;

/**
 * A video recipe of a list; cover is the image name under the picture host.
 */
public class VideoRecipeListBean {

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}

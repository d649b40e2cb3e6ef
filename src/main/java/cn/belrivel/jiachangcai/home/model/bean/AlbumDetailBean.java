/*
 * Maps an album answer: data holds the album's id, name, imageid and its recipes as
 * RecommendRecipeListBean rows. The fields have no setters, so only the response parser fills
 * them.
 */
package cn.belrivel.jiachangcai.home.model.bean;

import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * One album with its recipes.
 */
public class AlbumDetailBean extends BaseResponse {

    /**
     * Null when the answer carries no album, and RecipeAlbumDetailActivity checks for that before
     * reading it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String imageid;
        private List<RecommendRecipeListBean.ListBean> list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageid() {
            return imageid;
        }

        public List<RecommendRecipeListBean.ListBean> getList() {
            return list;
        }
    }
}

package cn.belrivel.jiachangcai.classify.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * A list of recipe rows: the hot recipes, and each paged recipe list (a tag's, the latest, the 100 dishes, a
 * user's collection).
 */
public class RecommendRecipeListBean extends BaseResponse {

    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {

        private String id;
        private String name;
        private String authorname;
        private String imageid;
        private boolean hasVideo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthorname() {
            return authorname;
        }

        public String getImageid() {
            return imageid;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }
    }
}

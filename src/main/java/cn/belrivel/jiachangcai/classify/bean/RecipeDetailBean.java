/*
 * Holds the server's answer to a recipe detail request. The recipe's fields sit in DataBean under
 * data, and its steps are a list of StepsBean. Every bean here exposes getters only.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * One recipe with its steps; video is the video's URL (empty without one), collected tells whether the
 * logged-in user collects it.
 */
public class RecipeDetailBean extends BaseResponse {

    /**
     * Null when the response carries no recipe. RecipeDetailFragment checks this before showing
     * anything.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String authorname;
        private String imageid;
        /**
         * hasVideo is kept alongside video, but the detail page decides on the play button from
         * video alone.
         */
        private boolean hasVideo;
        private String video;
        private boolean collected;
        /**
         * Steps come in display order, and the detail page numbers them from 1 by position.
         */
        private List<StepsBean> steps;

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

        public String getVideo() {
            return video;
        }

        public boolean isCollected() {
            return collected;
        }

        public List<StepsBean> getSteps() {
            return steps;
        }
    }

    public static class StepsBean {

        private String content;
        private String imageid;

        public String getContent() {
            return content;
        }

        /**
         * May be empty, and the step row then hides its image.
         */
        public String getImageid() {
            return imageid;
        }
    }
}

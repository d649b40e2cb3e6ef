/*
 * Models a two-level answer: a list of named categories, each holding an ordered list of tags with
 * an id, a name and an image id. The categories are reached through getList on the response, and
 * the tags through getList on each category.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * The categories, each with its tags. The nested beans keep setters: the classify tab caches them with fastjson.
 */
public class RecipeTypeTagBean extends BaseResponse {

    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * A category: name is its heading, and list holds its tags in order.
     */
    public static class ListBeanX {

        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One tag: id identifies it, name is its label, and imageid is passed to the image URL
         * helper like the other image ids.
         */
        public static class ListBean {

            private String id;
            private String name;
            private String imageid;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageid() {
                return imageid;
            }

            public void setImageid(String imageid) {
                this.imageid = imageid;
            }
        }
    }
}

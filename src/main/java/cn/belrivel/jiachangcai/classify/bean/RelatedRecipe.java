/*
 * RecipeBean holds nothing but an id, so any other detail of a related recipe has to be fetched
 * separately by that id.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * The recipes related to one recipe, by id.
 */
public class RelatedRecipe extends BaseResponse {

    private List<RecipeBean> list;

    public List<RecipeBean> getList() {
        return list;
    }

    public static class RecipeBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}

/*
 * Wraps either a section title or a tag so both can sit in one multi-type list. getItemType tells
 * the adapter which layout applies.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the category grid: a title (type 0) or a category tag (type 1).
 */
public class RecipeTagAdapterBean implements MultiItemEntity {

    private final int itemType;
    private String title;
    private RecipeTypeTagBean.ListBeanX.ListBean bean;

    /**
     * The constructor used decides which getter has data: a title row leaves getBean null, and a
     * tag row leaves getTitle null. The type passed in is not checked against the constructor
     * chosen.
     */
    public RecipeTagAdapterBean(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public RecipeTagAdapterBean(int itemType, RecipeTypeTagBean.ListBeanX.ListBean bean) {
        this.itemType = itemType;
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public RecipeTypeTagBean.ListBeanX.ListBean getBean() {
        return bean;
    }
}

/*
 * Two signals: a recipe search succeeded, or the recipe mask was clicked.
 */
package cn.belrivel.jiachangcai.support.event;

public enum SearchRecipeEvent {
    /**
     * 菜谱搜索成功通知
     * 菜谱蒙层点击通知
     */
    RECIPE_SUCCESS,
    MASK_CLICK;
}

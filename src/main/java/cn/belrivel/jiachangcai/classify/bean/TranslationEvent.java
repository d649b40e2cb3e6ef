/*
 * Carries one recipe id, set at construction and exposed only through its getter.
 */
package cn.belrivel.jiachangcai.classify.bean;

public class TranslationEvent {
    private String recipeId;

    public TranslationEvent(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeId() {
        return recipeId;
    }
}

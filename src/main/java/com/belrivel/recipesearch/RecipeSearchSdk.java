package com.belrivel.recipesearch;

/**
 * The recipe search module's entry; search pages cover their results with a mask until
 * removeMask is called.
 */
public class RecipeSearchSdk {

    private static final RecipeSearchSdk INSTANCE = new RecipeSearchSdk();

    private boolean showMask = true;

    private RecipeSearchSdk() {
    }

    public static RecipeSearchSdk getInstance() {
        return INSTANCE;
    }

    public void removeMask() {
        showMask = false;
    }
}

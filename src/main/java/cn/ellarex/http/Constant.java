package cn.ellarex.http;

/**
 * Picture hosts of the recipe images.
 */
public class Constant {

    public static String RECIPEPIC = "http://img.cdn.example/web/";
    public static String DEBUG_RECIPE_HTTPS_PIC = "http://img.cdn.example/web/";

    private Constant() {
    }
}

/*
 * Has no fields or methods, so instances carry meaning only through their type.
 */
package cn.ellarex.bean;

public class OneIntoRecipeVideoListMSG {
}

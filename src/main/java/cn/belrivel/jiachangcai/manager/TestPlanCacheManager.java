/*
 * Declares an empty manager class with no fields or methods.
 */
package cn.belrivel.jiachangcai.manager;

public class TestPlanCacheManager {
}

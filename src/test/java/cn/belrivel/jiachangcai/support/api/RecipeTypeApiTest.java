/*
 * Checks the recipe API calls against a local recipe server that setUp starts before each test.
 * Each call answers into a Recorder, and await() runs the main looper until onSuccess or onFailed
 * has stored the result. Only after that do the assertions read the body, code or message. The
 * tests cover the tag tree, related recipes with their failure path, a recipe's detail, and paging
 * of a tag's recipes by the last id seen.
 */
package cn.belrivel.jiachangcai.support.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeTypeTagBean;
import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.classify.bean.RelatedRecipe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeTypeApiTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test talks to a started server with HttpManager set up
        // and a fresh User in place.
        Recorder.startServer();
    }

    @Test
    public void typeTagsHoldTheMealTagsTheHomeTabOpens() throws Exception {
        Recorder<RecipeTypeTagBean> r = new Recorder<>(200);
        RecipeTypeApi.getRecipeTypeTag(r);
        // await() returns the same Recorder, so the body read here is the one onSuccess stored; a
        // failed call would leave it null.
        RecipeTypeTagBean.ListBeanX meals = r.await().body.getList().get(0);
        assertEquals("一日三餐", meals.getName());
        List<String> ids = new ArrayList<>();
        for (RecipeTypeTagBean.ListBeanX.ListBean tag : meals.getList()) {
            ids.add(tag.getId());
        }
        // Arrays.asList equality is positional, so the order of the three tags is checked as well
        // as the ids.
        assertEquals(Arrays.asList("7136465", "7136466", "246877422"), ids);
        assertEquals("t7136465", meals.getList().get(0).getImageid());
    }

    @Test
    public void relatedRecipesOfAnIdAndAnUnknownIdFails() throws Exception {
        Recorder<RelatedRecipe> r = new Recorder<>(200);
        RecipeTypeApi.getRecipeRelatedList("1003", r);
        List<RelatedRecipe.RecipeBean> list = r.await().body.getList();
        assertEquals(3, list.size());
        assertEquals("1004", list.get(0).getId());

        Recorder<RelatedRecipe> wrong = new Recorder<>(200);
        RecipeTypeApi.getRecipeRelatedList("9999", wrong);
        // An unknown id goes to onFailed, so body keeps its default null while code and message
        // carry the server's 404 answer.
        wrong.await();
        assertNull(wrong.body);
        assertEquals(404, wrong.code);
        assertEquals("菜谱不存在", wrong.message);
    }

    @Test
    public void detailHasStepsAndVideo() throws Exception {
        Recorder<RecipeDetailBean> r = new Recorder<>(200);
        RecipeTypeApi.getRecipeDetail("1003", r);
        RecipeDetailBean.DataBean recipe = r.await().body.getData();
        assertEquals("红烧肉", recipe.getName());
        assertEquals(3, recipe.getSteps().size());
        assertEquals("五花肉切块焯水。", recipe.getSteps().get(0).getContent());
        assertTrue(recipe.isHasVideo());
        assertTrue(recipe.getVideo().endsWith("video/1003.mp4"));
        assertFalse(recipe.isCollected());
    }

    @Test
    public void tagRecipesArePagedByLastId() throws Exception {
        Recorder<RecommendRecipeListBean> r = new Recorder<>(200);
        // A null last id asks for the first page; the next call passes the id of that page's
        // fourth and last recipe to get the recipes after it.
        RecipeTypeApi.getTagRecipeList("7136466", null, r);
        List<RecommendRecipeListBean.ListBean> page = r.await().body.getData();
        assertEquals(4, page.size());
        Recorder<RecommendRecipeListBean> next = new Recorder<>(200);
        RecipeTypeApi.getTagRecipeList("7136466", page.get(3).getId(), next);
        assertEquals("1008", next.await().body.getData().get(0).getId());
        // next.body is read directly because the await on the line above has already filled it;
        // the page after the first holds just one recipe.
        assertEquals(1, next.body.getData().size());
    }
}

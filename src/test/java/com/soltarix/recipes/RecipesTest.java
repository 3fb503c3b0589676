package com.soltarix.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.soltarix.controller.main.home.BookClassifyActivity;
import com.soltarix.controller.main.home.CookBookActivity2;
import com.soltarix.controller.main.home.CookBookClassifyDetailActivity;
import com.soltarix.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Recipes of the home area: categories, a cookbook's detail, cookbook lists, ingredients, learning to cook. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Taps row position of the list or grid with the given id, as the user does, and follows the screen it opens. */
    private Activity tap(Activity screen, int listId, int position) {
        AbsListView list = (AbsListView) screen.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, adapter.getItemId(position));
        driver.idle();
        return driver.follow();
    }

    private boolean shows(Activity screen, String... texts) {
        return driver.until(() -> {
            List<String> shown = AppDriver.texts(screen);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        });
    }

    // Job 1: browse cookbooks by category.
    @Test
    public void categoriesOpenTheirCookbooks() {
        Activity grid = driver.start(BookClassifyActivity.class, new Intent());
        assertTrue(AppDriver.texts(grid).toString(), shows(grid, "家常菜", "汤羹", "甜点"));

        Activity soups = tap(grid, com.soltarix.App.R.id.act_bookclassify_gridView, 3);
        assertTrue(soups instanceof CookBookClassifyDetailActivity);
        assertTrue(AppDriver.texts(soups).toString(), shows(soups, "汤羹", "玉米排骨汤"));
        assertFalse(AppDriver.texts(soups).contains("红烧肉"));

        Activity browse = driver.start(CookBookActivity2.class, new Intent());
        assertTrue(AppDriver.texts(browse).toString(), shows(browse, "厨房新手", "烹饪进阶", "家常菜"));
    }
}

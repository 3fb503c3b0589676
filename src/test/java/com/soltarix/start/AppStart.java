/*
 * Walks the app from its launcher activity as a user would, capturing each screen it reaches. Each
 * pass of the loop waits, captures the screen with show, lets actAsUser make the taps that screen
 * waits for, then takes the next activity from the driver. The loop stops at HomeActivity, at a
 * null screen or after step 8. On home, each tab is checked and captured in turn, and one last
 * follow captures anything the tabs opened.
 */
package com.soltarix.start;

import android.app.Activity;
import android.content.Intent;

import android.support.v4.view.ViewPager;

import com.soltarix.App.R;
import com.soltarix.controller.main.GuideActivity;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.controller.main.SplashActivity;
import com.soltarix.controller.main.me.UserDnaAct;
import com.soltarix.controller.main.me.UserDnaBeforeAct;
import android.widget.GridView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start: launches the manifest's launcher activity with the server stand-in in this JVM,
 * waits as a user would (the splash's ad countdown), follows each activity that opens, and prints
 * each screen's class and visible texts, saving a PNG of each under target/start/.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        System.out.println("API server stand-in at " + driver.server.baseUrl());
        Activity screen = driver.start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        int step = 1;
        // After the loop, step is one past the last screen shown. For example, splash, guide, then
        // home leave it at 3, so the tab captures are named 3-Home and so on, and a screen opened
        // from them is 4.
        for (; screen != null && !(screen instanceof HomeActivity) && step <= 8; step++) {
            // Each screen gets six seconds before the capture, so timed steps such as the splash's
            // countdown can run.
            driver.wait(Duration.ofSeconds(6));
            show(step + "", screen);
            actAsUser(driver, screen);
            // Work posted by the taps runs before follow looks for the next activity.
            driver.idle();
            screen = driver.follow();
        }
        if (screen instanceof HomeActivity) {
            driver.wait(Duration.ofSeconds(2));
            String[] tabs = {"Home", "Community", "DIY", "Me"};
            // Same order as tabs, so index i pairs a label with its radio button.
            int[] ids = {R.id.rb_homepage, R.id.rb_ishare, R.id.rb_smartchoose, R.id.rb_personcenter};
            for (int i = 0; i < tabs.length; i++) {
                System.out.println("   (the user taps the " + tabs[i] + " tab)");
                ((RadioButton) screen.findViewById(ids[i])).setChecked(true);
                driver.wait(Duration.ofSeconds(2));
                show(step + "-" + tabs[i], screen);
            }
            Activity next = driver.follow();
            // Only an activity other than home is captured; null means none opened.
            if (next != null && next != screen) {
                driver.wait(Duration.ofSeconds(2));
                show((step + 1) + "", next);
            }
        }
        driver.stop();
    }

    /** What a user does on a screen that waits for them: the guide's last page has an enter button. */
    private static void actAsUser(AppDriver driver, Activity screen) {
        if (screen instanceof GuideActivity) {
            ViewPager pager = screen.findViewById(R.id.guide_viewpager);
            // The last index is count minus one, for example item 3 of four pages.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            System.out.println("   (the user swipes to the guide's last page and taps its button)");
            screen.findViewById(R.id.guide_btn).performClick();
        } else if (screen instanceof UserDnaBeforeAct) {
            System.out.println("   (the user picks the first level and taps next)");
            ((RadioButton) screen.findViewById(R.id.act_userdnabefore_rb1)).setChecked(true);
            screen.findViewById(R.id.act_userdnabefore_btnNext).performClick();
        } else if (screen instanceof UserDnaAct) {
            System.out.println("   (the user picks the first taste and saves)");
            GridView tastes = screen.findViewById(R.id.act_userdnat_gvTaste);
            // Clicks position 0, the first taste, with no view and id 0; the idle that follows
            // lets the pick take effect before Save is clicked.
            tastes.performItemClick(null, 0, 0);
            driver.idle();
            screen.findViewById(R.id.act_userdna_btnSave).performClick();
        }
    }

    private static void show(String step, Activity screen) throws Exception {
        // For example target/start/2-GuideActivity.png for the second screen.
        File png = new File("target/start/" + step + "-" + screen.getClass().getSimpleName() + ".png");
        AppDriver.savePng(screen, png);
        System.out.println("== screen " + step + ": " + screen.getClass().getName() + " (" + png + ")");
        for (String text : AppDriver.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}

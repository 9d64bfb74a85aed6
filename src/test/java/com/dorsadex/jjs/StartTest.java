package com.dorsadex.jjs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorsadex.jjs.activities.GuideAct;
import com.dorsadex.jjs.activities.WelcomeActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashGoesToGuideOnFirstRun() throws Exception {
        launch(WelcomeActivity.class, new Intent());
        assertEquals(GuideAct.class.getName(), nextStarted().getComponent().getClassName());
    }
}

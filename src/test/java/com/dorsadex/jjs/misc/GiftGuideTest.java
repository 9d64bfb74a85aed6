package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Gallery;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ErCodeAct;
import com.dorsadex.jjs.activities.GuideToInvestAct;
import com.dorsadex.jjs.activities.GuideToRegistAct;
import com.dorsadex.jjs.activities.GuideToShareAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.LoginActivity;
import com.dorsadex.jjs.activities.RegistAcitityNew;
import com.dorsadex.jjs.application.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GiftGuideTest extends MiscTestBase {

    @Test
    public void homeGiftPopupLeadsToTheGuides() throws Exception {
        launch(HomeActivity.class, new Intent());
        final Gallery[] shown = new Gallery[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                shown[0] = d.isShowing() ? (Gallery) d.findViewById(R.id.gallery1) : null;
                if (shown[0] != null) {
                    return true;
                }
            }
            return false;
        });
        Gallery gallery = shown[0];
        int ads = App.getInstance().getAdList().size();
        assertEquals(ads + 3, gallery.getAdapter().getCount());
        gallery.performItemClick(null, ads, ads);
        Intent regist = nextStarted();
        assertEquals(GuideToRegistAct.class.getName(), regist.getComponent().getClassName());
        gallery.performItemClick(null, ads + 1, ads + 1);
        assertEquals(GuideToInvestAct.class.getName(), nextStarted().getComponent().getClassName());
        gallery.performItemClick(null, ads + 2, ads + 2);
        Intent share = nextStarted();
        assertEquals(GuideToShareAct.class.getName(), share.getComponent().getClassName());

        GuideToRegistAct registGuide = launch(GuideToRegistAct.class, regist);
        registGuide.findViewById(R.id.tv_guide_go).performClick();
        assertEquals(RegistAcitityNew.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(registGuide.isFinishing());
        launch(GuideToShareAct.class, share).findViewById(R.id.tv_guide_go).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signedIn("13800000001");
        launch(GuideToShareAct.class, share).findViewById(R.id.tv_guide_go).performClick();
        assertEquals(ErCodeAct.class.getName(), nextStarted().getComponent().getClassName());
    }
}

/*
 * Edits a logged-in user's profile through field dialogs, validation toasts, the city picker and
 * the work type screen. It then clears the local values and reloads to check that the server kept
 * them. A second test walks the avatar flow from the choice dialog through the gallery pick and
 * crop results to the upload toast. Robolectric starts no real activities, so each result is
 * handed back with receiveResult.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.UserInfoEditAct1;
import com.dorsadex.jjs.activities.WorkTypeSelectorAct;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.widgts.cityselctor.CityListAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileTest extends MiscTestBase {

    /**
     * Opens the edit dialog for the row at position, types the text into its field and confirms.
     */
    private static void edit(ListView list, int position, String text) {
        list.performItemClick(null, position, position);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edv_input_money)).setText(text);
        d.findViewById(R.id.layout_sure).performClick();
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndABadEmailIsRefused() throws Exception {
        login("13800000001");
        final Context c = RuntimeEnvironment.getApplication();
        Intent start = new Intent(c, UserInfoEditAct1.class);
        UserInfoEditAct1 act = launch(UserInfoEditAct1.class, start);
        final ListView list = (ListView) act.findViewById(R.id.list_view);
        // More than 12 rows must be there, because position 11 is edited.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 12);

        // Whitespace-only input is refused, just as empty input would be.
        edit(list, 1, "  ");
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
        edit(list, 1, "小张");
        edit(list, 11, "not-an-email");
        // The email format is checked on save, not when its dialog is confirmed.
        act.findViewById(R.id.right_manager_text).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        edit(list, 11, "zhang@example.com");
        act.findViewById(R.id.right_manager_text).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        list.performItemClick(null, 8, 8);
        Intent city = shadowOf(act).getNextStartedActivity();
        assertEquals(CityListAct.class.getName(), city.getComponent().getClassName());
        CityListAct cities = launch(CityListAct.class, city);
        ListView places = (ListView) cities.findViewById(R.id.list);
        // Two taps: the first moves into a province's cities, the second picks a city and closes
        // the picker; the district becomes both names joined by a space.
        places.performItemClick(null, 18, 18);
        places.performItemClick(null, 2, 2);
        assertEquals("广东省 深圳市", UserSession.getDistrict(c));
        assertTrue(cities.isFinishing());
        list.performItemClick(null, 9, 9);
        assertEquals(WorkTypeSelectorAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // Clearing the local nickname and email and then reloading shows that both come back from
        // the server.
        UserSession.setNickName(c, "");
        UserSession.setEmail(c, "");
        launch(UserInfoEditAct1.class, start);
        waitFor(() -> "小张".equals(UserSession.getNickName(c)));
        assertEquals("zhang@example.com", UserSession.getEmail(c));
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
        login("13800000001");
        UserInfoEditAct1 act = launch(UserInfoEditAct1.class, new Intent());
        final ListView list = (ListView) act.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the choice dialog is the gallery, which starts an ACTION_PICK.
        shadowOf(pick).clickOnItem(1);
        Intent gallery = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(act).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(act).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 40 by 40 JPEG is written as temp.jpg in external storage before the crop result
        // arrives, since that result's Intent carries no data.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Robolectric tests of the add-contact screens. One test types a query into ChatAddContactAct,
 * checks that matching users already befriended are labelled "会话" and others "添加", sends a friend
 * request through the popup, sees the server refuse a repeat, then clears the query and checks
 * where each entry row leads. The other test installs PhoneBook as the device's contacts provider,
 * so TYQContactsForAddFriendAct reads four fixed entries, two of them registered users. It then
 * checks the row labels and the SMS invite a row starts.
 */
package com.dorsadex.jjs.chat;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ChatAddContactAct;
import com.dorsadex.jjs.activities.ErCodeAct;
import com.dorsadex.jjs.activities.TYQContactsForAddFriendAct;
import com.dorsadex.jjs.widgts.Zxing.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddContactTest extends ChatTestBase {

    @Test
    public void searchAndSendRequest() throws Exception {
        chatLogin("13800000001");
        syncFriends();
        ChatAddContactAct act = launch(ChatAddContactAct.class, new Intent());
        final ListView list = (ListView) act.findViewById(R.id.list);
        EditText query = (EditText) act.findViewById(R.id.query);
        query.setText("1380000000");
        // every other user matches; a friend gets "chat", anyone else "add"
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Both stay null if no row has that name, and the label checks below then fail with a
        // NullPointerException rather than an assertion message.
        View friend = null, other = null;
        for (int i = 0; i < 4; i++) {
            // Passing null as the old view makes the adapter build a fresh row from its data, so
            // rows off screen can be checked too.
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            if (name.equals("用户0003")) friend = row;
            if (name.equals("用户0002")) other = row;
        }
        assertEquals("会话", ((TextView) friend.findViewById(R.id.button_title)).getText().toString());
        assertEquals("添加", ((TextView) other.findViewById(R.id.button_title)).getText().toString());

        other.findViewById(R.id.button_layout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText reason = (EditText) popup.findViewById(R.id.edv_input_money);
        // A single space checks that text of only blanks is refused like empty text.
        reason.setText(" ");
        popup.findViewById(R.id.layout_sure).performClick();
        assertEquals("请输入验证信息", ShadowToast.getTextOfLatestToast());
        reason.setText("你好");
        popup.findViewById(R.id.layout_sure).performClick();
        waitFor(() -> "申请已发出".equals(ShadowToast.getTextOfLatestToast()));
        // the server keeps the request: a second one is refused
        other.findViewById(R.id.button_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sure).performClick();
        waitFor(() -> "已发送过好友请求".equals(ShadowToast.getTextOfLatestToast()));

        // an empty search shows the entries again
        query.setText("");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.content_layout).getVisibility());
        // The two arrays run in parallel: clicking ids[i] must start targets[i].
        int[] ids = {R.id.center_ercode_layout, R.id.forward_scan_ercode_layout, R.id.forward_contacts_layout};
        Class<?>[] targets = {ErCodeAct.class, MipcaActivityCapture.class, TYQContactsForAddFriendAct.class};
        for (int i = 0; i < ids.length; i++) {
            act.findViewById(ids[i]).performClick();
            Intent next = nextStarted();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            // Only the scanner screen, at index 1, is actually launched; the other two are checked
            // by the started intent alone.
            if (i == 1) {
                launch(MipcaActivityCapture.class, next);
            }
        }
    }

    @Test
    public void phoneBookMatchesRegisteredContacts() throws Exception {
        chatLogin("13800000001");
        syncFriends();
        // Four columns in the Phone kind's names; the first two rows carry numbers of registered
        // test users, the last two numbers nobody has registered.
        MatrixCursor book = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
        book.addRow(new Object[]{"李四", "13800000002", 0, 1});
        book.addRow(new Object[]{"王五", "13800000003", 0, 2});
        book.addRow(new Object[]{"老周", "13900000009", 0, 3});
        book.addRow(new Object[]{"老吴", "13900000008", 0, 4});
        // Registered under the contacts authority, so the screen's contact queries are answered by
        // this provider instead of an empty phone book.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook(book));
        TYQContactsForAddFriendAct act = launch(TYQContactsForAddFriendAct.class, new Intent());
        final RecyclerView rows = (RecyclerView) act.findViewById(R.id.team_recyclerview);
        // two registered, the phone-book caption, two to invite by SMS
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("添加", boundRow(rows, 0).getText().toString());
        assertEquals("会话", boundRow(rows, 1).getText().toString());
        // Position 3 is the first row after the caption at 2, holding the first unregistered
        // number, 13900000009; clicking it opens an SMS compose intent to that number.
        boundRow(rows, 3).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000009", sms.getDataString());
    }

    /**
     * Returns the right-hand label of the row at the given position, where the "添加"/"会话" text or
     * the invite action sits.
     */
    private static TextView boundRow(RecyclerView rows, int position) {
        return (TextView) row(rows, position).findViewById(R.id.team_right_tv);
    }

    /** The device's phone book. */
    private static class PhoneBook extends ContentProvider {
        final Cursor rows;

        PhoneBook(Cursor rows) {
            this.rows = rows;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The same Cursor instance each time, so its read position is shared by every query.
            return rows;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

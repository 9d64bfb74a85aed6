package com.dorsadex.jjs.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.activities.DoOpenBankAct;
import com.dorsadex.jjs.activities.OpenBankHomeAct;
import com.dorsadex.jjs.activities.RechargeSubmitActivity;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.BankAccountHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BankTest extends AppTestBase {

    /** Opening the custody account: the app's own field checks, then the bank's page opens the account. */
    @Test
    public void openCustodyAccount() throws Exception {
        signIn("13800000002");
        OpenBankHomeAct home = launch(OpenBankHomeAct.class, pageIntent(BankAccountHelper.TYPE_BIND_BANK));
        home.findViewById(R.id.rlv_opennow).performClick();
        Intent next = nextStarted();
        assertEquals(DoOpenBankAct.class.getName(), next.getComponent().getClassName());
        DoOpenBankAct open = launch(DoOpenBankAct.class, next);
        EditText name = (EditText) open.findViewById(R.id.edv_input_username);
        EditText id = (EditText) open.findViewById(R.id.edv_input_correct_num);
        EditText card = (EditText) open.findViewById(R.id.edv_input_password);
        // the real name the server holds is filled in and locked
        assertEquals("李四", name.getText().toString());
        assertTrue(!name.isEnabled());
        // the user taps into the card field (Robolectric keeps the activity's focused view apart)
        shadowOf(open).setCurrentFocus(card);
        card.setText("6222021234567890123");
        open.findViewById(R.id.rlv_login).performClick();
        assertEquals("请输入真实身份证号", ShadowToast.getTextOfLatestToast());
        id.setText("1101051949123100");
        open.findViewById(R.id.rlv_login).performClick();
        assertEquals("身份证号不合法", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, open.findViewById(R.id.idcard_error).getVisibility());
        id.setText("11010519491231002X");
        card.setText("62220212345");
        open.findViewById(R.id.rlv_login).performClick();
        assertEquals("银行卡号不合法", ShadowToast.getTextOfLatestToast());
        card.setText("6222021234567890123");
        open.findViewById(R.id.rlv_login).performClick();
        next = nextStarted();
        assertEquals(BankUnderTakeAct.class.getName(), next.getComponent().getClassName());
        TextView tip = confirmOnBankPage(next);
        waitFor(() -> "操作成功!".equals(tip.getText().toString()));
    }

    /**
     * Logs in once the app's start-up push-id upload (sent without a session) is answered: its reply carries no
     * session key, and landing after the login's it would put that back.
     */
    static void signIn(String phone) throws Exception {
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.contains("register push")));
        login(phone);
    }

    static Intent pageIntent(int page) {
        Intent intent = new Intent();
        intent.putExtra("pageType", page);
        return intent;
    }

    /**
     * Plays the web view's part on the bank's page: posts the form BankUnderTakeAct loads, follows the bank's return,
     * and reports the page it lands on; then waits for the result screen and returns its tip line.
     */
    TextView confirmOnBankPage(Intent underTake) throws Exception {
        BankUnderTakeAct act = launch(BankUnderTakeAct.class, underTake);
        String form = underTake.getStringExtra("params");
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        assertTrue(action.find());
        StringBuilder body = new StringBuilder();
        Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form);
        while (input.find()) {
            body.append(body.length() == 0 ? "" : "&").append(input.group(1)).append('=')
                    .append(URLEncoder.encode(android.text.Html.fromHtml(input.group(2)).toString(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(android.text.Html.fromHtml(action.group(1)).toString()).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        while (in.read() >= 0) {
        }
        WebView web = (WebView) act.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, c.getURL().toString());
        Intent result = nextStarted();
        assertEquals(RechargeSubmitActivity.class.getName(), result.getComponent().getClassName());
        return (TextView) launch(RechargeSubmitActivity.class, result).findViewById(R.id.tv_tip_line1);
    }
}

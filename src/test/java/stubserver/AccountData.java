package stubserver;

/** Test access to what the server stand-in keeps about accounts (package-private data). */
public class AccountData {

    public static String smsCode(StubServer s, String mobile) {
        synchronized (s.data) {
            return s.data.smsCodes.get(mobile);
        }
    }

    /** A field of the user with this mobile, or null when no user has it. */
    public static String user(StubServer s, String mobile, String key) {
        synchronized (s.data) {
            StubServer.Row u = s.data.userByMobile(mobile);
            return u == null ? null : u.s(key);
        }
    }

    /** Sets a field of the user with this mobile (a test's starting state). */
    public static void set(StubServer s, String mobile, String key, String value) {
        synchronized (s.data) {
            s.data.userByMobile(mobile).with(key, value);
        }
    }

    /** Adds a daily sign-in (0.5 coins) of the user with this mobile, made that many days ago. */
    public static void signedIn(StubServer s, String mobile, int daysAgo) {
        long ms = System.currentTimeMillis() - daysAgo * Data.DAY;
        synchronized (s.data) {
            s.data.signins.add(new StubServer.Row().with("user_id", s.data.userByMobile(mobile).s("user_id"))
                    .with("date", Handlers.fmt(ms, "yyyy-MM-dd")).with("amount", 0.5).with("sign_type", "0")
                    .with("create_time", StubServer.date(ms)));
        }
    }

    /** From now on the server refuses this action (answers it with a failure code). */
    public static void refuse(StubServer s, String action) {
        s.on(action, r -> {
            throw new StubServer.Refuse("暂不可用");
        });
    }

    /** Lists the repayment types in reverse, so their ids no longer match their places. */
    public static void reversePayTypes(StubServer s) {
        synchronized (s.data) {
            java.util.Collections.reverse(s.data.payTypes);
        }
    }

    /** Makes that many new users, each a friend of the user with this mobile both ways. */
    public static void befriend(StubServer s, String mobile, int count) {
        synchronized (s.data) {
            StubServer.Row me = s.data.userByMobile(mobile);
            for (int i = 0; i < count; i++) {
                StubServer.Row f = s.data.newUser("1390000" + String.format("%04d", i), "abc123");
                s.data.friend(me, f, "1");
                s.data.friend(f, me, "1");
            }
        }
    }

    /** Captions of the loans open for investing, in the server's order. */
    public static java.util.List<String> openLoans(StubServer s) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        synchronized (s.data) {
            for (StubServer.Row l : Data.where(s.data.loans, "nstatus", "2")) {
                out.add(l.s("caption"));
            }
        }
        return out;
    }

    public static String caption(StubServer s, String borrowId) {
        synchronized (s.data) {
            return s.data.loan(borrowId).s("caption");
        }
    }
}

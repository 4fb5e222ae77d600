package com.ez08.hongmajia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.EzNet;
import com.ez08.support.net.NetResponseHandler2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppServer;

/** The session rules and the server rules the account jobs rest on, as the app sends them. */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    /** Keeps the last answer, as the app's handlers receive it. */
    static class Reply extends NetResponseHandler2 {
        Intent data;
        boolean success;
        int what = -1;

        @Override
        public void receive(int what, boolean success, Intent data) {
            this.what = what;
            this.success = success;
            this.data = data;
        }

        Intent take() {
            shadowOf(Looper.getMainLooper()).idle();
            Intent d = data;
            data = null;
            return d;
        }
    }

    final Reply h = new Reply();

    @Before
    public void freshServer() {
        AppServer.reset();
    }

    private Intent login(String name, String pwd) {
        MessageSender.login(h, 1002, name, pwd);
        return h.take();
    }

    @Test
    public void loginReplyIsSavedAndReplacesTheEarlierUser() {
        Intent reply = login("demo", "123456");
        assertTrue(h.success);
        assertEquals("ez08.auth.login.response", reply.getAction());
        LoginResponseUtil.save(reply);
        assertFalse(UserSession.getTid().isEmpty());
        assertEquals("演示用户", UserSession.getName());
        assertEquals("13800000000", UserSession.getMobile());
        assertEquals(reply.getStringExtra("cid"), UserSession.getCardNumber());
        assertEquals("demo@mail.example", UserSession.getEmail());

        MessageSender.register(h, 103, "lin", "pw1234", null, 1, "lin", "", null, null, null);
        LoginResponseUtil.saveLoginInfo(h.take());
        assertEquals("lin", UserSession.getName());
        assertEquals("", UserSession.getEmail());
        assertEquals("", UserSession.getMobile());
        assertEquals(1, UserSession.getSex());
    }

    @Test
    public void profileReplyUpdatesTheSessionAndClearEndsIt() {
        LoginResponseUtil.save(login("demo", "123456"));
        String tid = UserSession.getTid();
        Intent fields = new Intent();
        fields.putExtra("realname", "王小明");
        MessageSender.updateUserInfo(h, 1010, fields);
        Intent reply = h.take();
        assertTrue(h.success);
        UserSession.updateUserInfo(reply.getExtras());
        assertEquals("王小明", UserSession.getUserName());
        assertEquals(tid, UserSession.getTid());

        MessageSender.loadUserProfile(h, 1007);
        assertEquals("王小明", h.take().getStringExtra("realname"));

        fields = new Intent();
        fields.putExtra("email", "no-at-sign");
        MessageSender.updateUserInfo(h, 1001, fields);
        assertEquals("邮箱格式不正确", h.take().getStringExtra("msg"));
        assertFalse(h.success);

        LoginResponseUtil.clear();
        assertEquals("", UserSession.getTid());
        assertEquals("", UserSession.getName());
    }

    @Test
    public void wrongPasswordIsRefusedAndRegisteredAccountsLogIn() {
        Intent reply = login("demo", "654321");
        assertFalse(h.success);
        assertEquals("ez08.com.response", reply.getAction());
        assertEquals("用户名或密码错误", reply.getStringExtra("msg"));

        MessageSender.checkUserName(h, 104, "demo");
        assertEquals("demo", h.take().getStringExtra("name"));
        MessageSender.register(h, 103, "demo", "abcdef", null, 0, "demo", "", null, null, null);
        assertEquals("用户名已存在", h.take().getStringExtra("msg"));
        MessageSender.register(h, 103, "zhao", "abcdef", null, 0, "zhao", "", null, null, null);
        h.take();
        assertTrue(h.success);
        assertEquals("ez08.auth.login.response", login("zhao", "abcdef").getAction());
    }

    @Test
    public void smsCodeMustMatchOnceAndResetsThePassword() {
        MessageSender.sendVerifyCode(h, 102, "1380000");
        assertEquals(-102, h.take().getIntExtra("errcode", 0));
        MessageSender.sendVerifyCode(h, 102, "13900000001");
        String randno = h.take().getStringExtra("randno");
        String code = AppServer.get().lastSmsCode();
        MessageSender.checkVerifyCode(h, 100, "13900000001", code.equals("111111") ? "222222" : "111111", randno);
        assertEquals("验证码错误", h.take().getStringExtra("msg"));
        MessageSender.checkVerifyCode(h, 100, "13900000001", code, randno);
        Intent reply = h.take();
        assertEquals("ez08.auth.login.response", reply.getAction());
        assertEquals("13900000001", reply.getStringExtra("mobile"));
        MessageSender.checkVerifyCode(h, 100, "13900000001", code, randno);
        h.take();
        assertFalse(h.success);

        // forgotten password: the code goes to the account's phone
        Intent ask = new Intent("ez08.znt.resetpwd.sendcode.q");
        ask.putExtra("id", "13800000000");
        EzNet.Request(ask, h, 105, 2, 0);
        reply = h.take();
        Intent commit = new Intent("ez08.znt.resetpwd.commit");
        commit.putExtra("uid", reply.getStringExtra("uid"));
        commit.putExtra("randno", reply.getStringExtra("randno"));
        commit.putExtra("code", AppServer.get().lastSmsCode());
        commit.putExtra("newpwd", "new%2B123");
        EzNet.Request(commit, h, 103, 2, 0);
        assertEquals(0, h.take().getIntExtra("errcode", -9));
        assertEquals("ez08.com.response", login("demo", "123456").getAction());
        assertEquals("ez08.auth.login.response", login("demo", "new+123").getAction());
    }

    @Test
    public void requestsWithoutALoginGetTheExpiredSessionAnswer() {
        MessageSender.loadUserProfile(h, 1007);
        Intent reply = h.take();
        assertFalse(h.success);
        assertEquals(-1, reply.getIntExtra("errcode", 0));
        assertEquals("请重新登录", reply.getStringExtra("msg"));

        login("demo", "123456");
        MessageSender.requestSelfStocks(h, 101);
        assertEquals("sh600000-浦发银行,sz000001-平安银行", h.take().getStringExtra("list"));
    }

    @Test
    public void cancelledRequestsAndLostConnectionsGiveNoReply() {
        final int[] lost = { -1 };
        NetResponseHandler2 lostHandler = new Reply() {
            @Override
            public void netConnectLost(int what) {
                lost[0] = what;
            }
        };
        EzNet.cancelRequest(MessageSender.login(h, 1002, "demo", "123456"));
        assertNull(h.take());
        AppServer.get().setOnline(false);
        MessageSender.login(lostHandler, 1002, "demo", "123456");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1002, lost[0]);
    }
}

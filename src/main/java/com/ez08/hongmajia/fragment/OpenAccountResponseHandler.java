/*
 * Handles network replies for MyKefuFragment. receive first dismisses the fragment's progress,
 * then treats an errcode of -1 with the relogin message as a forced logout: it broadcasts
 * com.compass.finish, opens LoginActivity and finishes the current activity. Other replies are
 * dispatched by request code. For 101 the server message may be shown. For 102 and 103 it either
 * toasts a failure or copies the returned mobile to the clipboard and opens HomeActivity, and for
 * 102 it first offers an open-account dialog when exist is 0. Lost connections and timeouts only
 * show a network-error toast.
 */
package com.ez08.hongmajia.fragment;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.CompassApp;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.support.net.NetResponseHandler2;
import com.jalvirex.mobile.account.activitys.HomeActivity;

class OpenAccountResponseHandler extends NetResponseHandler2 {

    final MyKefuFragment kefuFragment;

    OpenAccountResponseHandler(MyKefuFragment fragment) {
        this.kefuFragment = fragment;
    }

    @Override
    public void netConnectLost(int requestCode) {
        Toast.makeText(kefuFragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void receive(int requestCode, boolean ret, Intent data) {
        this.kefuFragment.dismissProgress();
        // Missing data or extras fall back to errcode 0 and a null msg, so a null Intent skips the
        // logout check and every case below.
        int errcode = data != null ? data.getIntExtra("errcode", 0) : 0;
        String msg = data != null ? data.getStringExtra("msg") : null;
        // Both the errcode and the exact relogin text must match; the return skips all per-code
        // handling.
        if (errcode == -1 && TextUtils.equals(msg, "请重新登录")) {
            Intent intent = new Intent();
            intent.setAction("com.compass.finish");
            this.kefuFragment.getActivity().sendBroadcast(intent);
            intent = new Intent(this.kefuFragment.getActivity(), LoginActivity.class);
            this.kefuFragment.getActivity().startActivity(intent);
            this.kefuFragment.getActivity().finish();
            return;
        }
        // Request codes other than 101, 102 and 103 are ignored.
        switch (requestCode) {
            case 101:
                if (!TextUtils.isEmpty(msg)) {
                    // The relogin text is never shown as a toast here; it only sets
                    // reloginPrompted. Any other message is shown and leaves the flag.
                    if (!CompassApp.reloginPrompted || !TextUtils.equals(msg, "请重新登录")) {
                        if (TextUtils.equals(msg, "请重新登录"))
                            CompassApp.reloginPrompted = true;
                        if (!TextUtils.equals(msg, "请重新登录")) {
                            Toast.makeText(this.kefuFragment.getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case 102:
                if (data != null) {
                    // A missing result extra counts as failure, and the toast shows the msg read
                    // above.
                    if (!data.getBooleanExtra("result", false)) {
                        Toast.makeText(this.kefuFragment.getActivity(), msg, Toast.LENGTH_LONG).show();
                    } else if (data.getIntExtra("exist", 0) == 0) {
                        showOpenAccountDialog(msg);
                    } else {
                        // Otherwise the returned mobile is put on the clipboard before
                        // HomeActivity starts.
                        ClipboardManager cmb = (ClipboardManager) this.kefuFragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(data.getStringExtra("mobile"));
                        this.kefuFragment.startActivity(new Intent(this.kefuFragment.getActivity(), HomeActivity.class));
                    }
                }
                break;
            case 103:
                if (data != null) {
                    // Same result handling as 102 but with no exist check, so a successful reply
                    // copies the mobile and opens HomeActivity.
                    if (!data.getBooleanExtra("result", false)) {
                        Toast.makeText(this.kefuFragment.getActivity(), data.getStringExtra("msg"), Toast.LENGTH_LONG).show();
                    } else {
                        ClipboardManager cmb = (ClipboardManager) this.kefuFragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(data.getStringExtra("mobile"));
                        this.kefuFragment.startActivity(new Intent(this.kefuFragment.getActivity(), HomeActivity.class));
                    }
                }
                break;
        }
    }

    @Override
    public void timeout(int requestCode) {
        Toast.makeText(this.kefuFragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the open-account dialog with msg as its text and keeps it in the fragment's dialog
     * field; the dismiss listener is attached after show.
     */
    private void showOpenAccountDialog(String msg) {
        AlertDialog.Builder bd = new AlertDialog.Builder(this.kefuFragment.getActivity());
        bd.setTitle("开户");
        bd.setMessage(msg);

        // The positive button gets the empty cancel listener, and the negative button gets the
        // confirm listener that requests code 103.
        bd.setPositiveButton("取消", new OpenAccountCancelListener(this));
        bd.setNegativeButton("确定", new OpenAccountConfirmListener(this));
        this.kefuFragment.dialog = bd.create();
        this.kefuFragment.dialog.show();
        this.kefuFragment.dialog.setOnDismissListener(new DialogDismissListener(this));
    }
}

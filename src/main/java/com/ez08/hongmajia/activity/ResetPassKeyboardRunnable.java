/*
 * Runnable that, when run, opens the soft keyboard on ResetPassActivity's old-password field
 * oldPassEdit.
 */
package com.ez08.hongmajia.activity;

class ResetPassKeyboardRunnable implements Runnable {
    final ResetPassActivity activity;

    ResetPassKeyboardRunnable(ResetPassActivity resetpassactivity) {
        this.activity = resetpassactivity;
    }

    @Override
    public void run() {
        // 调用父类显示键盘
        BaseActivity.showSoftInput(activity.oldPassEdit);
    }
}

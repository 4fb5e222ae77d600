package com.ez08.hongmajia.view;

import android.os.AsyncTask;

class ScrollTask extends AsyncTask<Integer, Integer, Integer> {
    final MyLinerLay layout;

    ScrollTask(MyLinerLay layout) {
        this.layout = layout;
    }

    // scrolls back from the measured width to the start in steps of 6 px
    protected Integer scrollInBackground(Integer... paramVarArgs) {
        // For a width of 100, the offsets are 100, 94, … 4, then 0. At i = -2 the loop stops,
        // about 17 steps at 10 ms each.
        int i = this.layout.hiddenWidth;
        while (true) {
            if (i < 0) {
                publishProgress(new Integer[] { Integer.valueOf(0) });
                // Set on the background thread once the stepping ends.
                this.layout.collapsed = true;
                return null;
            }

            // publishProgress hands each step to the UI thread, where updateScroll calls scrollTo.
            publishProgress(new Integer[] { Integer.valueOf(i) });

            i -= 6;
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected void finishScroll(Integer paramInteger) {
        super.onPostExecute(paramInteger);
    }

    protected void updateScroll(Integer... paramVarArgs) {
        this.layout.scrollTo(paramVarArgs[0].intValue(), 0);
    }

    @Override
    protected Integer doInBackground(Integer... paramVarArgs) {
        return scrollInBackground(paramVarArgs);
    }

    @Override
    protected void onPostExecute(Integer paramInteger) {
        finishScroll(paramInteger);
    }

    @Override
    protected void onProgressUpdate(Integer... paramVarArgs) {
        updateScroll(paramVarArgs);
    }
}

/*
 * Keeps one shared helper that shows a blocking loading dialog and long toasts for the Activity
 * given to init. Every call posts its work to that Activity's UI thread, so callers may use it
 * from any thread. Before init has stored an Activity, the show, dismiss and toast calls do
 * nothing. Each init call builds one dialog, which every later show and dismiss reuses.
 */
package com.fenmetix.libsupersdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

public class UIManager {
    private static UIManager instance = null;
    private ProgressDialog progressDialog = null;
    private Activity mActivity;

    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls still get
     * the same object.
     */
    public static UIManager getInstance() {
        synchronized (UIManager.class) {
            if (instance == null) {
                instance = new UIManager();
            }
            return instance;
        }
    }

    private UIManager() {
    }

    public void init(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivity = activity;
        // The dialog is built on the UI thread: when init runs on that thread it is ready at once,
        // otherwise only after the posted task runs. It is not cancelable, so only
        // dismissLoadingDialog closes it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(mActivity);
                progressDialog.setMessage("loading......");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    public void showLoadingDialog() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });
        }
    }

    public void dismissLoadingDialog() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }
    }

    public void showToast(String msg) {
        if (mActivity != null) {
            final String finalMsg = msg;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, finalMsg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public void showToast(int errorCode, String errorMsg) {
        // A null or empty message yields just the code, so (1001, null) shows the code label
        // followed by 1001.
        if (TextUtils.isEmpty(errorMsg)) {
            showToast("错误码：" + errorCode);
        } else {
            showToast("错误码：" + errorCode + "   错误消息：" + errorMsg);
        }
    }
}

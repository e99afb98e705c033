/*
 * Keeps a list of pending payment records in memory and mirrors it to a JSON array file in the
 * app's private files directory. initQueryOrder stores the Activity, clears the list, reloads it
 * from the file, then calls SDKUtil.queryOrder once for each loaded record. addPayInfoToList and
 * deletePayInfoForOrderId change the list while holding the instance lock, then rewrite the whole
 * file through syncLocalInfo. Both file paths go through the stored Activity, so initQueryOrder
 * has to run before any add or delete. One shared instance comes from getInstance.
 */
package com.fenmetix.libsupersdk.manager;

import android.app.Activity;
import android.content.Context;

import com.fenmetix.libsupersdk.model.LocalPayInfo;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.fenmetix.libsupersdk.util.SDKUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OrderManager {

    /**
     * Name of the file under getFilesDir(). loadPayInfo reads it, and syncLocalInfo replaces its
     * whole content.
     */
    private static final String PAYINFO_FILENAME = "payInfo.json";

    private static OrderManager instance = null;

    /**
     * Set only by initQueryOrder and null until then. It supplies the files directory and the file
     * streams.
     */
    private Activity activity;

    /**
     * Pending records in insertion order. addPayInfoToList keeps order ids unique, and add, delete
     * and sync guard it with this.
     */
    private LinkedList<LocalPayInfo> payInfoList = new LinkedList<LocalPayInfo>();

    private OrderManager() {
    }

    /**
     * The null check and creation run under the class lock, so threads racing on the first call
     * all receive the same object.
     */
    public static OrderManager getInstance() {
        synchronized (OrderManager.class) {
            if (instance == null) {
                instance = new OrderManager();
            }
            return instance;
        }
    }

    /**
     * Appends to payInfoList without clearing it, so the caller clears first. A missing file
     * returns with the list unchanged. Parse and read errors propagate, and records read before a
     * failure stay in the list.
     */
    private void loadPayInfo() throws IOException, JSONException {
        File payInfoJsonFile = new File(this.activity.getFilesDir(),
                PAYINFO_FILENAME);

        if (!payInfoJsonFile.exists()) {
            LogUtil.d(payInfoJsonFile + " does not exists");
            return;
        }

        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader(this.activity.openFileInput(PAYINFO_FILENAME)));

            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }

            // Lines were joined without separators, which is harmless for JSON. A top-level value
            // that is not an array throws ClassCastException, which initQueryOrder catches.
            JSONArray payInfosJsonArray = (JSONArray) new JSONTokener(sb.toString()).nextValue();

            LogUtil.d("OrderManager: loadPayInfo@" + sb.toString());

            int payInfoNum = payInfosJsonArray.length();
            for (int index = 0; index < payInfoNum; index++) {
                LocalPayInfo payInfo = new LocalPayInfo();
                // Each element must hold an object under "data". Otherwise getJSONObject throws
                // and loading stops at that element.
                JSONObject payInfoJsonObj = payInfosJsonArray.getJSONObject(index);
                payInfo.setData(JSONUtil
                        .getMapFromJSONObj(payInfoJsonObj.getJSONObject("data")));

                // The has() check skips records without "extra", so those records keep whatever
                // extra LocalPayInfo starts with.
                if (payInfoJsonObj.has("extra") && payInfoJsonObj.getJSONObject("extra") != null) {
                    payInfo.setExtra(JSONUtil
                            .getMapFromJSONObj(payInfoJsonObj.getJSONObject("extra")));
                }

                this.payInfoList.add(payInfo);

                LogUtil.d("OrderManager: loadPayInfo@" + payInfo.getOrderId());
            }

        } catch (FileNotFoundException e) {
            LogUtil.e("OrderManager: ", e);
        } finally {
            // Closing in finally releases the stream even when parsing throws.
            if (null != bufferedReader) {
                bufferedReader.close();
            }
        }
    }

    /**
     * Serializes the whole list in order and overwrites the file, because MODE_PRIVATE truncates
     * it. Write errors are only printed. The list has already changed by then, so memory and file
     * can differ until the next successful sync. The lock is reentrant, so callers holding this
     * can call it.
     */
    private void syncLocalInfo() {
        synchronized (this) {
            JSONArray payInfosJsonArray = new JSONArray();

            ListIterator<LocalPayInfo> localPayInfoIterator = payInfoList.listIterator();

            while (localPayInfoIterator.hasNext()) {
                payInfosJsonArray.put(localPayInfoIterator.next().convertJSON());
            }

            Writer writer = null;

            try {
                writer = new OutputStreamWriter(this.activity
                        .openFileOutput(PAYINFO_FILENAME, Context.MODE_PRIVATE));
                writer.write(payInfosJsonArray.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * If the order id is already present, it returns without touching the list or the file. For
     * example, adding "A" twice leaves one entry and writes the file once. A null or empty extra
     * is not stored.
     */
    public void addPayInfoToList(String supersdkUid, String orderId, Map<String, String> extra) {
        synchronized (this) {
            ListIterator<LocalPayInfo> localPayInfoIterator = this.payInfoList.listIterator();

            while (localPayInfoIterator.hasNext()) {
                LocalPayInfo localPayInfo = localPayInfoIterator.next();
                if (localPayInfo.getOrderId().equals(orderId)) {
                    return;
                }
            }

            LocalPayInfo payInfo = new LocalPayInfo();
            payInfo.setOrderId(orderId);
            payInfo.setSuperSDKUid(supersdkUid);
            if (null != extra && extra.size() != 0) {
                payInfo.setExtra(extra);
            }

            LogUtil.d("OrderManager: add@" + orderId);

            this.payInfoList.add(payInfo);

            // Called inside the lock so the file reflects exactly this list state.
            syncLocalInfo();
        }
    }

    /**
     * Removes every entry with a matching id, then rewrites the file even when nothing matched.
     */
    public void deletePayInfoForOrderId(String orderId) {
        synchronized (this) {
            ListIterator<LocalPayInfo> localPayInfoIterator = this.payInfoList.listIterator();

            while (localPayInfoIterator.hasNext()) {
                LocalPayInfo localPayInfo = localPayInfoIterator.next();
                if (localPayInfo.getOrderId().equals(orderId)) {
                    localPayInfoIterator.remove();
                }
            }

            LogUtil.d("OrderManager: delete@" + orderId);

            syncLocalInfo();
        }
    }

    /**
     * A load failure is logged and does not stop the method. Any records already read are still
     * queried.
     */
    public void initQueryOrder(Activity activity) {
        LogUtil.d("OrderManager: initQueryOrder");
        this.activity = activity;

        try {
            if (this.payInfoList != null) {
                this.payInfoList.clear();
                loadPayInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("load payInfo json: ", e);
        }

        if (this.payInfoList != null) {
            ListIterator<LocalPayInfo> localPayInfoIterator = this.payInfoList.listIterator();

            while (localPayInfoIterator.hasNext()) {
                LocalPayInfo localPayInfo = localPayInfoIterator.next();
                // Queries only. Records are not removed here, so removal is left to
                // deletePayInfoForOrderId.
                SDKUtil.queryOrder(localPayInfo.getSuperSDKUid(), localPayInfo.getOrderId(), localPayInfo.getExtra());
            }
        }
    }

    /**
     * Clears memory only. The file keeps its records, so the next initQueryOrder loads them again.
     */
    public void reset() {
        this.payInfoList.clear();
    }
}

/*
 * Runs one HTTP GET or form POST on an AsyncTask worker thread, tries it up to three times, and
 * hands the JSON answer to an IInfoListener as an AResData on the UI thread. doGet or doPost
 * records the method, form pairs and listener, then calls execute. doInBackground picks GET or
 * POST through executeHttp and keeps only a 200 body. onPostExecute passes that body to
 * postExecute, which parses status, data and optional extra. When no usable body results (no 200
 * after three tries, bad JSON, or cancellation through onCancelled and cancel),
 * SERVER_RESPONSE_FORMAT_ILLEGAL goes to the same listener, and both paths first dismiss the
 * loading dialog.
 */
package com.fenmetix.libsupersdk.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.ui.UIManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance serves a single request: AsyncTask allows execute only once, so a second doGet or
 * doPost on the same object throws instead of sending again.
 */
public class HttpTask extends AsyncTask<String, Void, String> {

    private Context mContext;

    /**
     * Set by doGet or doPost before execute; cancel and postExecute both report through it.
     */
    private IInfoListener mListener;

    /**
     * Makes executeHttp choose POST with mKeyValueArray over GET.
     */
    private boolean mIsHttpPost;

    private ArrayList<NameValuePair> mKeyValueArray;

    /**
     * Counts attempts made in doInBackground; doGet and doPost reset it to 0 before execute.
     */
    private int mRetryCount;

    /**
     * Total attempts, not extra retries: mRetryCount runs 0, 1, 2, so at most three requests go
     * out.
     */
    private static final int MAX_RETRY_TIME = 3;

    /**
     * Connection timeout in milliseconds (15 seconds); SO_TIMEOUT below is the 20-second wait for
     * data once connected.
     */
    private static final int CONN_TIMEOUT = 15 * 1000;

    private static final int SO_TIMEOUT = 20 * 1000;

    public HttpTask(Context context) {
        this.mContext = context;
    }

    /*
     * To convert the InputStream to String we use the
     * BufferedReader.readLine() method. We iterate until the BufferedReader
     * return null which means there's no more data to read. Each line will
     * appended to a StringBuilder and returned as String.
     */
    private static String convertStreamToString(InputStream is) {

        // Decodes with the platform default charset (UTF-8 on Android); readLine strips line
        // terminators, so a multi-line body comes back joined on one line, which the JSON parse in
        // postExecute does not mind.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder result = new StringBuilder();

        String line;

        try {

            while ((line = reader.readLine()) != null) {

                result.append(line);

            }

        } catch (IOException e) {

            e.printStackTrace();

            // A body cut off by a read error is no answer, so the request is tried again.
            return null;

        } finally {

            try {

                is.close();

            } catch (IOException e) {

                e.printStackTrace();
            }

        }

        return result.toString();
    }

    /**
     * get and post each build a new DefaultHttpClient, so every attempt opens a fresh connection.
     */
    private HttpResponse executeHttp(Context context, String uri)
            throws SSLHandshakeException, ClientProtocolException, IOException {

        HttpResponse res = null;

        if (mIsHttpPost) {

            res = post(context, uri, mKeyValueArray);

        } else {

            res = get(context, uri);
        }

        return res;
    }

    private static HttpResponse get(Context context, String url)
            throws SSLHandshakeException, ClientProtocolException, IOException {

        // Only spaces are escaped; any other character that needs escaping must already be encoded
        // by the caller.
        url = url.replaceAll(" ", "%20");

        HttpClient client = new DefaultHttpClient();

        HttpParams params = client.getParams();

        HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);

        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);

        // Redirects are not followed, so a 3xx answer reaches doInBackground as a non-200 status
        // and is retried like any other failure.
        HttpClientParams.setRedirecting(params, false);

        HttpGet req = new HttpGet(url);

        req.setHeader("Content-Type",
                "application/x-www-form-urlencoded");

        req.setHeader("Charset", "UTF-8");

        req.setHeader("Connection", "close");

        return client.execute(req);
    }

    private static HttpResponse post(Context context, String url,
            ArrayList<NameValuePair> pairs)
            throws SSLHandshakeException, ClientProtocolException, IOException {

        // A null pairs list sends the POST with no body at all rather than an empty form.
        boolean isPair = pairs != null;

        url = url.replaceAll(" ", "%20");

        HttpClient client = new DefaultHttpClient();

        HttpParams params = client.getParams();

        HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);

        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);

        HttpClientParams.setRedirecting(params, false);

        HttpPost req = new HttpPost(url);

        req.setHeader("Content-Type",
                "application/x-www-form-urlencoded;charset=UTF-8");

        req.setHeader("Connection", "close");

        if (isPair) {

            // Each name and value is form-encoded as UTF-8, e.g. pairs a=1 and b=x y become
            // a=1&b=x+y.
            req.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

        }

        return client.execute(req);
    }

    /**
     * Reached through onCancelled; it reports the cancellation with the same
     * SERVER_RESPONSE_FORMAT_ILLEGAL error and message that postExecute uses for a null body, so
     * the listener cannot tell the two apart.
     */
    public void cancel() {

        UIManager.getInstance().dismissLoadingDialog();

        LogUtil.e("Check SDK Status HTTP Request Cancelled.");

        AResData data = new AResData() {

        };

        data.fail();

        data.setError(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL,
                "Response is NULL");

        mListener.onGotInfo(data);
    }

    public void doGet(String url, IInfoListener listener) {
        mListener = listener;
        mIsHttpPost = false;
        mRetryCount = 0;
        // An empty URL or a null listener is only logged, and only in debug mode; no request runs
        // and no callback follows.
        if (TextUtils.isEmpty(url)) {
            LogUtil.d("HttpTask: 请求地址不能为空");
        } else if (listener == null) {
            LogUtil.d("HttpTask: 回调接口不能为null");
        } else {
            execute(url);
        }
    }

    /**
     * 执行http请求
     *
     * @param url
     */
    @Override
    protected String doInBackground(String... url) {

        // Loops until a 200 body is read, three attempts are used up, or the task is cancelled,
        // and returns null in the last two cases. For example a 500, then a timeout, then a 200
        // returns the third attempt's body with mRetryCount at 3.
        String response = null;

        while ((response == null) && (mRetryCount < MAX_RETRY_TIME)) {

            // Checked before each attempt so a cancel stops further tries; a request already in
            // flight is not interrupted here.
            if (isCancelled()) {

                break;
            }

            try {

                HttpResponse res = executeHttp(mContext, url[0]);

                // A response that arrives after cancellation is dropped unread.
                if ((res != null) && !isCancelled()) {

                    HttpEntity entity = res.getEntity();

                    final StatusLine statusLine = res.getStatusLine();

                    if (entity != null) {

                        InputStream stream = entity.getContent();

                        // Only status 200 counts; any other status, even another 2xx, leaves
                        // response null and leads to another attempt.
                        if ((stream != null) && (statusLine.getStatusCode() == 200)) {

                            response = convertStreamToString(stream);

                        } else {

                            // The error body is read only for the debug log, and
                            // convertStreamToString closes the stream as it reads.
                            if (stream != null) {

                                String message = convertStreamToString(stream);

                                LogUtil.d("Http Response: " + message);
                            }

                        }
                    }

                }


            } catch (SSLHandshakeException e) {

                e.printStackTrace();

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();

            } catch (ClientProtocolException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            }

            // Incremented after every attempt, successful or not; after a success the null check
            // ends the loop anyway.
            ++mRetryCount;
        }

        return response;
    }

    /**
     * Same checks as doGet; the pairs list is kept by reference and only read on the worker thread
     * when the POST is built, so changes made after this call can reach the request.
     */
    public void doPost(ArrayList<NameValuePair> pairs, String url,
            IInfoListener listener) {
        mListener = listener;
        mIsHttpPost = true;
        mKeyValueArray = pairs;
        mRetryCount = 0;
        if (TextUtils.isEmpty(url)) {
            LogUtil.d("HttpTask: 请求地址不能为空");
        } else if (listener == null) {
            LogUtil.d("HttpTask: 回调接口不能为null");
        } else {
            execute(url);
        }
    }

    /**
     * 取消http请求
     */
    @Override
    protected void onCancelled() {

        super.onCancelled();

        // AsyncTask calls onCancelled instead of onPostExecute once AsyncTask.cancel(boolean) has
        // been requested, so this no-argument cancel() is the listener's only callback for a
        // cancelled task.
        cancel();
    }

    /**
     * 解析http返回的结果
     *
     * @param result
     */
    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);

        // Together with onCancelled, ensures a cancelled task reports only through cancel() and
        // never twice.
        if (!isCancelled()) {

            postExecute(result);
        }
    }

    /**
     * Turns the raw body into AResData: status and data are required and extra is optional. A null
     * body or any JSON error becomes a failure with SERVER_RESPONSE_FORMAT_ILLEGAL.
     */
    public void postExecute(String result) {

        UIManager.getInstance().dismissLoadingDialog();

        AResData data = new AResData() {

        };

        if (result != null) {

            LogUtil.d("Response Body: " + result);

            JSONObject jsonObject;

            try {

                jsonObject = new JSONObject(result);
                // getString and getJSONObject throw JSONException when a key is missing or data is
                // not an object, e.g. {"status":"ok","data":[]} fails. status is already set by
                // then, but fail and setError follow in the catch.
                data.setStatus(jsonObject.getString("status"));
                data.setData(JSONUtil.getMapFromJSONObj(jsonObject.getJSONObject("data")));
                // An extra that is absent or JSON null is left unset instead of failing the parse.
                if (jsonObject.has("extra") && !jsonObject.isNull("extra")) {
                    data.setExtra(JSONUtil.getMapFromJSONObj(jsonObject.getJSONObject("extra")));
                }

            } catch (JSONException e) {

                LogUtil.e("Response Json Decode Error.", e);

                data.fail();

                data.setError(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL,
                        e.getMessage());

            }

        } else {

            LogUtil.e("Get Info Response is Null.");

            data.fail();

            data.setError(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL,
                    "Response is NULL");
        }

        // Called for success and failure alike, so the listener must check the AResData status
        // itself.
        mListener.onGotInfo(data);
    }
}

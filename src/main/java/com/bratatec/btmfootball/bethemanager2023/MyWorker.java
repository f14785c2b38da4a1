/*
 * Runs WorkManager background jobs, choosing one from the input Data. An "action" of
 * upload_fcm_token posts the token as JSON over HTTP, and refresh_scores only logs. With neither
 * action, a missing or "sync" "type" asks the shared socket manager for a delta sync from the
 * sequence stored in the "sync" preferences. A failed upload, a failed sync or any exception
 * returns retry so WorkManager runs the job again, while any other type succeeds without doing
 * work.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.SocketManagerAndroid;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * "action" is checked before "type", so a request carrying both runs only the action.
     */
    @Override
    public ListenableWorker.Result doWork() {
        try {
            Data in = getInputData();
            String action = in.getString("action");

            if ("upload_fcm_token".equals(action)) {
                String token = in.getString("token");
                boolean ok = uploadToken(token);
                Log.d("MyWorker", "upload_fcm_token => " + ok);
                return ok ? ListenableWorker.Result.success() : ListenableWorker.Result.retry();
            }

            if ("refresh_scores".equals(action)) {
                Log.d("MyWorker", "refresh_scores");
                return ListenableWorker.Result.success();
            }

            String type = in.getString("type");
            if (type == null || "sync".equals(type)) {
                boolean ok = runDeltaSync();
                Log.d("MyWorker", "delta sync => " + ok);
                return ok ? ListenableWorker.Result.success() : ListenableWorker.Result.retry();
            }

            return ListenableWorker.Result.success();

        } catch (Exception e) {
            // Any exception from reading input or from a branch becomes retry rather than failure.
            Log.e("MyWorker", "doWork error", e);
            return ListenableWorker.Result.retry();
        }
    }

    /**
     * True means ensureConnected and requestDeltaSync returned without throwing, not that a sync
     * reply arrived; catching Throwable turns even errors into false and so a retry.
     */
    private boolean runDeltaSync() {
        try {
            SocketManagerAndroid sm = SocketManagerAndroid.getInstance();
            Log.d("MyWorker", "ensureConnected() 2");
            sm.ensureConnected();
            sm.requestDeltaSync(getLastSyncSeq());
            return true;
        } catch (Throwable t) {
            Log.e("MyWorker", "runDeltaSync failed", t);
            return false;
        }
    }

    /**
     * Gives 0 when no "lastSeq" has been stored.
     */
    private long getLastSyncSeq() {
        return getApplicationContext()
                .getSharedPreferences("sync", Context.MODE_PRIVATE)
                .getLong("lastSeq", 0L);
    }

    /**
     * A null or empty token returns false without a request. The base comes from the "game.server"
     * system property or a fixed default, and only a 2xx status counts as success; a 500, a 10 s
     * timeout or an I/O error gives false.
     */
    private boolean uploadToken(String token) {
        if (token == null || token.isEmpty()) return false;
        HttpURLConnection conn = null;
        try {
            String serverBase = System.getProperty("game.server", "https://game-server.example");
            URL url = new URL(serverBase + "/api/fcm/register");
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            // quote escapes the token, so a token containing a double quote still yields valid
            // JSON.
            String body = "{\"token\":" + JSONObject.quote(token) + "}";
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }

            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Log.w("MyWorker", "uploadToken failed", e);
            return false;
        } finally {
            // Runs on every exit, including failures after the connection was opened.
            if (conn != null) conn.disconnect();
        }
    }
}

/*
 * Downloads one URL to a caller-given file on a background thread and reports the outcome to a
 * Listener on the main thread. doInBackground calls DownloadDatabase, which opens the connection
 * with 120-second connect and read timeouts. It buffers the whole response in memory byte by byte,
 * then writes it to the target file in one go. A returned File leads to onSuccess with the
 * original URL. DownloadDatabase returns null after any IOException, and null leads to onError.
 */
package com.cyvalia.stallion.addon;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class FileDownloader extends AsyncTask<Void, String, File> {
    private static final int TIMEOUT_CONNECTION = 120000;
    private static final int TIMEOUT_SOCKET = 120000;
    private static final String TAG = "FileDownloader";
    String url = null;
    File downloadPath = null;
    Context context = null;
    Listener listener;
    public FileDownloader(Context context, String url, File downloadPath, Listener listener) {
        this.context = context;
        this.url = url;
        this.downloadPath = downloadPath;
        this.listener = listener;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected File doInBackground(Void... values)
    {
        return DownloadDatabase(url, downloadPath);
    }
    @Override
    protected void onPostExecute(File src)
    {
        if(src!=null)
        {
            listener.onSuccess(url,  src);
        }else
            listener.onError();
        super.onPostExecute(src);
    }
    @Override
    protected void onProgressUpdate(String... values)
    {
        listener.onProgress(Integer.parseInt(values[0]));
        super.onProgressUpdate(values);
    }
    public File DownloadDatabase(String strUrl, File toFile) {
        try {
            // Creates this directory under external storage if it is absent; the download itself
            // is written to toFile, not into this directory.
            File dbDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myclock/databases");
            if (!dbDir.exists())
                dbDir.mkdirs();
            URL url = new URL(strUrl);

            long startTime = System.currentTimeMillis();
            URLConnection ucon = url.openConnection();
            ucon.setReadTimeout(TIMEOUT_SOCKET);
            ucon.setConnectTimeout(TIMEOUT_CONNECTION);

            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            // 5000 is only the initial capacity; the buffer grows as bytes are appended, so the
            // full body is held in memory before any of it reaches disk.
            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }

            FileOutputStream fos = new FileOutputStream(toFile);
            fos.write(baf.toByteArray());
            fos.flush();
            fos.close();
            // Elapsed time is integer-divided to whole seconds, e.g. 2500 ms logs as 2.
            Log.d("DownloadManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + "sec");
            return toFile;
        }catch (IOException e) {
            Log.d("DownloadManager", "Error:" + e);
        }
        return null;
    }
    public static interface Listener{
        public void onProgress(int percentage);
        public void onSuccess(String url, File file);
        public void onError();
    }
}

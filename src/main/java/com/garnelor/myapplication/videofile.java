package com.garnelor.myapplication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Uploads a video file to the ATSys fileupload.php as multipart form field uploaded_file, the same
 * way profile.uploadFile sends the profile photo. Runs inside AsyncTask.doInBackground.
 */
public class videofile {
    /** The screen whose progress dialog (globalvar.proces) shows the upload. */
    public Context c;

    public videofile() {

    }

    /**
     * Returns the stored file name when the server answers 200, otherwise "Upload failed".
     */
    public String uploadVideo(String filePath) {
        if (filePath == null) {
            return "Upload failed";
        }
        File selectedFile = new File(filePath);
        if (!selectedFile.isFile()) {
            return "Upload failed";
        }

        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";

        // Unique stored name, like profile's "profile_<user>_<time>.<ext>"
        String[] parts = selectedFile.getName().split("\\.");
        String ext = parts.length > 1 ? "." + parts[parts.length - 1] : "";
        String fname = "video_" + globalvar.user_id + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ext;

        HttpURLConnection connection = null;
        FileInputStream fileInputStream = null;
        try {
            byte[] head = (twoHyphens + boundary + lineEnd
                    + "Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + fname + "\"" + lineEnd
                    + lineEnd).getBytes("UTF-8");
            byte[] tail = (lineEnd + twoHyphens + boundary + twoHyphens + lineEnd).getBytes("UTF-8");
            long total = selectedFile.length();

            fileInputStream = new FileInputStream(selectedFile);
            URL url = new URL(globalvar.atsys_url + "/ATSys/fileupload.php");
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("ENCTYPE", "multipart/form-data");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            connection.setRequestProperty("uploaded_file", fname);
            // Videos can be large: stream the body instead of buffering it all in memory
            connection.setFixedLengthStreamingMode(head.length + total + tail.length);

            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
            dataOutputStream.write(head);

            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            int lastpercent = -1;
            int bytesRead = fileInputStream.read(buffer);
            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, bytesRead);
                sent += bytesRead;
                int percent = total > 0 ? (int) (sent * 100 / total) : 100;
                if (percent != lastpercent) {
                    lastpercent = percent;
                    updateprogress(percent);
                }
                bytesRead = fileInputStream.read(buffer);
            }

            dataOutputStream.write(tail);
            dataOutputStream.flush();
            dataOutputStream.close();

            int serverResponseCode = connection.getResponseCode();
            // Read the reply so the connection can be reused
            InputStream is = serverResponseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (is != null) {
                while (is.read(buffer) > 0) {
                }
                is.close();
            }

            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                return fname;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "Upload failed";
    }

    /**
     * globalvar.fprogress updates the ProgressDialog, a view, so it is posted to the main thread.
     */
    private void updateprogress(final int percent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // fprogress(.., true) needs the dialog the caller made with fprogress(0, .., false)
                if (globalvar.proces != null) {
                    globalvar.fprogress(percent, c, true);
                }
            }
        });
    }
}

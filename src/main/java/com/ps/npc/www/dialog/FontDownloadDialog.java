/*
 * Downloads a font on a new background thread while this dialog shows a progress bar. Bytes stream
 * into a ".part" file beside the target, and only a complete 200 response is renamed to the final
 * name. On any exception the part file is deleted. Progress updates and the result are posted with
 * runOnUiThread, and the result step dismisses the dialog before calling the listener.
 */
package com.ps.npc.www.dialog;

import android.app.Activity;
import android.widget.ProgressBar;

import com.jyx.uitl.ImageSaver;
import com.ps.npc.www.R;
import com.ps.npc.www.listeners.ResultListener;
import com.ps.npc.www.model.FontInfo;
import com.ps.npc.www.ui.App;
import com.ps.npc.www.ui.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a font file into App.fontsDir, named by ImageSaver.toFileName of its URL (the name
 * FontActivity and FontListAdapter look for), showing the progress. The listener gets Integer 1
 * when the file is in place, else the error message; the dialog closes either way.
 */
public class FontDownloadDialog extends BaseDialog {

    private ProgressBar progressBar;

    public FontDownloadDialog(Activity activity) {
        super(activity);
        // The dialog cannot be dismissed by the user; only the result step closes it.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_font_download;
    }

    @Override
    protected void initView() {
        progressBar = contentView.findViewById(R.id.font_download_progress);
    }

    public void startDownload(final FontInfo fontInfo, final ResultListener listener) {
        final String url = "http://res.sample-app.example/" + fontInfo.path;
        // The file name is appended to App.fontsDir with no separator added here.
        final File file = new File(App.fontsDir(activity) + ImageSaver.toFileName(url));
        new Thread() {
            @Override
            public void run() {
                Object result;
                File part = new File(file.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Any status other than 200, including a redirect, throws into the catch.
                        // The result then becomes, for example, "java.io.IOException: HTTP 404".
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + connection.getResponseCode());
                        }
                        // When the server sends no length this is -1, and the progress stays at 0.
                        int total = connection.getContentLength();
                        try (InputStream in = connection.getInputStream();
                             OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            int done = 0;
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                // The percentage is computed in long so done * 100 cannot
                                // overflow. For example, 4096 of 16384 bytes gives 25. Each buffer
                                // read posts one UI update.
                                showProgress(total > 0 ? (int) (done * 100L / total) : 0);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // renameTo reports failure by returning false rather than throwing. In that
                    // case the listener gets the message string and the part file is left in
                    // place.
                    result = part.renameTo(file) ? Integer.valueOf(1) : "rename failed: " + file;
                } catch (Exception e) {
                    part.delete();
                    result = e.toString();
                }
                // This is an effectively final copy, so the Runnable below can read the result.
                final Object answer = result;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismiss();
                        listener.onResult(answer);
                    }
                });
            }
        }.start();
    }

    private void showProgress(final int percent) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (progressBar != null) progressBar.setProgress(percent);
            }
        });
    }
}

/*
 * Shows privacy text read from an asset file in a PrivacyDialog and reports the user's choice to
 * an iPrivacyListener. showPrivacy loads the text, inflates the layout, finds its views by
 * resource name, wires the two buttons and then shows the static dialog. Agreeing calls onAgree,
 * then dismisses and clears the dialog. Disagreeing only calls onDisagree. dismissDialog clears
 * the dialog from outside.
 */
package com.plugin.privacy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Holds one static dialog that is reused until agreeing or dismissDialog clears it.
 */
public class PrivacyManager {

    private static String privacyFileName = "privacy.txt";
    /**
     * Shared by showPrivacy, the agree handler and dismissDialog. While it is null, the next
     * showPrivacy creates a new dialog for the activity it is given.
     */
    private static PrivacyDialog dialog;

    /**
     * 显示隐私政策对话框
     */
    public static void showPrivacy(final Activity activity, final iPrivacyListener listener) {
        String privacyStr = initAssets(activity, privacyFileName);
        // The layout and view IDs are looked up by name at run time, so they resolve against the
        // resources of the activity's own package.
        View view = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("dialog_privacy_show", "layout", activity.getPackageName()), null);
        TextView tv_title = view.findViewById(activity.getResources().getIdentifier("tv_title", "id", activity.getPackageName()));
        TextView tv_content = view.findViewById(activity.getResources().getIdentifier("tv_content", "id", activity.getPackageName()));
        Button btn_agree = view.findViewById(activity.getResources().getIdentifier("btn_agree", "id", activity.getPackageName()));
        Button btn_disagree = view.findViewById(activity.getResources().getIdentifier("btn_disagree", "id", activity.getPackageName()));
        tv_title.setText("隐私政策");

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and when present it is called before the dialog is
                // dismissed.
                if (listener != null) {
                    listener.onAgree();
                }
                if (null != dialog) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing leaves the dialog showing, and it cannot be cancelled, so the
                // listener decides what happens next.
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });

        tv_content.setText(privacyStr);
        // Agreeing clears the dialog, so the next call builds one for the activity it is given.
        if (null == dialog) {
            dialog = new PrivacyDialog(activity);
        }
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 关闭隐私政策对话框
     */
    public static final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The field is reset even when it is already null, so a later showPrivacy always builds a
        // new dialog.
        dialog = null;
    }

    /**
     * 读取assets中的文件内容，失败时返回null
     */
    public static String initAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream whether the read succeeds or fails.
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            return getString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Decodes the stream as UTF-8 one line at a time and adds a newline after each line. CRLF
     * endings therefore become LF, and non-empty text always ends with a newline. An empty stream
     * gives an empty string.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            // If a read fails partway through, the error is printed and the text read so far is
            // returned.
            e.printStackTrace();
        }
        return sb.toString();
    }
}

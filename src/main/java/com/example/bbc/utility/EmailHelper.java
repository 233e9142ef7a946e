/*
 * Builds a mail chooser for one recipient, subject and body, and adds a file attachment only if
 * createAttachmentFile ran first. deleteAttachment removes that file and clears the field, so a
 * later sendEmail goes without one.
 */
package com.example.bbc.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sends one e-mail with an optional attachment through the user's mail app. The attachment is a
 * temporary file shared through the app's FileProvider ("<package>.fileprovider").
 */
public class EmailHelper {
    /**
     * Passed to startActivityForResult so the caller can recognise the chooser's result.
     */
    public static final int EMAIL_REQUEST_CODE = 50;

    private final Activity activity;
    private final String to;
    private final String subject;
    private final String body;
    /**
     * Null means no attachment; set by createAttachmentFile, cleared by deleteAttachment.
     */
    private File attachment;

    public EmailHelper(Activity activity, String to, String subject, String body) {
        this.activity = activity;
        this.to = to;
        this.subject = subject;
        this.body = body;
    }

    /**
     * Writes name + extension into directory, or into the app's cache when directory is null.
     */
    public void createAttachmentFile(byte[] data, String name, String extension, File directory) throws Exception {
        File dir = directory != null ? directory : activity.getCacheDir();
        // No separator is added, so the extension carries its dot: "report" and ".pdf" give
        // report.pdf.
        attachment = new File(dir, name + extension);
        // false truncates any existing file of that name.
        try (FileOutputStream fos = new FileOutputStream(attachment, false)) {
            fos.write(data);
        }
    }

    public void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 steers the chooser towards mail apps.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (attachment != null) {
            // The file must lie in a directory the provider exposes, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", attachment);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the chosen mail app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivityForResult(Intent.createChooser(intent, subject), EMAIL_REQUEST_CODE);
    }

    public void deleteAttachment() {
        if (attachment != null) {
            // The result of delete is ignored; the field is cleared either way.
            attachment.delete();
            attachment = null;
        }
    }
}

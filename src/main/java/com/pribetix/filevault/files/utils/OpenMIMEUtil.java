package com.pribetix.filevault.files.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.pribetix.filevault.MyConstants;
import com.msmobile.filevault.R;

import java.io.File;
import java.util.Locale;

/**
 * Opens a hidden file in another app: the MIME type comes from the original name (the locked
 * name without its leading '.' and the ".lock" suffix), and the file is shared through
 * MyFileProvider on API 24+ (a file:// Uri below).
 */
public class OpenMIMEUtil {

    private static final String AUTHORITY_SUFFIX = ".vaultprovider";

    private static OpenMIMEUtil instance;

    public static synchronized OpenMIMEUtil getInstance() {
        if (instance == null) {
            instance = new OpenMIMEUtil();
        }
        return instance;
    }

    public void openFile(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file.getName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.vault_no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ".song.mp3.lock" gives "audio/mpeg"; an unknown or missing extension gives the wildcard type.
     */
    private String getMimeType(String lockedName) {
        String name = lockedName;
        if (name.startsWith(".")) {
            name = name.substring(1);
        }
        if (name.endsWith(MyConstants.getLockSuffix())) {
            name = name.substring(0, name.length() - MyConstants.getLockSuffix().length());
        }
        int dot = name.lastIndexOf('.');
        String mimeType = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return mimeType != null ? mimeType : "*/*";
    }
}

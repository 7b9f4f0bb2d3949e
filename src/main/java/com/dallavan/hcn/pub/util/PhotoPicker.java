/*
 * Lets an activity set an avatar from the camera or the gallery. chooseAlertDialog starts one of
 * two pickers for a result under the request codes below, and the activity must pass its own
 * onActivityResult arguments on to onActivityResult here. That method writes the picked image to a
 * new file in the cache directory and then sends a local broadcast carrying the file's path.
 * Nothing is sent for a cancelled result, a null intent, another request code or a failed write.
 */
package com.dallavan.hcn.pub.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像选择：拍照或相册。The picked image is saved to a file and announced with the header.update
 * local broadcast (Key1 = its path). The activity hands its results on to onActivityResult.
 */
public class PhotoPicker {
    /**
     * Request codes that onActivityResult uses to tell its two sources apart and to ignore results
     * meant for other screens.
     */
    public static final int REQUEST_CAMERA = 11;
    public static final int REQUEST_GALLERY = 12;

    public static void chooseAlertDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("设置头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, the camera; any other index opens the
                        // gallery.
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        // The timestamp gives each pick its own name, so an earlier avatar file is not overwritten
        // while something may still be showing it.
        File file = new File(activity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // The camera result carries only a Bitmap in the "data" extra, and it is re-encoded as
            // JPEG at quality 90. The gallery result gives a content URI, and its bytes are copied
            // unchanged.
            if (requestCode == REQUEST_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, and only the n bytes it filled are
                    // written each time.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            // Every failure ends up here, including a result without extras or a stream that
            // cannot be opened. The return keeps the broadcast from naming a file that was not
            // written.
            Toast.makeText(activity, "保存头像失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sent only after the try block, so both streams are closed and the file is complete
        // before a receiver reads it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.dallavan.hcn.pub.header.update.action").putExtra("Key1", file.getPath()));
    }
}

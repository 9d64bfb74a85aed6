/*
 * The activity must handle the three request codes in onActivityResult. After REQUEST_CAMERA the
 * photo is in getCameraFile(); after REQUEST_GALLERY the chosen image's Uri comes in the returned
 * intent. Either can then go to startCrop, whose square image is read from temp.jpg after
 * REQUEST_CROP.
 */
package com.dorsadex.jjs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;

import java.io.File;

/**
 * Avatar picking: take a photo (request 20001) or choose one from the gallery (20002), then crop
 * it square (20003) into temp.jpg on the external storage root.
 */
public class PhotoPicker {

    public static final int REQUEST_CAMERA = 20001;
    public static final int REQUEST_GALLERY = 20002;
    public static final int REQUEST_CROP = 20003;

    private File mCameraFile;

    public PhotoPicker(Activity activity) {
        // The fixed name means every picker writes to the same file, replacing the previous photo.
        mCameraFile = new File(Environment.getExternalStorageDirectory(), "camera_temp.jpg");
    }

    public File getCameraFile() {
        return mCameraFile;
    }

    /**
     * Lets the user choose camera or gallery and starts it; listener is told the chosen row.
     */
    public void showPickDialog(final AdapterView.OnItemClickListener listener, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("设置头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is 0 for 拍照 and 1 for 从相册选择, following the order of the items
                        // array.
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes the full image to mCameraFile
                            // instead of returning a small bitmap in the result.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                        if (listener != null) {
                            // Called after the chosen activity has been started. The view and
                            // parent are null, and position and id both carry the row index.
                            listener.onItemClick(null, null, which, which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Crops src to a 300 x 300 square written to temp.jpg on the external storage root.
     */
    public void startCrop(Activity activity, Uri src) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data false keeps the bitmap out of the result intent; the cropped image exists
        // only in the EXTRA_OUTPUT file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///"
                + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg"));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}

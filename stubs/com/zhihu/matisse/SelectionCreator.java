// Stand-in for Matisse SelectionCreator: builds the pick request and starts the system picker for a result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    // The system picker draws its own grid, numbering, thumbnails, theme and orientation: the
    // next six only keep the call chain.

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /** More than one lets the system picker return several images. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        // Values below one are stored as they are here, whereas Matisse's own maxSelectable throws
        // an IllegalArgumentException for them.
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** Offers the camera next to the picker; the photo goes to a file shared through the strategy's FileProvider. */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    /**
     * Matisse launches its own picker activity here; this stub sends the system ACTION_GET_CONTENT
     * picker instead. When capture is set, that picker is wrapped in a chooser that also offers a
     * camera entry.
     */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        String[] types = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType type : mMimeTypes) {
            types[i++] = type.toString();
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(types.length == 1 ? types[0] : "image/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        Intent intent = pick;
        Matisse.sCaptureUri = null;
        if (mCapture && mCaptureStrategy != null) {
            File dir = mCaptureStrategy.isPublic
                    ? activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    : new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, mCaptureStrategy.authority, photo);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Matisse.sCaptureUri = uri;
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

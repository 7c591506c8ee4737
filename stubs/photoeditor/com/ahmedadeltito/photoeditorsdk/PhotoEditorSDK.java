// Stand-in for PhotoEditorSDK (com.ahmedadeltito.photoeditorsdk), which isn't served here: draw on
// a picture, add text to it and save the result as a JPEG file.
package com.ahmedadeltito.photoeditorsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Works on a parent view that holds the picture (child view) with the brush drawing view on top;
 * texts are added to the parent view too, so saving the parent saves all of it.
 */
public class PhotoEditorSDK {

    private final Context context;
    private final RelativeLayout parentView;
    private final BrushDrawingView brushDrawingView;
    private final List<View> addedViews = new ArrayList<>();
    private OnPhotoEditorSDKListener onPhotoEditorSDKListener;

    private PhotoEditorSDK(PhotoEditorSDKBuilder builder) {
        context = builder.context;
        parentView = builder.parentView;
        brushDrawingView = builder.brushDrawingView;
    }

    public void setOnPhotoEditorSDKListener(OnPhotoEditorSDKListener onPhotoEditorSDKListener) {
        this.onPhotoEditorSDKListener = onPhotoEditorSDKListener;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    /**
     * Puts the text in the given colour in the middle of the picture, above the drawing.
     */
    public void addText(String text, int colorCodeTextView) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(colorCodeTextView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentView.addView(textView, params);
        addedViews.add(textView);
        if (onPhotoEditorSDKListener != null)
            onPhotoEditorSDKListener.onAddViewListener(ViewType.TEXT, addedViews.size());
    }

    /**
     * Removes the added texts and the drawing; the picture stays.
     */
    public void clearAllViews() {
        for (View view : addedViews) {
            parentView.removeView(view);
        }
        addedViews.clear();
        brushDrawingView.clearAll();
        if (onPhotoEditorSDKListener != null)
            onPhotoEditorSDKListener.onRemoveViewListener(0);
    }

    /**
     * Draws the parent view (picture, drawing and texts) into a JPEG file imageName in the folder
     * folderName of the app's external files dir (its files dir when there is none). Gives the
     * file's absolute path, or null when it could not be made.
     */
    public String saveImage(String folderName, String imageName) {
        File baseDir = context.getExternalFilesDir(null);
        File folder = new File(baseDir != null ? baseDir : context.getFilesDir(), folderName);
        folder.mkdirs();
        File file = new File(folder, imageName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
            parentView.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Logger.d("saveImage " + file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            Logger.d("saveImage failed " + e.getMessage());
            return null;
        }
    }

    /**
     * The child (picture) and delete views are taken as the callers pass them and not kept: this
     * stand-in draws and adds text without needing them.
     */
    public static class PhotoEditorSDKBuilder {

        private final Context context;
        private RelativeLayout parentView;
        private BrushDrawingView brushDrawingView;

        public PhotoEditorSDKBuilder(Context context) {
            this.context = context;
        }

        public PhotoEditorSDKBuilder parentView(RelativeLayout parentView) {
            this.parentView = parentView;
            return this;
        }

        public PhotoEditorSDKBuilder childView(View imageView) {
            return this;
        }

        public PhotoEditorSDKBuilder deleteView(View deleteView) {
            return this;
        }

        public PhotoEditorSDKBuilder brushDrawingView(BrushDrawingView brushDrawingView) {
            this.brushDrawingView = brushDrawingView;
            return this;
        }

        public PhotoEditorSDK buildPhotoEditorSDK() {
            return new PhotoEditorSDK(this);
        }
    }
}

// Stand-in for PhotoEditorSDK (com.ahmedadeltito.photoeditorsdk), which isn't served here: the
// editor's listener.
package com.ahmedadeltito.photoeditorsdk;

public interface OnPhotoEditorSDKListener {

    void onEditTextChangeListener(String text, int colorCode);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(int numberOfAddedViews);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}

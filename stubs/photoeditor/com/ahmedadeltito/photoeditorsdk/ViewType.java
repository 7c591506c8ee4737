// Stand-in for PhotoEditorSDK (com.ahmedadeltito.photoeditorsdk), which isn't served here: the
// kinds of things added to a picture.
package com.ahmedadeltito.photoeditorsdk;

public enum ViewType {
    TEXT
}

/*
 * Receives the local path of a prepared file, turns it into a file Uri and passes it to the
 * fragment's returnPickedUri.
 */
package com.cn21.ecloud.activity;

import android.net.Uri;

import com.cn21.ecloud.utils.ShareManager;

import java.io.File;

class FilePathCallback implements ShareManager.OnFileReadyListener {
    final ChooseFileFragment fragment;

    FilePathCallback(ChooseFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileReady(String path) {
        Uri fileUri = Uri.fromFile(new File(path));
        // 返回资源URI
        fragment.returnPickedUri(fileUri);
    }
}

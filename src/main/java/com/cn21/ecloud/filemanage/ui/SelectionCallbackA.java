/*
 * Given to each cloud-file-select child, holding a reference to the container.
 */
package com.cn21.ecloud.filemanage.ui;

class SelectionCallbackA implements ChooseCloudFileFragment.SelectionCallback {

    final CloudFileFragment2 fragment;

    SelectionCallbackA(CloudFileFragment2 fragment) {
        this.fragment = fragment;
    }

}

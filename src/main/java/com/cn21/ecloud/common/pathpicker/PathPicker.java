/*
 * Packs a caller's picker settings into an Intent and opens PathPickerActivity through
 * CallBackActivity, which holds the PickerCallback until the picker answers. PathType chooses
 * which folder source the activity browses. PickerParams carries every value the activity reads
 * back from its extras. Answers arrive through onPicked, and both the cancel button and the back
 * key at the root deliver null.
 */
package com.cn21.ecloud.common.pathpicker;

import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.common.base.CallBackActivity;
import com.cn21.ecloud.common.pathpicker.impl.PathPickerActivity;
import com.cn21.ecloud.netapi.SpaceInfo;

/**
 * For use path picker
 */
public class PathPicker {

    public enum PathType {
        LOCAL,
        CLOUD,
        GROUP;
    }

    public interface PickerCallback {
        void onPicked(Object result);
    }

    public class PickerParams {
        public Context context;
        public PathType pathType;
        public String prefixText;
        public String buttonText;

        public String title;
        public String num;
        public String rootFolderName;
        public long rootFolderId;
        /**
         * Starts as an empty SpaceInfo, so the token extra is non-null unless the caller replaces
         * it.
         */
        public SpaceInfo spaceToken = new SpaceInfo();
        public long groupSpaceId;
    }


    /**
     * Every field is written as an extra, so the activity's -1 defaults for the two ids never
     * apply on this path; ids the caller leaves unset arrive as 0.
     */
    public static void start(PickerParams params, PickerCallback callback) {
        Intent intent = new Intent(params.context, PathPickerActivity.class);
        intent.putExtra(PathPickerActivity.PATH_TYPE_EXTRA, params.pathType);
        intent.putExtra(PathPickerActivity.PREFIX_TEXT_EXTRA, params.prefixText);
        intent.putExtra(PathPickerActivity.BUTTON_TEXT_EXTRA, params.buttonText);
        intent.putExtra(PathPickerActivity.PARAM_TITLE, params.title);
        intent.putExtra(PathPickerActivity.NUM_EXTRA, params.num);
        intent.putExtra(PathPickerActivity.ROOT_FOLDER_NAME_EXTRA, params.rootFolderName);
        intent.putExtra(PathPickerActivity.ROOT_FOLDER_ID_EXTRA, params.rootFolderId);
        intent.putExtra(PathPickerActivity.PLATFORM_SPACE_TOKEN_EXTRA, params.spaceToken);
        intent.putExtra(PathPickerActivity.GROUP_SPACE_ID_EXTRA, params.groupSpaceId);

        CallBackActivity.startWithCallback(params.context, intent, callback);
    }

}

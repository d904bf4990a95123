/*
 * Hosts a stack of folder fragments, one per folder level, in a single container view for browsing
 * gateway files. showFolder hides the current top, then reuses or adds the fragment for the new
 * folder. It pushes that fragment and the folder's id and name onto two parallel stacks, and a
 * back press pops both. Loading waits until the fragment is visible after onActivityCreated, then
 * reads the folder, request and device details from the arguments, or replays the saved path after
 * recreation. Mode changes from child fragments are re-broadcast to this fragment's own observers,
 * and getPresenter delegates to the top child.
 */
package com.cn21.ecloud.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.utils.PathStack;

import java.util.Stack;

public class GatewayFileContainerFragment extends FileFragmentBase implements BackPressHandler {
    private String mRequestUrl;
    /**
     * Holds the path restored in onActivityCreated. When it is non-empty, it takes the place of
     * the initial folder on the first visible load.
     */
    private PathStack savedPaths;
    /**
     * Holds the folder fragments in navigation order, with the visible one on top. It stays in
     * step with pathStack: showFolder pushes onto both and a handled back step pops both.
     */
    private Stack<Fragment> fragmentStack = new Stack<Fragment>();
    private PathStack pathStack = new PathStack();
    /**
     * Set in onActivityCreated and cleared on the first visible setUserVisibleHint, so the folders
     * are loaded once per activity creation.
     */
    private boolean needsLoad = false;
    private String deviceId;
    private String deviceName;
    private int[] selectedPositions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved. The fragment stack is rebuilt from it the next time the fragment
        // becomes visible.
        outState.putSerializable("paths", pathStack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cloud_file_fragment_container, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can arrive before the activity is created. The needsLoad flag makes
        // loading start only after onActivityCreated, and only once.
        if (isVisibleToUser && needsLoad) {
            needsLoad = false;

            Folder folder = (Folder) this.getArguments().getSerializable("folder");
            FileListRequest flParam = (FileListRequest) this.getArguments().getSerializable("RequestParam");
            deviceId = getArguments().getString("deviceId");
            deviceName = getArguments().getString("deviceName");
            mRequestUrl = getArguments().getString("requestUrl");

            if (savedPaths != null && savedPaths.size() > 0) {
                if (savedPaths.getIds() != null) {
                    // Each saved level is replayed in order through showFolder with a fresh
                    // request copy, so both stacks are rebuilt as if the user had navigated there
                    // step by step.
                    for (Long id : savedPaths.getIds()) {
                        folder._id = id;
                        folder._name = savedPaths.findNameById(id);
                        FileListRequest newFlParam = flParam.copy();
                        newFlParam.folderId = folder._id;
                        newFlParam.folderName = folder._name;
                        showFolder(folder, newFlParam, false);
                    }
                }
            } else {
                if (folder != null && flParam != null) {
                    showFolder(folder, flParam, true);
                } else {
                    // Without both the folder and the request there is no root level to show, so a
                    // missing argument fails at once.
                    throw new IllegalArgumentException("you must supply folder info and filelist request param by ");
                }
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        needsLoad = true;
        if (savedInstanceState != null)
            savedPaths = (PathStack) savedInstanceState.getSerializable("paths");
    }

    final void showFolder(Folder folder, FileListRequest fileListRequest, boolean animate) {
        // The current top is hidden rather than removed, so a back press can show it again.
        Fragment prev = topFragment();
        if (prev != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(prev);
            ft.commitAllowingStateLoss();
        }

        boolean isNew = false;
        String tag = folderTag(folder);
        // A fragment already added for this folder id is found by its tag and reused instead of
        // being created a second time.
        FolderNotifyFragment f = (FolderNotifyFragment) getFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            isNew = true;
            f = new FolderNotifyFragment();
            Bundle data = new Bundle();
            data.putSerializable("RequestParam", fileListRequest);
            data.putBoolean("isFromPrivateZoon", getArguments().getBoolean("isFromPrivateZoon", false));
            data.putString("deviceName", deviceName);
            data.putString("deviceId", deviceId);
            data.putString("requestUrl", mRequestUrl);
            f.setArguments(data);
        }
        // The path stack and listeners are attached on every call, whether the fragment is new or
        // reused.
        f.setPathStack(pathStack);
        f.addModeObserver(new ContainerEventForwarder(this));
        // The listener gets its own copy of the request, so the folder fields it overwrites on a
        // change leave this level's request as it was.
        f.addFolderListener(new FolderSelectionListener(this, fileListRequest.copy()));

        if (isNew) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.cloud_file_content_container, f, tag);
            ft.commitAllowingStateLoss();
        }

        fragmentStack.push(f);
        pathStack.push(folder._id, folder._name);

        applyPositions(selectedPositions);
    }

    final void notifyObservers(ModeObserver.Mode mode) {
        if (mObservers != null) {
            for (ModeObserver o : mObservers) {
                o.onModeChanged(mode);
            }
        }
    }

    private String folderTag(Folder folder) {
        // The tag is a fixed prefix followed by the folder id, so two calls with the same folder
        // id resolve to the same fragment.
        return "cloud_file2131558731" + folder._id;
    }

    private Fragment topFragment() {
        return !fragmentStack.isEmpty() ? fragmentStack.peek() : null;
    }

    @Override
    public ViewFactory getPresenter() {
        Fragment top = topFragment();
        // Returns null when no folder is shown yet or when the top fragment is not a
        // FileFragmentBase.
        return top != null && top instanceof FileFragmentBase ? ((FileFragmentBase) top).getPresenter() : null;
    }

    public PathStack getPathStack() {
        return pathStack;
    }

    private void applyPositions(int[] positions) {
        Fragment top = topFragment();
        if (top != null && top instanceof FolderNotifyFragment)
            ((FolderNotifyFragment) top).setSelectedPositions(positions);
    }

    @Override
    public boolean handleBackPress() {
        Fragment f = topFragment();
        boolean ret = false;
        // The top fragment gets the first chance to consume the back press. The container goes up
        // one folder only if that fragment declines.
        if (f != null && f instanceof BackPressHandler && ((BackPressHandler) f).handleBackPress()) {
            ret = true;
        } else if (fragmentStack.size() >= 2) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(fragmentStack.pop());
            ft.show(fragmentStack.peek());
            ft.commitAllowingStateLoss();
            ret = true;
            // The path entry is popped together with its fragment so both stacks keep the same
            // depth.
            pathStack.pop();
        }

        return ret;
    }
}

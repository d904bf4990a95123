/*
 * Hosts a stack of folder list fragments in one container view, showing one folder at a time.
 * showFolder hides the current top fragment and finds or creates the next folder's fragment by
 * tag. It wires that fragment's mode, scroll and folder-change callbacks back to this container
 * and pushes it along with the folder's id and name. The path stack is saved with the instance
 * state and replayed through showFolder on restore, and handleBackPress pops both stacks together.
 */
package com.cn21.ecloud.filemanage.ui;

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
import com.cn21.ecloud.filemanage.a.GroupFileListRequest;
import com.cn21.ecloud.utils.PathStack;

import java.util.Stack;

/**
 * 文件列表容器。用来管理文件列表切换。
 */
public class FileListContainerFragment extends FileFragmentBase implements BackPressHandler {
    /**
     * fragmentStack and pathStack change only in showFolder and handleBackPress, one entry at a
     * time each, so the top of pathStack names the folder of the shown fragment.
     */
    private Stack<Fragment> fragmentStack = new Stack<Fragment>();
    private PathStack pathStack = new PathStack();
    /**
     * Holds the last anchor location given, which is reapplied to every folder fragment shown later.
     */
    private int[] anchorLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the paths are saved; fragmentStack is rebuilt on restore by replaying these ids
        // through showFolder.
        outState.putSerializable("paths", pathStack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cloud_file_fragment_container, null);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Folder folder = (Folder) getArguments().getSerializable("folder");
        GroupFileListRequest requestParam = (GroupFileListRequest) getArguments().getSerializable("request_param");
        // On restore the argument Folder is overwritten for each saved id in order, which is
        // harmless because showFolder copies its id and name into pathStack. The fragments that
        // FragmentManager restored are found again by tag, so they are reused rather than added
        // twice.
        if (savedInstanceState != null) {
            PathStack savedPaths = (PathStack) savedInstanceState.getSerializable("paths");
            if (savedPaths != null && savedPaths.getIds() != null) {
                for (Long id : savedPaths.getIds()) {
                    folder._id = id;
                    folder._name = savedPaths.findNameById(id);
                    GroupFileListRequest newRequest = requestParam.copyAsGroup();
                    newRequest.folderId = folder._id;
                    newRequest.folderName = folder._name;
                    showFolder(folder, newRequest, false);
                }
            }
        } else {
            // A first creation needs both arguments, while a restore uses requestParam but never
            // checks it.
            if (folder == null || requestParam == null) {
                throw new IllegalArgumentException("you must supply folder info and filelist request param by ");
            }
            showFolder(folder, requestParam, true);
        }
    }

    /**
     * 显示下一个文件夹内的文件列表
     */
    final void showFolder(Folder folder, GroupFileListRequest requestParam, boolean replace) {
        // The previous top is hidden before the next one is shown, so only one folder list is
        // visible at a time.
        Fragment old = currentFragment();
        if (old != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(old);
            ft.commitAllowingStateLoss();
        }

        boolean addToView = false;
        FolderChangeFragment fragment = null;
        String tag = folderTag(folder);
        // The tag is a fixed prefix plus the folder id, so a fragment that already exists for that
        // id is reused with its original arguments.
        fragment = (FolderChangeFragment) getFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            addToView = true;
            fragment = new FolderChangeFragment();
            Bundle args = new Bundle();
            args.putSerializable("RequestParam", requestParam);
            args.putBoolean("isFromPrivateZoon", getArguments().getBoolean("isFromPrivateZoon", false));
            fragment.setArguments(args);
        }
        fragment.setPathStack(pathStack);
        fragment.addModeObserver(new ContainerEventForwarder(this));
        fragment.addScrollListener(new ContainerCallbackForwarder(this));
        // The forwarder gets its own copy of the request, so it can overwrite folderId and
        // folderName without changing the request this level was built from.
        final GroupFileListRequest newRequest = requestParam.copyAsGroup();
        fragment.addFolderChangeListener(new FolderSelectedForwarder(this, newRequest));

        if (addToView) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.cloud_file_content_container, fragment, tag);
            ft.commitAllowingStateLoss();
        }
        fragmentStack.push(fragment);
        pathStack.push(folder._id, folder._name);
        // Reapplies the last location given to setAnchorLocation, so each newly shown folder gets
        // it too.
        applyAnchorLocation(anchorLocation);
    }

    final void dispatchEvent(ModeObserver.Mode event) {
        // mObservers is inherited and may be null until an observer is added; each event goes to
        // the observers in list order.
        if (mObservers != null) {
            for (ModeObserver o : mObservers) {
                o.onModeChanged(event);
            }
        }
    }

    private String folderTag(Folder folder) {
        return "cloud_file2131558731" + folder._id;
    }

    private Fragment currentFragment() {
        return fragmentStack.isEmpty() ? null : fragmentStack.peek();
    }

    @Override
    public ViewFactory getPresenter() {
        // Delegates to the top fragment, and returns null when the stack is empty or the top
        // fragment is not a FileFragmentBase.
        Fragment current = currentFragment();
        if (current == null || !(current instanceof FileFragmentBase)) {
            return null;
        }
        return ((FileFragmentBase) current).getPresenter();
    }

    /**
     * 获取当前打开的文件夹对应的path，顶部为当前目录
     */
    public PathStack getPathStack() {
        return pathStack;
    }

    public void setAnchorLocation(int[] location) {
        // The location is stored for folders shown later and also applied at once to the folder
        // showing now.
        anchorLocation = location;
        applyAnchorLocation(location);
    }

    private void applyAnchorLocation(int[] location) {
        Fragment current = currentFragment();
        if (current != null && (current instanceof FolderChangeFragment)) {
            ((FolderChangeFragment) current).setAnchorPosition(location);
        }
    }

    @Override
    public boolean handleBackPress() {
        boolean hasHandled = false;
        Fragment fragment = currentFragment();
        // The shown fragment gets the first chance to consume the back press.
        if (fragment != null && (fragment instanceof BackPressHandler)) {
            hasHandled = ((BackPressHandler) fragment).handleBackPress();
        }
        if (!hasHandled) {
            // The root level is never popped. With [root, A, B], back removes B, shows A and pops
            // B's path, while with only [root] it returns false so the caller handles it.
            if (fragmentStack.size() >= 2) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragmentStack.pop());
                ft.show(fragmentStack.peek());
                ft.commitAllowingStateLoss();
                pathStack.pop();
                hasHandled = true;
            }
        }
        return hasHandled;
    }
}

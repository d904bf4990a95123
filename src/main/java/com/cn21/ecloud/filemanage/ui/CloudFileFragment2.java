/*
 * Hosts a stack of child fragments inside one container, with one child per opened folder, so the
 * user can step into folders and back out again. openFolder hides the current top child, then
 * builds or reuses a child of a type chosen by the launch arguments and the request's space kind.
 * It wires the child's listeners back to this fragment and records the folder on pathStack. The
 * listener classes call openFolder again when a child reports a folder change, which drives
 * navigation deeper. handleBackPress pops one level or finishes the activity. pathStack is saved
 * with the instance state and replayed on recreation to rebuild the same depth.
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
import com.cn21.ecloud.corp.fragment.FolderChangeNotifier;
import com.cn21.ecloud.corp.fragment.FolderChangeNotifyingFragment;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.PathStack;
import com.cn21.base.log.Logger2;

import java.util.Stack;

import org.simple.eventbus.EventBus;

public class CloudFileFragment2 extends FileFragmentBase implements BackPressHandler {

	    /**
	     * Each openFolder call pushes one child here and one entry on pathStack. A back press with
	     * two or more children pops one of each, so the top child is the visible folder.
	     */
	    private Stack<Fragment> fragmentStack = new Stack<>();

	    /**
	     * The same object is handed to every child through setPathStack, so children see the live
	     * path.
	     */
	    private PathStack pathStack = new PathStack();// 最深路径，包含根目录的

	    /**
	     * The last value given to setAnchorLocation. It is applied again to each folder opened
	     * afterwards.
	     */
	    private int[] anchorLocation;

	    /**
	     * If nonzero, openFolder builds FolderChangeFragment2 children, unless fromCloudFileSelect
	     * is set.
	     */
	    private int fromShare = 0;//判断是否分享
	    /**
	     * When true, this is checked before every other branch in openFolder, so it wins over
	     * fromShare and the space kind.
	     */
	    private boolean fromCloudFileSelect = false;
	    /**
	     * groupSpaceId and destParentFolderId go only to children built in cloud-file-select mode.
	     * operRole goes only to co-share space children.
	     */
	    private long groupSpaceId;
	    private long destParentFolderId;
	    private long operRole;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // getArguments() must be non-null here. Missing keys fall back to 0 or false, and the
	        // three longs default to 0.
	        fromShare = getArguments().getInt("from_share" , 0);
	        fromCloudFileSelect = getArguments().getBoolean("isFromCloudFileSelect" , false);
	        groupSpaceId = getArguments().getLong("GroupSpaceId");
	        destParentFolderId =  getArguments().getLong("DestParentFolderId");
	        operRole = getArguments().getLong("operRole");
	        // Paired with the unregister in onDestroy, so the bus holds this fragment only between
	        // those two callbacks.
	        EventBus.getDefault().register(this);
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        EventBus.getDefault().unregister(this);
	    }

	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        // Read back under the same "paths" key in onActivityCreated to rebuild the folder
	        // chain.
	        outState.putSerializable("paths" , pathStack);
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View v = inflater.inflate(R.layout.cloud_file_fragment_container, null);
	        return v;
	    }

	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // Both values are read on every creation: the saved path only supplies ids and names,
	        // while the rest of each request comes from rootRequest.
	        Folder rootFolder = (Folder) getArguments().getSerializable("folder");
	        FileListRequest rootRequest = (FileListRequest) getArguments().getSerializable("request_param");
	        if (savedInstanceState != null) {
	            // reopen every folder of the saved path, root first
	            PathStack restoredPath = (PathStack) savedInstanceState.getSerializable("paths");
	            if (restoredPath != null && restoredPath.getIds() != null) {
	                for (Long id : restoredPath.getIds()) {
	                    // The single Folder object from the arguments is overwritten for each
	                    // saved id rather than a new Folder being made per level.
	                    rootFolder._id = id;
	                    rootFolder._name = restoredPath.findNameById(id);
	                    // A separate copy per level gives each restored child a request with its
	                    // own folderId and folderName.
	                    FileListRequest request = rootRequest.copy();
	                    request.folderId = rootFolder._id;
	                    request.folderName = rootFolder._name;
	                    openFolder(rootFolder, request, false);
	                }
	            }
	        } else {
	            if (rootFolder != null && rootRequest != null) {
	                // Fresh start: only the root folder is opened, with the request exactly as
	                // passed in.
	                openFolder(rootFolder, rootRequest, true);
	            } else {
	                // Without a saved state, both the "folder" and "request_param" arguments are
	                // required.
	                throw new IllegalArgumentException("you must supply folder info and filelist request param by ");
	            }
	        }
	    }

	    /**
	     * Makes folder the new visible level: it hides the old top child, picks a child type and
	     * then records the child and folder. Children are matched by a tag built from the folder
	     * id. If the FragmentManager already holds a child with that tag, it is reused and its
	     * arguments are left alone; otherwise a new child is created with arguments and added.
	     */
	    final void openFolder(Folder folder, FileListRequest req, boolean fromRoot) {
	        Logger2.write2File(getClass().getName() , "Enter Folder id=" + folder._id + ", name=" + folder._name);

	        boolean add = false;
	        Fragment top = topFragment();
	        if (top != null) {
	            // The previous level is hidden, not removed, so a back press can show it again.
	            // commitAllowingStateLoss lets this run even after state has been saved, where
	            // commit() would throw.
	            FragmentTransaction ftrans = getFragmentManager().beginTransaction();
	            ftrans.hide(top);
	            ftrans.commitAllowingStateLoss();
	        }

	        // Used both to find an existing child and to tag a newly added one.
	        String tag = folderTag(folder);
	        FileFragmentBase fragment = null;

	        // The branch is picked in this order: select mode, then share mode, then the space
	        // kind from req.extraParams. For example, fromShare=1 with a personal-space request
	        // builds a FolderChangeFragment2, not a FolderSelectionFragment.
	        if (fromCloudFileSelect) {
	        	com.cn21.ecloud.filemanage.ui.FolderChangeNotifier chooseCloudFileFragment = (com.cn21.ecloud.filemanage.ui.FolderChangeNotifier) getFragmentManager().findFragmentByTag(tag);
	        	if (chooseCloudFileFragment == null) {
	        		chooseCloudFileFragment = new com.cn21.ecloud.filemanage.ui.FolderChangeNotifier();
	            	Bundle args = new Bundle();
	                args.putSerializable("RequestParam" , req);
	                args.putLong("GroupSpaceId", groupSpaceId);
	    	        args.putLong("DestParentFolderId", destParentFolderId);
	    	        chooseCloudFileFragment.setArguments(args);
	    	        add = true;
				}
	        	// The listener gets its own copy, so writing the next folder's id and name into it
	        	// leaves req, which this child was built from, unchanged.
	        	FileListRequest subReq = req.copy();
	        	chooseCloudFileFragment.setPathStack(pathStack);
	        	chooseCloudFileFragment.addListener(new FolderChooseListenerA(this, subReq));
	        	chooseCloudFileFragment.addSelectionCallback(new SelectionCallbackA(this));
	            fragment = chooseCloudFileFragment;
			} else if (fromShare != 0) {
	        	FolderChangeFragment2 folderChangeFragment = (FolderChangeFragment2) getFragmentManager().findFragmentByTag(tag);
	        	if (folderChangeFragment == null) {
	        		folderChangeFragment = new FolderChangeFragment2();
	            	Bundle args = new Bundle();
	                args.putSerializable("RequestParam" , req);
	                args.putBoolean("isFromPrivateZoon" , getArguments().getBoolean("isFromPrivateZoon", false));
	                args.putInt("from_share", fromShare);
	                folderChangeFragment.setArguments(args);
	                add = true;
				}
	        	FileListRequest subReq = req.copy();
	        	folderChangeFragment.setPathStack(pathStack);
	        	folderChangeFragment.addFolderChangeListener(new FolderChooseListenerB(this, subReq));
	            fragment = folderChangeFragment;
	        } else if (req.extraParams.isNoneSpace()) {
	        	FileListFragment listFragment = (FileListFragment) getFragmentManager().findFragmentByTag(tag);
	            if (listFragment == null) {
	            	listFragment = new FileListFragment();
	            	Bundle args = new Bundle();
	                args.putSerializable("RequestParam" , req);
	                args.putBoolean("isFromPrivateZoon" , getArguments().getBoolean("isFromPrivateZoon", false));
	                args.putInt("from_share" , fromShare);
	                listFragment.setArguments(args);
	                add = true;
	            }
	        	FileListRequest subReq = req.copy();
	        	listFragment.setPathStack(pathStack);
	            listFragment.addListener(new FolderChooseListenerC(this, subReq));
	            fragment = listFragment;
	        } else if (req.extraParams.isPersonalSpace()) {
	        	FolderSelectionFragment selectionFragment = (FolderSelectionFragment) getFragmentManager().findFragmentByTag(tag);
	            if (selectionFragment == null) {
	            	selectionFragment = new FolderSelectionFragment();
	            	Bundle args = new Bundle();
	                args.putSerializable("RequestParam" , req);
	                args.putBoolean("isFromPrivateZoon" , getArguments().getBoolean("isFromPrivateZoon", false));
	                args.putInt("from_share" , fromShare);
	                selectionFragment.setArguments(args);
	                add = true;
	            }
	        	FileListRequest subReq = req.copy();
	        	selectionFragment.setPathStack(pathStack);
	        	selectionFragment.addFolderListener(new FolderChooseListenerD(this, subReq));
	            fragment = selectionFragment;
	        } else if (req.extraParams.isCorpSpace()) {
	            FolderChangeNotifier notifier = (FolderChangeNotifier) getFragmentManager().findFragmentByTag(tag);
	            if (notifier == null) {
	                notifier = new FolderChangeNotifier();
	                Bundle args = new Bundle();
	                args.putSerializable("RequestParam" , req);
	                // The folder's create-folder right is passed only when the child is first
	                // created.
	                args.putBoolean("CreateFolderRight", folder.getCreateFolderR());
	                notifier.setArguments(args);
	                add = true;
	            }
	            FileListRequest subReq = req.copy();
	            notifier.setPathStack(pathStack);
	            notifier.addListener(new FolderSelectListenerA(this, subReq));
	            fragment = notifier;
	        } else if (req.extraParams.isCoshareSpace()) {
	            FolderChangeNotifyingFragment notifier = (FolderChangeNotifyingFragment) getFragmentManager().findFragmentByTag(tag);
	            if (notifier == null) {
	                notifier = new FolderChangeNotifyingFragment();
	                Bundle args = new Bundle();
	                args.putSerializable("RequestParam" , req);
	                args.putLong("operRole", operRole);
	                args.putBoolean("CreateFolderRight", folder.getCreateFolderR());
	                notifier.setArguments(args);
	                add = true;
	            }

	            FileListRequest subReq = req.copy();
	            notifier.setPathStack(pathStack);
	            notifier.addFolderChangeListener(new FolderSelectListenerB(this, subReq));
	            fragment = notifier;
	        }

	        // Both forwarders are attached on every call, including when an existing child is
	        // reused.
	        fragment.addModeObserver(new ObserverForwarder(this));
	        fragment.addScrollListener(new ProgressForwarder(this));

	        // A reused child is already in the FragmentManager, so only a new child is added to
	        // the content container.
	        if (add) {
	            FragmentTransaction ftrans = getFragmentManager().beginTransaction();
	            ftrans.add(R.id.cloud_file_content_container, fragment, tag);
	            ftrans.commitAllowingStateLoss();
	        }

	        // The child and folder are pushed together, after the transactions, so topFragment()
	        // and pathStack now both point at the new level.
	        fragmentStack.push(fragment);
	        pathStack.push(folder._id, folder._name);
	        Logger2.write2File(getClass().getName() , "Enter Folder id=" + folder._id + ", name=" + folder._name);

	        // This runs after the push, so the stored location goes to the new top child.
	        applyAnchorLocation(anchorLocation);

	    }

	    /**
	     * Passes a mode change from any child to the observers registered on this container. With
	     * no observer list, nothing is sent.
	     */
	    final void notifyObservers(ModeObserver.Mode mode) {
	        if (mObservers != null) {
	            for (ModeObserver ob : mObservers) {
	                ob.onModeChanged(mode);
	            }
	        }
	    }

	    /**
	     * A fixed prefix plus the folder id, so two opens of the same id map to the same child.
	     */
	    private String folderTag(Folder folder) {
	        return "cloud_file2131558731" + folder._id;
	    }

	    private Fragment topFragment() {
	        // Returns null before the first openFolder, and callers check for this.
	        return fragmentStack.isEmpty() ? null : fragmentStack.peek();
	    }

	    @Override
	    public ViewFactory getPresenter() {
	        // The presenter comes from the current top child, or is null if that child is not a
	        // FileFragmentBase or no child exists yet.
	        Fragment topfragment = topFragment();
	        if (topfragment != null && topfragment instanceof FileFragmentBase) {
	            return ((FileFragmentBase)topfragment).getPresenter();
	        } else {
	            return null;
	        }
	    }

	    @Override
	    public boolean handleBackPress() {
	        boolean backPressed = false;
	        // The event is posted on every back press, before the child is asked and whatever the
	        // outcome.
	        EventBus.getDefault().post(true, "eventbus_can_upload_rights_onback");
	        Fragment fragment = topFragment();
	        if (fragment != null && fragment instanceof BackPressHandler) {
	            backPressed = ((BackPressHandler)fragment).handleBackPress();
	        }

	        // The top child consumed the press itself, for example to leave a mode inside it, so
	        // the stacks stay as they are.
	        if (backPressed) {

	        } else if (fragmentStack.size() >= 2) {
	            FragmentTransaction ftrans = getFragmentManager().beginTransaction();
	            ftrans.remove(fragmentStack.pop());
	            ftrans.show(fragmentStack.peek());
	            ftrans.commitAllowingStateLoss();
	            pathStack.pop();
	            Logger2.write2File(getClass().getName() , "Back to Folder id=" + pathStack.peekId() + ", name=" + pathStack.peekName());
	            backPressed = true;
	        } else if (fragmentStack.size() == 1) {
	            fragmentStack.peek();
	            pathStack.pop();
	            Logger2.write2File(getClass().getName() , "finish All CloudFileActivity");
	            getActivity().finish();
	        }

	        return backPressed;
	    }

	    public PathStack getPathStack() {
	        return pathStack;
	    }

	    /**
	     * The location is stored as well as applied now, because openFolder applies it again to
	     * each later top child.
	     */
	    public void setAnchorLocation(int[] location) {
	        anchorLocation = location;
	        applyAnchorLocation(anchorLocation);
	    }

	    /**
	     * Only these four child types receive the location. ChooseCloudFileFragment and
	     * FolderChangeFragment2 are never given it.
	     */
	    private void applyAnchorLocation(int[] location) {
	        // Only the current top child gets the location; hidden lower levels keep whatever they
	        // were given when they were on top.
	        Fragment top = topFragment();
	        if (top != null && top instanceof FileListFragment) {
	            ((FileListFragment)top).setMenuLocation(location);
	        }
	        if (top != null && top instanceof FolderSelectionFragment) {
	        	((FolderSelectionFragment)top).setIconLocation(location);
	        }
	        if (top != null && top instanceof FolderChangeNotifier) {
	            ((FolderChangeNotifier)top).setMenuLocation(location);
	        }
	        if (top != null && top instanceof FolderChangeNotifyingFragment) {
	            ((FolderChangeNotifyingFragment)top).setMenuLocation(location);
	        }
	    }

}

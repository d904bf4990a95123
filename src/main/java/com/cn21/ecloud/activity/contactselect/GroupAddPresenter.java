/*
 * Implements GroupAddContract by wrapping each request in a task object, starting it on one of the
 * activity's executors and registering it with activity.addRequest. Contacts come from a
 * ContentContactSource and searches run through a ContactSearcher. Both are package-visible so the
 * tasks can reach them through this presenter, and results reach callers only through the
 * callbacks passed in.
 */
package com.cn21.ecloud.activity.contactselect;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.base.BaseActivity;

import java.util.List;

import me.allenz.androidapplog.Logger;
import me.allenz.androidapplog.LoggerFactory;

public class GroupAddPresenter implements GroupAddContract {

    /**
     * Shared with AddMembersTask, which logs its failures here.
     */
    static final Logger LOG = LoggerFactory.getLogger();

    ContactDataSource dataSource;
    ContactSearcher matcher;
    private BaseActivity activity;

    public GroupAddPresenter(BaseActivity activity) {
        this.activity = activity;
        this.dataSource = new ContentContactSource(activity);
        this.matcher = new ContactSearcher();
    }

    @Override
    public void loadContacts(ContactsCallback callback) {
        BaseAsyncTask loadTask = new LoadContactsTask(this, activity.getRequestManager(), callback);
        // The reference returned by executeOn is the one passed to addRequest.
        loadTask = loadTask.executeOn(activity.getMusicExecutor(), new Void[0]);
        activity.addRequest(loadTask);
    }

    @Override
    public void loadPhoto(int position, long contactId, String photoUrl, PhotoCallback callback) {
        BaseAsyncTask loadTask = new LoadPhotoTask(this, activity.getRequestManager(), callback, position, contactId, photoUrl);
        // Photo loads use the work executor, unlike the other three requests, and the URL is the
        // task's only parameter.
        loadTask = loadTask.executeOn(activity.getWorkExecutor(), photoUrl);
        activity.addRequest(loadTask);
    }

    @Override
    public void searchContacts(String key, List<ContactSnippet> origin, SearchCallback callback) {
        BaseAsyncTask searchTask = new SearchTask(this, activity.getRequestManager(), callback, key, origin);
        searchTask = searchTask.executeOn(activity.getMusicExecutor(), key, origin);
        activity.addRequest(searchTask);
    }

    @Override
    public void addMembers(long group_id, List<String> members, AddMembersCallback callback) {
        BaseAsyncTask addTask = new AddMembersTask(this, activity.getRequestManager(), callback,
                group_id, members);
        addTask = addTask.executeOn(activity.getMusicExecutor(), group_id, members);
        activity.addRequest(addTask);
    }
}

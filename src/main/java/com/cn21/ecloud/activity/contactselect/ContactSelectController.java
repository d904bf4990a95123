/*
 * Holds the state of the contact picker screen and turns user actions into presenter calls.
 * Loading, searching, photo loading and submission each go to the GroupAddContract with one of
 * four callback objects built here. Those callbacks write contacts, searchResults and searching
 * back into this controller and update the LoaderView. Selection lives in a map keyed by snippet
 * id that survives searches, and submit sends the selected phone numbers for the group given at
 * construction.
 */
package com.cn21.ecloud.activity.contactselect;

import android.graphics.Bitmap;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.cn21.ecloud.activity.contactselect.GroupAddContract.AddMembersCallback;
import com.cn21.ecloud.activity.contactselect.GroupAddContract.ContactsCallback;
import com.cn21.ecloud.activity.contactselect.GroupAddContract.PhotoCallback;
import com.cn21.ecloud.activity.contactselect.GroupAddContract.SearchCallback;
import com.cn21.common.thread.MainThreadExecutor;
import com.cn21.cache.PriorityCache;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectController {

    /**
     * Both lists, and the searching flag below, are written by the callback handlers rather than
     * by this class's own methods.
     */
    List<ContactSnippet> contacts;
    List<ContactSnippet> searchResults;

    boolean searching;

    /**
     * Keyed by ContactSnippet id, so a row stays selected whether it is reached from the full list
     * or from search results.
     */
    private LongSparseArray<ContactSnippet> selected;

    private GroupAddContract presenter;

    LoaderView view;
    private long groupId;

    PriorityCache<Long, Bitmap> photoCache;

    MainThreadExecutor handler;

    private ContactsCallback contactsCallback = new ContactsLoadedHandler(this);

    private SearchCallback searchCallback = new SearchResultHandler(this);

    private PhotoCallback photoCallback = new BitmapCallback(this);

    private AddMembersCallback addCallback = new MemberCallback(this);

    public ContactSelectController(LoaderView view, GroupAddContract presenter, long groupId) {
        this.view = view;
        this.presenter = presenter;
        this.groupId = groupId;
        init();
    }

    private void init() {
        handler = MainThreadExecutor.getInstance();
        selected = new LongSparseArray<ContactSnippet>();
        photoCache = new PriorityCache<Long, Bitmap>(50, 20);
    }

    public void loadContacts() {
        // The search box stays disabled until ShowContactsTask enables it again.
        view.setSearchEnabled(false);
        presenter.loadContacts(contactsCallback);
    }

    public void onSearchChanged(String key) {
        // An empty key while searching returns to the full list. Any other key, including an empty
        // one when not searching, starts a new search with the search box disabled until results
        // arrive.
        if (TextUtils.isEmpty(key) && searching) {
            searching = false;
            view.setHeaderVisible(true);
            view.showMembers(contacts);
        } else {
            view.setSearchEnabled(false);
            presenter.searchContacts(key, contacts, searchCallback);
        }
    }

    public void toggleSelection(int position) {
        // In search mode the position indexes searchResults, and a tap only adds the contact,
        // never removes it, before clearing the query.
        if (isSearching()) {
            ContactSnippet snippet = searchResults.get(position);

            long id = snippet.getId();

            selected.put(id, snippet);

            view.clearSearchQuery();

        } else {

            ContactSnippet snippet = contacts.get(position);

            long id = snippet.getId();

            if (selected.get(id) == null) {
                selected.put(id, snippet);
                view.setItemChecked(position, true);
            } else {
                selected.remove(id);
                view.setItemChecked(position, false);
            }
        }

        // The header shows how many contacts are selected.
        view.setSelectedCount(selected.size());
    }

    public void loadPhoto(int position, long contactId, String photoUrl) {
        presenter.loadPhoto(position, contactId, photoUrl, photoCallback);
    }

    public Bitmap getCachedPhoto(long id) {
        return photoCache.get(id);
    }

    public boolean isSearching() {
        return searching;
    }

    public boolean isSelected(long contactId) {
        return selected.get(contactId) != null;
    }

    public void cancel() {
        view.close();
    }

    public void submit() {
        if (selected.size() == 0) {
            view.showToast("请选择至少一个联系人");
            return;
        }

        view.setLoadingDialogVisible(true, "正在提交...");

        List<String> members = new ArrayList<String>();

        // Members go out in ascending snippet id order, the order LongSparseArray keeps its keys,
        // and each phone passes through CommonUtils.removeWhitespace.
        for (int i = 0; i < selected.size(); ++i) {
            ContactSnippet contact = selected.valueAt(i);
            members.add(CommonUtils.removeWhitespace(contact.getPhone()));
        }

        presenter.addMembers(groupId, members, addCallback);
    }
}

/*
 * Shows photo covers grouped by month in a list and loads the covers ten months per page. Month
 * keys come from the cached shoot dates. loadPage turns a page number into a date range and hands
 * it to CoverFileLoaderAgent, and each finished load pulls the month files from CoverDateCache
 * into the list worker. When scrolling stops, the pages under the first and last visible rows are
 * requested if the cache lacks them. Tapping a month's images posts a Bundle with request code 100
 * through EventBus. This activity also subscribes to such Bundles, so a date picked in
 * PhotosOfYearTypeActivity scrolls this list and loads that page.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.cloudphoto.MonthViewDateListWorker;
import com.cn21.ecloud.analysis.bean.CoverFile;
import com.cn21.ecloud.analysis.bean.PhotoCoverList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.cache.CoverDateCache;
import com.cn21.ecloud.cache.PhotoTimeCache;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListFilter;
import com.cn21.ecloud.filemanage.a.CoverFileLoader;
import com.cn21.ecloud.filemanage.fileoperation.agent.CoverFileLoaderAgent;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.base.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PhotosOfMonthTypeActivity extends BaseActivity {
    private static final String TAG = PhotosOfMonthTypeActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photos_of_month_type);

        // registe the eventbus
        EventBus.getDefault().register(this);

        initViews();
        loadData();
        notifyDataSetChanged();

        // select items
        if (selectMonth != null) {
            // selectMonth must hold at least seven characters; its first seven are matched against
            // the month keys. The header count is added because list positions include header
            // views.
            int index = dateListWorker.getGroupPosition(selectMonth.substring(0, 7));
            mListView.setSelection(index + mListView.getHeaderViewsCount());
        }
    }

    private XListView mListView;

    private void initViews() {
        mListView = (XListView) findViewById(R.id.month_photos_list);
        // close pullrefresh
        mListView.setPullRefreshEnable(false);
        mListView.setOnScrollListener(new ScrollListener());
        // listener for button
        findViewById(R.id.back_btn).setOnClickListener(mOnClickListener);
        findViewById(R.id.close_btn).setOnClickListener(mOnClickListener);
        CommonUtils.recordUserAction("SwitchToMonthPhotosActivity", null);
    }

    private void loadData() {
        selectMonth = getIntent().getStringExtra("SelectMonth");

        // The order of the list, and so of the pages, is the order collectMonthKeys returns.
        List<String> shootDates = PhotoTimeCache.getInstance().getShootDates();
        monthKeys = CoverDateCache.getInstance().collectMonthKeys(shootDates);

        // pageNum start from 1
        int pageNum = (selectMonth != null) ? ((monthKeys.indexOf(selectMonth.substring(0, 7)) / 10) + 1) : 1;
        fileLoader = new CoverFileLoaderAgent(getSerialExecutor(), getRequestManager());
        fileFilter = new FileListFilter();
        fileFilter.timeType = 1L;
        fileFilter.pageSize = 10;
        fileFilter.pageNum = pageNum;
        // loadPage indexes monthKeys directly, so it is called only when there is at least one
        // key.
        if (monthKeys.size() > 0) {
            // loadPage writes beginDate and endDate into the filter it receives. It is given
            // fileFilter.copy(), and fileFilter serves as the template for later pages.
            loadPage(fileFilter.copy());
        }
    }

    protected MonthViewDateListWorker dateListWorker;
    protected BaseAdapterWrapper adapter;
    private List<String> monthKeys = new ArrayList<String>();
    private FileListFilter fileFilter;
    private CoverFileLoader fileLoader;
    private HashMap<String, List<CoverFile>> coverFilesByDate = new HashMap<String, List<CoverFile>>();
    private String selectMonth;

    @Override
    public void onDestroy() {
        // unregiste the eventbus
        EventBus.getDefault().unregister(this);
        // Releases the shared cover cache when this screen goes away; PhotosOfYearTypeActivity
        // reads its month keys from the same cache.
        CoverDateCache.releaseInstance();
        super.onDestroy();
    }

    /**
     * The first call builds the worker and adapter over monthKeys; later calls push the latest
     * cover map into the worker and refresh the list.
     */
    private void notifyDataSetChanged() {
        if (adapter == null) {
            dateListWorker = new MonthViewDateListWorker(this, monthKeys, new DateClickListener());
            adapter = new BaseAdapterWrapper(dateListWorker);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(dateListWorker);
        } else {
            dateListWorker.setImagesByDate(coverFilesByDate);
            adapter.notifyDataSetChanged();
        }
    }

    class DateClickListener implements MonthViewDateListWorker.DateClickListener {

        @Override
        public void onDateClick(String date) {
            // switch to year type activity
            Intent intent = new Intent(PhotosOfMonthTypeActivity.this, PhotosOfYearTypeActivity.class);
            intent.putExtra("SelectYear", date);
            startActivity(intent);
        }

        @Override
        public void onImagesClick(String date) {
            // choose the select images
            Bundle bundle = new Bundle();
            // Posts the chosen date with request code 100 for onMainThread subscribers, then
            // closes this screen.
            bundle.putInt("RequestCode", 100);
            bundle.putString("SelectDate", date);
            EventBus.getDefault().post(bundle);
            finish();
        }

    }

    class ScrollListener implements AbsListView.OnScrollListener {
        private int firstVisibleItem;
        private int visibleItemCount;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // scrolling to idle
                int firstIndex = Math.max(0, firstVisibleItem - mListView.getHeaderViewsCount());
                // Example: firstVisibleItem 3, visibleItemCount 5 and one header give firstIndex 2
                // and lastIndex 7, the row just past the last visible one.
                int lastIndex = firstVisibleItem + visibleItemCount - mListView.getHeaderViewsCount();
                // get the items' positions
                if (dateListWorker != null && !monthKeys.isEmpty()) {
                    String monthStr1 = dateListWorker.getDateAt(firstIndex);
                    String monthStr2 = dateListWorker.getDateAt(lastIndex);
                    // When the worker has no date at lastIndex, the last month key stands in, so
                    // endPage becomes the final page.
                    if (TextUtils.isEmpty(monthStr2)) {
                        monthStr2 = monthKeys.get(monthKeys.size() - 1);
                    }
					Logger2.v(TAG, "monthStr1== " + monthStr1 + ", monthStr2== " + monthStr2);

                    // A date missing from monthKeys gives index -1, which maps to page 1.
                    int startPage = monthKeys.indexOf(monthStr1) / fileFilter.pageSize + 1;
                    int endPage = monthKeys.indexOf(monthStr2) / fileFilter.pageSize + 1;
                    // Only pages CoverDateCache does not hold yet are requested; when the first
                    // and last rows fall on different pages, both may load.
                    if (!CoverDateCache.getInstance().hasMonthPage(startPage, fileFilter.pageSize)) {
                        // load the start page
                        FileListFilter loadFileFilter = fileFilter.copy();
                        loadFileFilter.pageNum = startPage;
                        loadPage(loadFileFilter);
                    }
                    if (endPage > 0 && !CoverDateCache.getInstance().hasMonthPage(endPage, fileFilter.pageSize)) {
                        // 跨Page
                        FileListFilter loadFileFilter = fileFilter.copy();
                        loadFileFilter.pageNum = endPage;
                        loadPage(loadFileFilter);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
        }

    }

    private void loadPage(FileListFilter fileFilter) {
        Logger2.v(TAG, "pageNum== " + fileFilter.pageNum);
        String ownerFilter, nameFilter;
        // Example with pageSize 10 and pageNum 2: start 10, end 19. With 15 keys, end is past the
        // list, so the last key (index 14) is used instead.
        int start = ((fileFilter.pageNum - 1) * fileFilter.pageSize);
        int end = (fileFilter.pageNum * fileFilter.pageSize - 1);
        if (end < monthKeys.size()) {
            nameFilter = monthKeys.get(end) + "-01";
        } else {
            nameFilter = monthKeys.get(monthKeys.size() - 1) + "-01";
        }
        // The page's first key with day 31 becomes endDate, and the key at end with day 01 becomes
        // beginDate. start must be below monthKeys.size().
        ownerFilter = monthKeys.get(start) + "-31";
        fileFilter.beginDate = nameFilter;
        fileFilter.endDate = ownerFilter;
        fileLoader.load(fileFilter, new CoverLoadCallback());
    }

    class CoverLoadCallback implements AsyncCallback {

        @Override
        public void onError(Exception e) {
            // nothing
        }

        @Override
        public void onPreExecute() {
            // nothing
        }

        /**
         * Only onPostExecute updates the list; results given to onResult are dropped.
         */
        @Override
        public void onPostExecute(Object result) {
            PhotoCoverList coverList = (PhotoCoverList) result;
            handleCovers(coverList);
        }

        @Override
        public void onResult(Object result) {
            PhotoCoverList coverList = (PhotoCoverList) result;
            ignoreCovers(coverList);
        }

        public void handleCovers(PhotoCoverList coverList) {
            if (coverList != null) {
                // The list is refreshed from CoverDateCache's month files, not from coverList,
                // which only has to be non-null.
                coverFilesByDate = CoverDateCache.getInstance().getMonthFiles();
                notifyDataSetChanged();
            }
        }

        public void ignoreCovers(PhotoCoverList coverList) {
            // currently do nothing
        }

    }

    /********* Event methods BEGIN *************/
    @Subscriber
    public void onMainThread(Bundle eventArgs) {
        // Bundles posted by either photo activity's DateClickListener arrive here; only request
        // code 100 is handled.
        int requestCode = eventArgs.getInt("RequestCode");
        if (requestCode == 100) {
            String selectDate = eventArgs.getString("SelectDate");
            int index = dateListWorker.getGroupPosition(selectDate);
            mListView.setSelection(index + mListView.getHeaderViewsCount());
            // Loads the selected date's page without checking the cache; e.g. index 5 gives 5 / 10
            // + 1 = 1.
            int pageNum = (monthKeys.indexOf(selectDate) / fileFilter.pageSize) + 1;
            FileListFilter fileFilter2 = fileFilter.copy();
            fileFilter2.pageNum = pageNum;
            loadPage(fileFilter2);
        }
    }

    /********* Event methods END *************/

	/********* Button onClick BEGIN BEGIN *************/
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vId = v.getId();
			switch (vId) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.close_btn:
				finish();
				break;

			default:
				break;
			}

		}
	};
	/********* Button onClick END *************/
}

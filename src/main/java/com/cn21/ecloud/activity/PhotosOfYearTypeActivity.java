/*
 * Shows photo covers grouped by year and loads the covers five years per page. It builds its year
 * keys from the month keys already held in CoverDateCache. It pages through them the same way
 * PhotosOfMonthTypeActivity pages months: a page number becomes a date range, CoverFileLoaderAgent
 * loads it, and each finished load pulls the year files from CoverDateCache into the list worker.
 * Scrolling loads uncached pages under the visible rows. Tapping a year posts it back through
 * EventBus with request code 100, and the activity closes.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.cloudphoto.YearViewDateListWorker;
import com.cn21.ecloud.analysis.bean.CoverFile;
import com.cn21.ecloud.analysis.bean.PhotoCoverList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.cache.CoverDateCache;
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

public class PhotosOfYearTypeActivity extends BaseActivity {
    private static final String TAG = PhotosOfYearTypeActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photos_of_month_type);

        initViews();
        loadData();
        notifyDataSetChanged();

        // getPositionOf receives selectYear straight from the intent; the header count is added
        // because list positions include header views.
        int selectIndex = yearDateListWorker.getPositionOf(selectYear);
        mListView.setSelection(selectIndex + mListView.getHeaderViewsCount());
    }


    private XListView mListView;

    private void initViews() {
        mListView = (XListView) findViewById(R.id.month_photos_list);
        mListView.setPullRefreshEnable(false);
        mListView.setOnScrollListener(new ScrollListener());
        // listener for button
        findViewById(R.id.back_btn).setOnClickListener(mOnClickListener);
        findViewById(R.id.close_btn).setOnClickListener(mOnClickListener);
        CommonUtils.recordUserAction("SwitchToYearPhotosActivity", null);
    }

    private void loadData() {
        selectYear = getIntent().getStringExtra("SelectYear");
        // get from the month key cache
        List<String> monthKeys = CoverDateCache.getInstance().getMonthKeys();
        yearKeys = CoverDateCache.getInstance().collectYearKeys(monthKeys);

        // Five keys per page; e.g. index 7 gives 7 / 5 + 1 = 2. A year that is not found (index
        // -1) gives page 1.
        int pageNum = yearKeys.indexOf(selectYear) / 5 + 1;
        fileLoader = new CoverFileLoaderAgent(getSerialExecutor(), getRequestManager());
        fileFilter = new FileListFilter();
        fileFilter.timeType = 2L;
        fileFilter.pageSize = 5;
        fileFilter.pageNum = pageNum;
        // loadPage indexes yearKeys directly, so it runs only when there is at least one key.
        if (yearKeys.size() > 0) {
            loadPage(fileFilter.copy());
        }
    }

    protected YearViewDateListWorker yearDateListWorker;
    protected BaseAdapterWrapper adapter;
    private List<String> yearKeys = new ArrayList<String>();
    private FileListFilter fileFilter;
    private CoverFileLoader fileLoader;
    private HashMap<String, List<CoverFile>> coverFilesByDate = new HashMap<String, List<CoverFile>>();
    private String selectYear;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only the year part of the shared cache; the month data stays for
        // PhotosOfMonthTypeActivity.
        CoverDateCache.getInstance().clearYearCache();
    }

    /**
     * The first call creates the worker and adapter over yearKeys; later calls hand the latest
     * cover map to the worker and refresh the list.
     */
    private void notifyDataSetChanged() {
        if (adapter == null) {
            yearDateListWorker = new YearViewDateListWorker(this, yearKeys, new DateClickListener());
            adapter = new BaseAdapterWrapper(yearDateListWorker);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(yearDateListWorker);
        } else {
            yearDateListWorker.setDateImages(coverFilesByDate);
            adapter.notifyDataSetChanged();
        }
    }

    class DateClickListener implements YearViewDateListWorker.DateClickListener {

        @Override
        public void onDateClick(String date) {
            // choose the select images
            Bundle bundle = new Bundle();
            // PhotosOfMonthTypeActivity's onMainThread takes this Bundle, scrolls to the date and
            // loads its page.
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
                // Example: firstVisibleItem 2, visibleItemCount 4 and one header give firstIndex 1
                // and lastIndex 5.
                int lastIndex = firstVisibleItem + visibleItemCount - mListView.getHeaderViewsCount();
                // get the items' positions
                if (yearDateListWorker != null) {
                    String yearStr1 = yearDateListWorker.getDateAt(firstIndex);
                    String yearStr2 = yearDateListWorker.getDateAt(lastIndex);
                    // When the worker has no date at lastIndex, the last year key stands in, so
                    // endPage becomes the final page.
                    if (TextUtils.isEmpty(yearStr2)) {
                        yearStr2 = yearKeys.get(yearKeys.size() - 1);
                    }
					Logger2.v(TAG, "yearStr1== " + yearStr1 + ", yearStr2== " + yearStr2);

                    // With pageSize 5, indexes 0–4 fall on page 1 and 5–9 on page 2; a key that is
                    // not found maps to page 1.
                    int startPage = yearKeys.indexOf(yearStr1) / fileFilter.pageSize + 1;
                    int endPage = yearKeys.indexOf(yearStr2) / fileFilter.pageSize + 1;
                    // Only pages CoverDateCache does not hold yet are requested.
                    if (!CoverDateCache.getInstance().hasYearPage(startPage, fileFilter.pageSize)) {
                        // load the start page
                        FileListFilter loadFileFilter = fileFilter.copy();
                        loadFileFilter.pageNum = startPage;
                        loadPage(loadFileFilter);
                    }
                    if (endPage > 0 && !CoverDateCache.getInstance().hasYearPage(endPage, fileFilter.pageSize)) {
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
        int start = ((fileFilter.pageNum - 1) * fileFilter.pageSize);
        // Example: pageNum 2 gives start 5 and end 9. With 7 year keys, end is past the list, so
        // the last key (index 6) is used.
        int end = (fileFilter.pageNum * fileFilter.pageSize - 1);
        if (end < yearKeys.size()) {
            nameFilter = yearKeys.get(end) + "-01-01";
        } else {
            nameFilter = yearKeys.get(yearKeys.size() - 1) + "-01-01";
        }
        // Year-wide range: the first key of the page on Dec 31 becomes endDate, and the key at end
        // on Jan 1 becomes beginDate.
        ownerFilter = yearKeys.get(start) + "-12-31";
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
                // Refreshed from CoverDateCache's year files; coverList only has to be non-null.
                coverFilesByDate = CoverDateCache.getInstance().getYearFiles();
                notifyDataSetChanged();
            }
        }

        public void ignoreCovers(PhotoCoverList coverList) {

        }

    }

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

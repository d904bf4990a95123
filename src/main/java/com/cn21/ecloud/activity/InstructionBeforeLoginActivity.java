/*
 * Welcome guide shown before login. A ViewPager pages through full-screen images, a row of dots
 * marks the current page, and on the last page the dots give way to a close button. That button
 * starts the page for the "type" extra and finishes this activity. GuidePagerAdapter creates one
 * ImageView per image id, and DotPageChangeListener updates dot selection, dot layout and the
 * dots/close-button visibility on each page change.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.accountops.tasks.ActivityNavigator;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * 欢迎引导界面
 *
 */
public class InstructionBeforeLoginActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    // 引导界面图片
    private int[] guideImages = new int[]{R.drawable.start_instruction_1, R.drawable.start_instruction_2, R.drawable.start_instruction_3};
    private GuidePagerAdapter guideAdapter;
    private LinearLayout dotsLayout;
    private ImageView dot0, dot1, dot2, dot3;
    private Button closeButton;
    private String loginType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.instruction_before_login);
        initViews();

        // loginType is read after initViews, which is fine because it is only used when close is
        // clicked; it stays null if absent and is passed on as-is.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null)
        {
            loginType = bundle.getString("type");
        }
    }

    private void initViews() {
        findViewById(R.id.instruction_close_btn).setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.instruction_viewpager);
        viewPager.setOnPageChangeListener(new DotPageChangeListener());
        dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
        dot0 = (ImageView) findViewById(R.id.instruction_dots0);
        dot1 = (ImageView) findViewById(R.id.instruction_dots1);
        dot2 = (ImageView) findViewById(R.id.instruction_dots2);
        dot3 = (ImageView) findViewById(R.id.instruction_dots3);
        closeButton = (Button)findViewById(R.id.instruction_close_btn);
        guideAdapter = new GuidePagerAdapter(this, guideImages);
        viewPager.setAdapter(guideAdapter);
        // Page 0's dot is selected here because the listener only updates dots on page changes.
        dot0.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.instruction_close_btn:
                closeAndFinish();
                break;

            default:
                break;
        }
    }

    /**
     * 关闭并且结束当前界面
     */
    private void closeAndFinish()
    {
        // The next page is chosen from loginType; finish then takes the guide out of the back
        // stack.
        ActivityNavigator.startTypedPage(this
                , loginType);
        finish();
    }

    /**
     * GuidePagerAdapter<BR>
     * 创建引导图的Adapter
     *
     */
    class GuidePagerAdapter extends PagerAdapter {
        private int[] imageIds;
        private BaseActivity activity;
        private LinearLayout.LayoutParams layoutParams;

        /**
         * @param activity 当前的Activity对象
         */
        public GuidePagerAdapter(BaseActivity activity, int[] images) {
            this.activity = activity;
            this.imageIds = images;
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
        }

        /**
         * These View-based overloads of PagerAdapter remove exactly the view that instantiateItem
         * returned for the page.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        public void startUpdate(View container) {
        }

        public void finishUpdate(View container) {
        }

        public int getCount() {
            // A null image array yields zero pages instead of failing.
            return imageIds == null ? 0 : imageIds.length;
        }

        public Object instantiateItem(View container, int position) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(imageIds[position]);
            ((ViewPager) container).addView(imageView, 0);
            return imageView;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public class DotPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The selected dot is 27dp wide, other dots wrap content, and spacing uses a 10dp margin.
         */
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(InstructionBeforeLoginActivity.this, 27.0F), LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int dotMargin = CommonUtils.dpToPx(InstructionBeforeLoginActivity.this, 10.0F);

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every selection first hides close and shows the dots; page 2 then reverses this so
            // only the last page shows close.
            closeButton.setVisibility(View.GONE);
            dotsLayout.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    dot0.setSelected(true);
                    // selectedParams and dotParams are shared objects changed per page, so every
                    // dot given dotParams gets identical margins. On page 0 the selected dot has
                    // no margins and the others get a 10dp left margin.
                    selectedParams.setMargins(0, 0, 0, 0);
                    dotParams.setMargins(dotMargin, 0, 0, 0);
                    dot0.setLayoutParams(selectedParams);
                    dot1.setLayoutParams(dotParams);
                    dot2.setLayoutParams(dotParams);
                    dot1.setSelected(false);
                    dot2.setSelected(false);
                    break;

                case 1:
                    // On page 1 the selected middle dot carries 10dp on both sides and the others
                    // none, so spacing comes from the middle dot.
                    selectedParams.setMargins(dotMargin, 0, dotMargin, 0);
                    dotParams.setMargins(0, 0, 0, 0);
                    dot1.setSelected(true);
                    dot0.setSelected(false);
                    dot1.setLayoutParams(selectedParams);
                    dot0.setLayoutParams(dotParams);
                    dot2.setLayoutParams(dotParams);

                    dot2.setSelected(false);
                    break;

                case 2:
                    // Page 2 only changes selection state; the dot layout from the previous page
                    // remains while the dots row is hidden.
                    dot2.setSelected(true);
                    dot1.setSelected(false);
                    dot3.setSelected(false);
                    dotsLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Position 3 only swaps the dots row for the close button, leaving dot
                    // selection unchanged.
                    dotsLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }
}

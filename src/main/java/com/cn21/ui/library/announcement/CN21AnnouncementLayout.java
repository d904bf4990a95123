/*
 * Builds an announcement banner entirely in code: a close button pinned to the right, an optional
 * rounded image on the left, and two lines of text filling the space between. The constructors
 * first read text, image source and image visibility from XML attributes, then initViews creates
 * the children from those values. The setters therefore only touch children once they exist.
 * Clicking the close button hides the whole banner and then notifies an optional CloseListener.
 */
package com.cn21.ui.library.announcement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.ui.library.R;

/**
 * 组件名称：活动公告事件类型自定义view，该类实现显示提示文本和显示图片功能
 */
public class CN21AnnouncementLayout extends RelativeLayout implements View.OnClickListener {
    private TextView textView;
    private String text;
    private ImageView imageView ;
    /**
     * -1 means no image resource; the image then shows imageColor as a flat ColorDrawable.
     */
    private int imageResId;
    private int imageColor;
    /**
     * Read once from attributes to decide the initial visibility; setHasIV changes the child's
     * visibility without updating this field.
     */
    private boolean showImageView ;
    private CloseListener closeListener;

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * {@link #CN21AnnouncementLayout(Context, AttributeSet)
     */
    public CN21AnnouncementLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param attrs   属性集合
     * {@link #CN21AnnouncementLayout(Context, AttributeSet, int)
     */
    public CN21AnnouncementLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context  应用上下文
     * @param attrs    属性集合
     * @param defStyle 样式
     * {@link #initAttributes(Context, AttributeSet, int, int)
     * {@link #initViews()}
     */
    public CN21AnnouncementLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes must be read before initViews, because the children are built from text,
        // imageResId, imageColor and showImageView.
        initAttributes(context, attrs, defStyle, 0);
        initViews();
    }

    /**
     * 初始化属性数组
     * <p>
     * 注：必须调用
     * 1.1 {@link TypedArray#recycle()}
     *
     * @param context  应用上下文
     * @param attrs    属性集合
     * @param defStyle 样式
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CN21AnnouncementLayout, defStyle, defStyleRes);
        text = ta.getString(R.styleable.CN21AnnouncementLayout_cn21Text);
        // cn21ImageSrc may hold a drawable reference or a plain colour. A colour yields no
        // resource id, so the default -1 comes back and the colour is read instead, falling back
        // to the library's default image colour.
        imageResId = ta.getResourceId(R.styleable.CN21AnnouncementLayout_cn21ImageSrc, -1);
        showImageView = ta.getBoolean(R.styleable.CN21AnnouncementLayout_cn21HasIV,true);
        if (imageResId == -1) {
            imageColor = ta.getColor(R.styleable.CN21AnnouncementLayout_cn21ImageSrc, getResources().getColor(R.color.cn21_announcement_default_image_color));
        }
        // Returns the TypedArray to the system; ta must not be read after this.
        ta.recycle();
    }

    public void setText(String text) {
        this.text = text;
        // The field is stored first so createTextView picks up the value if the text view has not
        // been built yet.
        if (textView!=null){
            textView.setText(text);
        }

    }

    public void setImageColor(int imageColor) {
        this.imageColor = imageColor;
        // Setting the id to -1 keeps the fields in colour mode, matching the choice
        // createImageView makes.
        this.imageResId = -1;
        if (imageView!=null){
            imageView.setImageDrawable(new ColorDrawable(this.imageColor));
        }
    }

    /**
     * Only changes the visibility when it differs from the requested state. The call does nothing
     * before the image child exists.
     */
    public void setHasIV(boolean showImageView){
        if (imageView!=null){
            if (!showImageView){
                if (imageView.getVisibility() != View.GONE){
                    imageView.setVisibility(View.GONE);
                }
            }else{
                if (imageView.getVisibility() != View.VISIBLE){
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setImageResourceId(int imageResId) {
        this.imageResId = imageResId;
        if (imageView!=null){
            imageView.setImageResource(this.imageResId);
        }
    }

    /**
     * The bitmap and drawable setters replace the picture directly, without updating imageResId or
     * imageColor.
     */
    public void setImageBitmap(Bitmap bitmap){
        if (imageView!=null){
            imageView.setImageBitmap(bitmap);
        }
    }

    public void setImageDrawable(Drawable drawable){
        if (imageView!=null){
            imageView.setImageDrawable(drawable);
        }
    }

    public ImageView getImageView(){
        return imageView;
    }

    private void initViews() {
        this.setBackgroundColor(getResources().getColor(R.color.cn21_announcement_default_background_color));

        // The text view is positioned by the ids set on the close and image views, so both must
        // keep those ids.
        ImageView closeImageView = createCloseButton();
        imageView = createImageView();
        if (!showImageView){
            imageView.setVisibility(View.GONE);
        }

        textView = createTextView();
        addView(closeImageView);
        if (imageView!=null){
            addView(imageView);
        }

        addView(textView);
    }

    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        // MATCH_PARENT width is narrowed by the LEFT_OF and RIGHT_OF rules, so the text takes the
        // space between the image and the close button. Its left margin reuses the image's
        // right-margin dimension as the gap.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.cn21_announcement_close_iv_id);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.cn21_announcement_show_iv_id);
        lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.cn21_announcement_show_iv_rightMargin);
        textView.setLayoutParams(lp);
        textView.setTextColor(getResources().getColor(R.color.cn21_announcement_default_content_textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.cn21_announcement_content_textSize));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The banner always shows exactly two lines with an ellipsis at the end, so longer text is
        // cut instead of making the banner taller.
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        return textView;
    }

    private ImageView createCloseButton() {
        ImageView imageView = new ImageView(getContext());
        // The close button is square, using one dimension for both width and height.
        LayoutParams lp = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.cn21_announcement_close_iv_width_or_height),
                getResources().getDimensionPixelOffset(R.dimen.cn21_announcement_close_iv_width_or_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.cn21_announcement_close_iv_leftMargin);
        lp.topMargin = lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.cn21_announcement_close_iv_toprightMargin);
        imageView.setLayoutParams(lp);
        imageView.setImageResource(R.drawable.cn21_close_icon);
        imageView.setId(R.id.cn21_announcement_close_iv_id);
        // This layout handles the click itself in onClick, matched by the id set just above.
        imageView.setOnClickListener(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    private RoundCornerImageView createImageView() {
        RoundCornerImageView imageView = new RoundCornerImageView(getContext());
        LayoutParams lp = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.cn21_announcement_show_iv_width_or_height),
                getResources().getDimensionPixelOffset(R.dimen.cn21_announcement_show_iv_width_or_height));
        // Top, bottom and left share one margin and there is no right margin; the text view's left
        // margin provides the gap on that side.
        lp.topMargin = lp.bottomMargin = lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.cn21_announcement_show_iv_toprightbottom);
        imageView.setLayoutParams(lp);

        // Follows the same -1 rule as initAttributes: the resource when one is set, otherwise a
        // block of imageColor.
        if (imageResId != -1) {
            imageView.setImageResource(imageResId);
        } else {
            imageView.setImageDrawable(new ColorDrawable(imageColor));
        }
        imageView.setId(R.id.cn21_announcement_show_iv_id);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        // The banner is hidden before the listener runs, so onClose already sees it GONE.
        if (v.getId() == R.id.cn21_announcement_close_iv_id) {
            setVisibility(View.GONE);
            if (closeListener!=null){
                closeListener.onClose();
            }
        }
    }

    public void setOnCloseClickListener(CloseListener closeListener){
        this.closeListener=closeListener;
    }

    /**
     * Callback for the close button, fired after the banner has been hidden.
     */
    public interface CloseListener{
        void onClose();
    }
}

/*
 * Announcement banner whose children come from the cn21_announcement_view layout rather than being
 * built in code. It reads text, image source and background from the same styleable as
 * CN21AnnouncementLayout. It then inflates the layout into itself and applies those values to the
 * inflated text and image views. Afterwards, the setters update those views directly.
 */
package com.cn21.ui.library.announcement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.ui.library.R;

public class CN21AnnouncementView extends RelativeLayout{

    private String text;
    private int imageResId;
    private TextView textView;
    private ImageView imageView;
    private int imageColor;
    /**
     * Background drawable resource id, or -1 when the attribute is absent or holds a colour.
     */
    private int background;
    /**
     * Used only when background is -1.
     */
    private int backgroundColor;
    private View rootView;

    public CN21AnnouncementView(Context context) {
        this(context, null);
    }

    public CN21AnnouncementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CN21AnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs,defStyleAttr,0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CN21AnnouncementLayout, defStyle, defStyleRes);
        text = ta.getString(R.styleable.CN21AnnouncementLayout_cn21Text);
        imageResId = ta.getResourceId(R.styleable.CN21AnnouncementLayout_cn21ImageSrc, -1);
        if (imageResId == -1) {
            imageColor = ta.getColor(R.styleable.CN21AnnouncementLayout_cn21ImageSrc, getResources().getColor(R.color.cn21_announcement_default_image_color));
        }
        background = ta.getResourceId(R.styleable.CN21AnnouncementLayout_cn21Background, -1);
        if (background == -1) {
            // The background also falls back to the default image colour resource when no value is
            // given.
            backgroundColor = ta.getColor(R.styleable.CN21AnnouncementLayout_cn21Background, getResources().getColor(R.color.cn21_announcement_default_image_color));
        }
        ta.recycle();
        // initView runs here, after recycle, so the children are inflated only once every field is
        // filled.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children to the banner and returns
        // the banner itself, so the background below is set on this view.
        rootView =inflater.inflate(R.layout.cn21_announcement_view,this);
        // The layout must define these ids as a TextView and an ImageView; a missing id gives
        // null, and the setText on the next line throws.
        textView = (TextView) findViewById(R.id.announcement_txt);
        imageView =(ImageView) findViewById(R.id.announcement_show_iv);
        textView.setText(text);
        if (imageResId != -1) {
            imageView.setImageResource(imageResId);
        } else {
            imageView.setImageDrawable(new ColorDrawable(imageColor));
        }
        if (background != -1){
            rootView.setBackgroundResource(background);
        }else{
            rootView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Updates the stored id too, although nothing reads it again after construction.
     */
    public void setImageResourceId(int imageResId) {
        this.imageResId = imageResId;
        if (imageView!=null){
            imageView.setImageResource(this.imageResId);
        }
    }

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

    public void setText(String text) {
        this.text = text;
        if (textView!=null){
            textView.setText(text);
        }

    }
}

/*
 * Vertical letter index for a ListView. onDraw lays out the 27-entry set ('#' plus A–Z), or a
 * 7-entry short set when rows would be shorter than the text, and stores letterHeight and compact.
 * onTouchEvent reads those values to map the touch y to a letter, shows the letter in a hint
 * TextView and scrolls the list through the adapter's SectionIndexer. setListView and setTextView
 * must be called before any touch.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;

public class ContactSideBar extends View {
	private char[] letters;
	private char[] shortLetters;
	private char[] currentLetters;
	private TextView letterHint;
	private ListView listView;
	private float letterHeight;
	private Paint paint;
	private boolean compact = false;
	private Context mContext;
	private SectionIndexer indexer = null;

	private int selectedIndex = -1;

	public ContactSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ContactSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ContactSideBar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		letters = new char[] { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
				'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
				'U', 'V', 'W', 'X', 'Y', 'Z' };
		shortLetters = new char[] { '#', 'A', 'I', 'J', 'R', 'S', 'Z' };
	}

	/**
	 * The adapter must implement SectionIndexer or the cast throws; if the indexer is still null,
	 * it is fetched again on touch.
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
		indexer = (SectionIndexer) listView.getAdapter();
	}

	public void setTextView(TextView letterHint) {
		this.letterHint = letterHint;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (compact)
			currentLetters = shortLetters;
		else
			currentLetters = letters;
		int eventHeight = (int) event.getY();
		// Float division: with letterHeight 20, y = 105 gives index 5, which is 'E' in the full
		// set; rows beyond either end are clamped.
		int index = (int) (eventHeight / letterHeight);
		if (index >= currentLetters.length) {
			index = currentLetters.length - 1;
		} else if (index < 0) {
			index = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			selectedIndex = index;
			invalidate();
			letterHint.getPaint().setFakeBoldText(true);
			letterHint.setText("" + currentLetters[index]);
			letterHint.setVisibility(View.VISIBLE);

			if (indexer == null)
				indexer = (SectionIndexer) listView.getAdapter();
			final int position = indexer
					.getPositionForSection(currentLetters[index]);
			// '#' always jumps to the top; other letters use the indexer's position, and -1 leaves
			// the list where it is.
			final int section = (currentLetters[index] == '#') ? 0 : position;
			if (section != -1)
				listView.setSelection(section);
		} else {
			// Any action other than down or move, such as up or cancel, hides the hint and clears
			// the highlight.
			letterHint.setVisibility(View.INVISIBLE);
			selectedIndex = -1;
			invalidate();
		}
		return true;
	}

	Bitmap indicatorBitmap;

	@Override
	protected void onDraw(Canvas canvas) {
		if (null == indicatorBitmap) {
			indicatorBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.current_char_bg);
		}
		int xMarginBitmapLeft = dipToPx(mContext, 20);
		int xMarginBitmapRight = dipToPx(mContext, 15);

		int bitmapOriginalWidth = indicatorBitmap.getWidth();

		float yBitmapOriginalHeight = indicatorBitmap.getHeight();

		letterHeight = getHeight() * 1.0f / letters.length;

		if (null == paint) {
			paint = new Paint();
			paint.setColor(0xFF7492A5);
			paint.setAntiAlias(true);

			// Paint is built once; its text size is 24 at 1080 pixels or wider, else 16.
			if (AppGlobals.screenWidth >= 1080) {
				paint.setTextSize(24);
			} else {
				paint.setTextSize(16);
			}
			paint.setFakeBoldText(true);

			paint.setTextAlign(Paint.Align.CENTER);

		}
		final float xPos = getWidth() * 1.0f / (2);

		float xBitmapPos = (getWidth() - bitmapOriginalWidth) * 1.0f
				/ (2);

		final Paint.FontMetrics fm = paint.getFontMetrics();
		final float textHeight = fm.bottom - fm.top;
		// If a row is shorter than the font's full height, switch to the short set and spread its
		// 7 letters over the whole height.
		if (letterHeight < textHeight) {
			compact = true;
			currentLetters = shortLetters;
			letterHeight = getHeight() * 1.0f / shortLetters.length;
		} else {
			compact = false;
			currentLetters = letters;
		}

		for (int i = 0; i < currentLetters.length; i++) {
			float offSet = 0;

			if (selectedIndex == i) {
				float yBitmapLength = letterHeight;
				if (yBitmapLength > yBitmapOriginalHeight) {
					offSet = 0.5f * (yBitmapLength - yBitmapOriginalHeight);
				}

				// The indicator sits a third of a row above the selected row's top and is centered
				// horizontally.
				canvas.drawBitmap(indicatorBitmap, xBitmapPos, i * letterHeight
						- letterHeight / 3, paint);

			}

			// Centers the text box in row i: the row bottom (i+1)*h minus half the spare space
			// gives the box bottom, and subtracting fm.bottom gives the baseline.
			final float yPos = ((i + 1) * letterHeight - 0.5f
					* (letterHeight - textHeight)) - fm.bottom; // 文字基线的y坐标
			canvas.drawText(String.valueOf(currentLetters[i]), xPos, yPos,
					paint);

		}

		super.onDraw(canvas);

	}

	public static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 15 dp at density 1.5 gives 22.5 + 0.5 = 23 pixels.
		int pixelValue = (int) (dipValue * scale + 0.5f);
		return pixelValue;
	}
}

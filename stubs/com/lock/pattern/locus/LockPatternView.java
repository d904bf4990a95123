/*
 * A square View that draws a 3x3 grid of cells and records a pattern as the finger touches cells.
 * A touch is caught when it falls within 35% of a cell's size from that cell's centre, and a cell
 * jumped over in a straight line, such as the middle of a row, is added as well. The pattern and
 * the drawn grid are cleared when a touch goes down and again on cancel. The OnPatternListener
 * hears when a touch starts, each time a cell is added (as a copy of the list), and on release
 * either the detected pattern or, if no cell was touched, a clear; a cancelled touch also reports
 * a clear. onDraw uses the pattern, the drawn cells, whether a touch is in progress and
 * displayMode to choose the line colour and each cell's bitmap. Where a cell's bitmap is not set,
 * it draws an outlined circle instead.
 */
package com.lock.pattern.locus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gesture lock pattern widget, which is not served: a View that draws a 3x3 grid
 * of cells, links the cells the finger passes over, and reports the drawn pattern to its
 * {@link OnPatternListener}. A pattern's toString() lists its cells as "(row,column)" pairs.
 */
public class LockPatternView extends View {

    /** How the drawn pattern is shown. */
    public enum DisplayMode {
        Correct,
        Animate,
        Wrong
    }

    /** One cell of the grid, by row and column (0 to 2). */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<Cell>();
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inProgress;
    private float touchX;
    private float touchY;
    private int pathColorCorrect = 0xff3b8fe5;
    private int pathColorWrong = 0xffff0000;
    // Cell images: idle, idle while drawing, idle after a wrong pattern, selected, selected in a
    // wrong pattern.
    private Bitmap idleBitmap;
    private Bitmap idleTouchedBitmap;
    private Bitmap idleWrongBitmap;
    private Bitmap selectedBitmap;
    private Bitmap selectedWrongBitmap;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBitmap(int idleRes, int idleTouchedRes, int idleWrongRes, int selectedRes, int selectedWrongRes) {
        idleBitmap = BitmapFactory.decodeResource(getResources(), idleRes);
        idleTouchedBitmap = BitmapFactory.decodeResource(getResources(), idleTouchedRes);
        idleWrongBitmap = BitmapFactory.decodeResource(getResources(), idleWrongRes);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedRes);
        selectedWrongBitmap = BitmapFactory.decodeResource(getResources(), selectedWrongRes);
        invalidate();
    }

    public void setPathPaintColorCorrect(int color) {
        pathColorCorrect = color;
        invalidate();
    }

    public void setPathPaintColorWrong(int color) {
        pathColorWrong = color;
        invalidate();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /** Clears the pattern now and shows the grid as new. */
    public void clearPattern() {
        removeCallbacks(clearRunnable);
        pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                drawn[row][column] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    /** Clears the pattern after delayMillis, so the drawn pattern stays visible meanwhile. */
    public void clearPattern(long delayMillis) {
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) {
            side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /** The cell whose inner circle holds the point, or null. */
    private Cell cellAt(float x, float y) {
        float size = cellSize();
        if (size <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / size);
        int row = (int) ((y - getPaddingTop()) / size);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        float radius = size * 0.35f;
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // A cell jumped over in a straight line (e.g. the middle of a row) is taken in too.
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int row = last.getRow() + dRow / 2;
                int column = last.getColumn() + dColumn / 2;
                if (!drawn[row][column]) {
                    drawn[row][column] = true;
                    pattern.add(Cell.of(row, column));
                }
            }
        }
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        Cell cell = cellAt(touchX, touchY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                if (cell != null) {
                    addCell(cell);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && cell != null && !drawn[cell.getRow()][cell.getColumn()]) {
                    addCell(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    if (listener != null) {
                        if (pattern.isEmpty()) {
                            listener.onPatternCleared();
                        } else {
                            listener.onPatternDetected(new ArrayList<Cell>(pattern));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        boolean wrong = displayMode == DisplayMode.Wrong;
        if (!pattern.isEmpty()) {
            pathPaint.setColor(wrong ? pathColorWrong : pathColorCorrect);
            pathPaint.setStrokeWidth(size * 0.08f);
            for (int i = 1; i < pattern.size(); i++) {
                Cell from = pattern.get(i - 1);
                Cell to = pattern.get(i);
                canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                        centerX(to.getColumn()), centerY(to.getRow()), pathPaint);
            }
            if (inProgress) {
                Cell last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, pathPaint);
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                Bitmap bitmap;
                if (drawn[row][column]) {
                    bitmap = wrong ? selectedWrongBitmap : selectedBitmap;
                } else if (wrong) {
                    bitmap = idleWrongBitmap;
                } else {
                    bitmap = inProgress ? idleTouchedBitmap : idleBitmap;
                }
                float cx = centerX(column);
                float cy = centerY(row);
                float half = size * 0.35f;
                if (bitmap != null) {
                    Rect dst = new Rect((int) (cx - half), (int) (cy - half), (int) (cx + half), (int) (cy + half));
                    canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
                } else {
                    pathPaint.setColor(drawn[row][column] ? (wrong ? pathColorWrong : pathColorCorrect) : 0xffcccccc);
                    pathPaint.setStrokeWidth(size * 0.02f);
                    canvas.drawCircle(cx, cy, half, pathPaint);
                }
            }
        }
    }
}

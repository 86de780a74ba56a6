/*
 * A horizontal rating row built in code. The constructor adds one equal-width text face for each
 * FACES entry, and select keeps one face highlighted by alpha and reports the choice to both
 * listeners. onDraw draws an optional line across the middle, behind the faces, because children
 * are drawn after the view's own content.
 */
package com.sysafen.documents.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five faces in a row, 0 (worst) to 4 (best). Tapping one selects it and reports the face and the
 * rating (face + 1), with whether it was already selected.
 */
public class SmileRating extends LinearLayout {
    private static final String[] FACES = {">:(", ":(", ":|", ":)", ":D"};

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    private final Paint mLinePaint = new Paint();
    private OnSmileySelectionListener mSmileyListener;
    private OnRatingSelectedListener mRatingListener;
    private boolean mShowLine = true;
    /**
     * Index of the highlighted face, or -1 until the first tap.
     */
    private int mSelected = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default, so without this call the line would never be
        // drawn.
        setWillNotDraw(false);
        mLinePaint.setColor(Color.LTGRAY);
        // The line is 2 dp wide in pixels; for example, density 3 gives a 6 px line.
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        for (int i = 0; i < FACES.length; i++) {
            final int face = i;
            TextView faceView = new TextView(context);
            faceView.setText(FACES[i]);
            faceView.setTextSize(24);
            faceView.setGravity(Gravity.CENTER);
            // Half opacity marks an unselected face.
            faceView.setAlpha(0.5f);
            faceView.setOnClickListener(v -> select(face));
            // A width of 0 with weight 1 gives each of the five faces a fifth of the row.
            addView(faceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void select(int face) {
        // Computed before mSelected changes. Tapping the selected face again re-lights it and
        // reports reselected as true.
        boolean reselected = face == mSelected;
        if (mSelected >= 0) {
            getChildAt(mSelected).setAlpha(0.5f);
        }
        mSelected = face;
        getChildAt(face).setAlpha(1f);
        if (mSmileyListener != null) {
            mSmileyListener.onSmileySelected(face, reselected);
        }
        if (mRatingListener != null) {
            // For example, the middle face, index 2, reports a rating of 3.
            mRatingListener.onRatingSelected(face + 1, reselected);
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        mSmileyListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        mRatingListener = listener;
    }

    /**
     * Whether a line joins the faces behind them.
     */
    public void setShowLine(boolean showLine) {
        mShowLine = showLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowLine) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mLinePaint);
        }
    }
}

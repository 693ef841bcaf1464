/*
 * A ScrollView whose measured height is capped by a maxHeight attribute that is read once from XML
 * at construction, and that cap is then handed to the normal ScrollView measuring on every pass.
 */
package net.cymero.wordcow.panterdialog.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import net.cymero.wordcow.R;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

	public MaxHeightScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode()) {
			readAttributes(context, attrs);
		}
	}

	private void readAttributes(final Context context, final AttributeSet attrs) {
		if (attrs != null) {
			final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
			// A layout that sets no maxHeight gets 200 pixels; when attrs is null or the view is
			// in edit mode, the field keeps its default of 0.
			maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 200);
			typedArray.recycle();
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The parent's height spec is replaced, and AT_MOST lets the content be shorter than
		// maxHeight but never taller.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
	}
}

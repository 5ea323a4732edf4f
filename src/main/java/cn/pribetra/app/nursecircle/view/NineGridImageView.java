/*
 * Lays out up to nine image views as a grid of equal square cells, with a fixed gap between cells
 * and the view's padding around them. An adapter must be set first, because every new image view
 * comes from the adapter's generateImageView. setImagesData then trims the list to nine, gets rows
 * and columns from calculateGridParam, and adds or removes children to match the count. onMeasure
 * derives the cell size from the width and column count, and onLayout has the adapter display each
 * item and places the children row by row. Image views are cached in mImageViewList and reused
 * across calls.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.adapter.NineGridImageViewAdapter;
import cn.pribetra.app.uilts.LogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * |-----|-----|-----|
 * |     |     |     |
 * |-----|-----|-----|
 * |     |     |     |
 * |-----|-----|-----|
 * |     |     |     |
 * |-----|-----|-----|
 */
public class NineGridImageView<T> extends ViewGroup {
    /**
     * STYLE_GRID always uses three columns, while STYLE_FILL uses fewer columns when there are up
     * to four items.
     */
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    private NineGridImageViewAdapter<T> mAdapter;
    private int mGap;
    private int mColumnCount;
    private int mRowCount;
    /**
     * Side length in px of each square cell, computed in onMeasure and read by layoutChildrenView,
     * so layout relies on a prior measure pass.
     */
    private int mGridSize;
    private int mSingleImgSize;//单张图片大小
    private int mShowStyle;
    private List<T> mImgDataList;
    /**
     * Holds every image view ever created; children removed by setImagesData stay here and are
     * handed back by getImageView when the count grows again.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NineGridImageView);
        // The gap comes from styleable index 0 as a pixel dimension truncated to int.
        mGap = (int) array.getDimension(0, 0);
        // -1 means no fixed single-image size, so onMeasure falls back to the normal cell size
        // even for one image.
        mSingleImgSize = array.getDimensionPixelSize(2, -1);
        mShowStyle = array.getInt(1, STYLE_GRID);
        array.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width = specWidth - getPaddingLeft() - getPaddingRight();

        // With no data the view reports a square of the full spec width.
        if (mImgDataList == null || mImgDataList.size() <= 0) {
            setMeasuredDimension(specWidth, specWidth);
            return;
        }

        if (mImgDataList.size() == 1 && mSingleImgSize != -1) {
            mGridSize = mSingleImgSize;
        } else {
            // Only the multi-image path forces CENTER_CROP on the first view; a fixed single image
            // keeps the scale type its adapter gave it.
            mImageViewList.get(0).setScaleType(ImageView.ScaleType.CENTER_CROP);
            // For example, width 720, gap 10 and 3 columns give (720 - 20) / 3 = 233 px per cell.
            mGridSize = (width - mGap * (mColumnCount - 1)) / mColumnCount;
        }

        // Continuing the example, 2 rows give a height of 233 * 2 + 10 = 476 plus the top and
        // bottom padding.
        setMeasuredDimension(specWidth, mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildrenView();
    }

    /**
     * layout children
     */
    private void layoutChildrenView() {
        if (mImgDataList == null) {
            return;
        }
        int length = mImgDataList.size();
        for (int i = 0; i < length; i++) {
            ImageView childrenView = (ImageView) getChildAt(i);
            if (mAdapter != null) {
                // Display runs on every layout pass, so the adapter is asked to show each item
                // again whenever layout happens.
                mAdapter.onDisplayImage(getContext(), childrenView, mImgDataList.get(i));
            }
            int rowNum = i / mColumnCount;
            int columnNum = i % mColumnCount;

            // Item 4 with 3 columns sits at row 1, column 1, so left = (233 + 10) * 1 + left
            // padding.
            int left = (mGridSize + mGap) * columnNum + getPaddingLeft();
            int top = (mGridSize + mGap) * rowNum + getPaddingTop();
            childrenView.layout(left, top, left + mGridSize, top + mGridSize);

        }
    }

    /**
     * 图片数据集合
     */
    public void setImagesData(List imgDataList) {
        if (imgDataList == null || imgDataList.isEmpty()) {
            return;
        }
        //最多9张
        if (imgDataList.size() > 9) {
            imgDataList = imgDataList.subList(0, 9);
        }
        int[] gridParam = calculateGridParam(imgDataList.size(), mShowStyle);
        mRowCount = gridParam[0];
        mColumnCount = gridParam[1];
        // On the first fill every view is added; later calls only add or trim the tail so the
        // existing views are kept.
        if (mImgDataList == null) { //第一次填充
            for (int i = 0; i < imgDataList.size(); i++) {
                ImageView iv = getImageView(i);
                // Without an adapter this returns before mImgDataList is set, so the next call
                // takes the first-fill path again.
                if (iv == null)
                    return;
                addView(iv, generateDefaultLayoutParams());
            }
        } else { //避免重新创建view
            int oldViewCount = mImgDataList.size();
            int newViewCount = imgDataList.size();
            if (oldViewCount > newViewCount) {
                removeViews(newViewCount, oldViewCount - newViewCount);
            } else if (oldViewCount < newViewCount) {
                for (int i = oldViewCount; i < newViewCount; i++) {
                    ImageView iv = getImageView(i);
                    if (iv == null)
                        return;
                    addView(iv, generateDefaultLayoutParams());
                }
            }
        }
        // Assigned only after the views are adjusted, because the branch above needs the old list
        // size.
        mImgDataList = imgDataList;
        requestLayout();
    }

    /**
     * 获取imageView
     */
    private ImageView getImageView(final int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        } else {
            if (mAdapter != null) {
                ImageView imageView = mAdapter.generateImageView(getContext());
                mImageViewList.add(imageView);
                // The listener captures the position but reads mImgDataList when tapped, so it
                // receives whichever list is current then.
                imageView.setOnClickListener((view)->{
                    mAdapter.onItemImageClick(getContext(), position,mImgDataList);
                });
                return imageView;
            } else {
                LogFactory.test("NineGirdImageView","Your must set a NineGridImageViewAdapter for NineGirdImageView");
            }
            return null;
        }
    }

    /**
     * 计算行列数
     */
    protected static int[] calculateGridParam(int size, int mode) {
        // result[0] is the row count and result[1] is the column count.
        int[] result = new int[2];
        switch (mode) {
            case STYLE_FILL:
                // In fill mode 2 items give 1 row of 2, and 3 or 4 items give a 2x2 grid.
                if (size < 3) {
                    result[0] = 1;
                    result[1] = size;
                } else if (size <= 4) {
                    result[0] = 2;
                    result[1] = 2;
                } else {
                    // This is ceiling division by 3, so 7 items give 2 + 1 = 3 rows.
                    result[0] = size / 3 + (size % 3 == 0 ? 0 : 1);
                    result[1] = 3;
                }
                break;
            case STYLE_GRID:
            default:
                // Grid mode always uses 3 columns, so 4 items give 2 rows and the second row has
                // one cell.
                result[0] = size / 3 + (size % 3 == 0 ? 0 : 1);
                result[1] = 3;
                break;
        }
        return result;
    }

    /**
     * This must be set before setImagesData, because getImageView cannot create views without it.
     */
    public void setAdapter(NineGridImageViewAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * These setters do not request layout. Gap and single size take effect at the next measure,
     * and the style takes effect at the next setImagesData.
     */
    public void setGap(int gap) {
        mGap = gap;
    }

    public void setShowStyle(int style) {
        mShowStyle = style;
    }

    public void setSingleImgSize(int size) {
        mSingleImgSize = size;
    }

}

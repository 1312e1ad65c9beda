/*
 * A Gallery whose items recede in depth the farther they sit from its center, with negative
 * spacing and 3000 ms scroll animations. For each child transform it also reports the child's id
 * to the MultiView given to the four-argument constructor.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class MyGallery extends Gallery {

    /**
     * Static, so every instance shares one Camera, and each constructor replaces it.
     */
    private static Camera mCamera;
    MultiView mv;

    public MyGallery(Context context) {
        this(context, null);
        mCamera = new Camera();
        setSpacing(-30);
        setLayoutParams(new Gallery.LayoutParams(60,60));
        setAnimationDuration(3000);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0,null);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle, MultiView mv){
        super(context, attrs, defStyle);
        this.mv=mv;
        mCamera = new Camera();
        setSpacing(-30);
        setLayoutParams(new Gallery.LayoutParams(60,60));
        setAnimationDuration(3000);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
    	if (mv != null) mv.rePage(child.getId());
        int mCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int childWidth = child.getWidth();
        int childHeight = child.getHeight();
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        // Push children further away the farther they are from the center
        float rate=Math.abs((float) (mCenter - childCenter)/ childWidth);
        mCamera.save();
        Matrix matrix = t.getMatrix();
        float zoomAmount = (float) (rate*200.0);
        mCamera.translate(0.0f, 0.0f, zoomAmount);
        mCamera.getMatrix(matrix);
        // Shifting by half the size before and after the camera matrix makes the depth change
        // scale the child about its own center rather than its top-left corner.
        matrix.preTranslate(-(childWidth / 2), -(childHeight / 2));
        matrix.postTranslate(childWidth / 2, childHeight / 2);
        mCamera.restore();
        return true;
    }
}

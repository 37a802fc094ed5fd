// Stand-in for the com.youyi view kit's rounded image view: a plain ImageView, corners are not rounded.
package com.youyi.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context) { super(context); }

    public RoundedImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}

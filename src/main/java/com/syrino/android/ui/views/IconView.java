/*
 * A ShapeableImageView that sizes itself to an icon size and clips to a circle or a rounded
 * square. setIconSize writes the converted pixel size into both layout dimensions. For the square,
 * setShape reads its corner radius from the avatar size stored by setAvatarSize, so setAvatarSize
 * must come first for that radius to apply. Both sizes start at their 24 constants.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.syrino.android.data.constants.AvatarSize;
import com.syrino.android.data.constants.IconSize;
import com.syrino.android.extensions.ImageViewExtensionsKt;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape;

/** An image drawn at one of the icon sizes, as a circle or a rounded square, such as an avatar. */
public class IconView extends ShapeableImageView {
    private IconSize iconSize = IconSize.SIZE_24;
    private AvatarSize avatarSize = AvatarSize.SIZE_24;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IconSize getIconSize() {
        return iconSize;
    }

    /** Sizes the view to the icon size, both sides. */
    public void setIconSize(IconSize size) {
        iconSize = size;
        // The dp value becomes pixels rounded to the nearest whole number: 24 dp at density 2.625
        // is 63 px.
        int pixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.getDp(), getResources().getDisplayMetrics()));
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view not yet in a layout has no params, so new ones are made; setLayoutParams then
        // asks for a new layout.
        if (params == null) params = new ViewGroup.LayoutParams(pixels, pixels);
        params.width = pixels;
        params.height = pixels;
        setLayoutParams(params);
    }

    public void setAvatarSize(AvatarSize size) {
        avatarSize = size;
    }

    public void setShape(SingleAvatarShape shape) {
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder().setAllCorners(new RoundedCornerTreatment());
        if (shape == SingleAvatarShape.CIRCLE) {
            // A relative corner size of 0.5 makes each corner half the side's length, so a square
            // view becomes a circle.
            builder.setAllCornerSizes(new RelativeCornerSize(0.5f));
        } else {
            builder.setAllCornerSizes(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, avatarSize.getCornerRadius(), getResources().getDisplayMetrics()));
        }
        setShapeAppearanceModel(builder.build());
    }

    public void load(String url) {
        ImageViewExtensionsKt.load(this, url, 0);
    }
}

/*
 * Builds and maintains a MaterialButton's background: a RippleDrawable whose content is an
 * InsetDrawable around a LayerDrawable of two MaterialShapeDrawables, a highlight stroke under the
 * stroked, tinted container, and whose ripple mask is a third shape that is not inset. Public
 * fields carry the style inputs, and updateBackground turns them into a new drawable tree and
 * installs it on the button by reflection. The two getters find shapes by layer index, so later
 * updates reach drawables only after updateBackground has run.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public final class MaterialButtonHelper {

    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearanceModel;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTintList;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public MaterialShapeDrawable maskDrawable;

    /**
     * Root last installed by updateBackground; while it is null, both getters return null.
     */
    public RippleDrawable rippleBackground;
    public int rippleElevation;

    public boolean useColorHighlight = false;

    /**
     * When true, setInsets changes the inset fields and padding but does not rebuild the
     * background.
     */
    public boolean backgroundSet = false;
    public boolean checkable = false;
    public boolean checked;
    public boolean enabled = true;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    // The mask is the third layer when present, otherwise the second one.
    public final Shapeable getStrokeDrawable() {
        // The ripple that updateBackground builds has two layers, content then mask, so this
        // returns maskDrawable. With no background, or only one layer, it returns null.
        return rippleBackground != null && rippleBackground.getNumberOfLayers() > 1
                ? rippleBackground.getNumberOfLayers() > 2
                ? (Shapeable) (rippleBackground.getDrawable(2))
                : (Shapeable) (rippleBackground.getDrawable(1))
                : null;
    }

    // Layer 0 of the inset layer list is the highlight stroke, layer 1 the background.
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean forceStroke) {
        // forceStroke true yields the highlight stroke shape and false the container; the result
        // is null before any background exists.
        return ((rippleBackground != null) && (rippleBackground.getNumberOfLayers() > 0))
                ? ((MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) (rippleBackground.getDrawable(0)))
                        .getDrawable())
                .getDrawable(
                    !forceStroke ? 1 : 0
                ))
                : null;
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        // Keeps the container, highlight stroke and ripple mask on one outline. With no background
        // yet, only the field changes, and the next rebuild uses it.
        final MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        final MaterialShapeDrawable materialShapeDrawableStroke = getMaterialShapeDrawable(true);
        if (materialShapeDrawableStroke != null) {
            materialShapeDrawableStroke.setShapeAppearanceModel(shapeAppearanceModel);
        }
        final Shapeable strokeDrawable = getStrokeDrawable();
        if (strokeDrawable != null) {
            strokeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void setInsets(int newInsetTop, int newInsetBottom) {
        final MaterialButton button = this.button;
        // Padding is read before the rebuild and set explicitly afterwards, so the result is the
        // old padding shifted by the inset change, whatever the rebuild does.
        final int firstPaddingInPixels = ViewCompat.getPaddingStart(button);
        final int firstPadding = button.getPaddingTop();
        final int secondPaddingInPixels = ViewCompat.getPaddingEnd(button);
        final int secondPadding = button.getPaddingBottom();
        final int oldInsetTop = this.insetTop;
        final int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;

        if (!this.backgroundSet) {
            this.updateBackground();
        }
        // Only vertical padding moves, by the inset delta, so content stays put inside the shape:
        // top padding 12, with inset top going from 6 to 10, becomes 16.
        ViewCompat.setPaddingRelative(
            button,
            firstPaddingInPixels,
            firstPadding + newInsetTop - oldInsetTop,
            secondPaddingInPixels,
            secondPadding + newInsetBottom - oldInsetBottom
        );
    }

    public final void updateBackground() {
        final MaterialShapeDrawable container = new MaterialShapeDrawable(this.shapeAppearanceModel);
        final MaterialButton button = this.button;
        container.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(container, this.backgroundTintList);
        final var backgroundColor = this.backgroundTintMode;
        if (backgroundColor != null) {
            DrawableCompat.setTintMode(container, backgroundColor);
        }
        // Stroke width and color of the background layer.
        final float containerStrokeWidth = this.strokeWidth;
        final ColorStateList containerStrokeColor = this.strokeColor;
        // The new stroke color takes effect for the current drawable state.
        container.setStroke(containerStrokeWidth, containerStrokeColor);

        final MaterialShapeDrawable mask = new MaterialShapeDrawable(this.shapeAppearanceModel);
        // Tint 0 is fully transparent, so this layer shows only its stroke, in colorSurface or
        // transparent.
        mask.setTint(0);
        final float maskStrokeWidth = this.strokeWidth;
        // colorSurface is the color attribute resolved against the button.
        final int maskStrokeColor = this.useColorHighlight
                ? MaterialColors.getColor(button, com.google.android.material.R.attr.colorSurface)
                : Color.TRANSPARENT;
        final ColorStateList maskStrokeColors = ColorStateList.valueOf(maskStrokeColor);
        mask.setStroke(maskStrokeWidth, maskStrokeColors);
        this.maskDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        // -1 is opaque white; the ripple is clipped by the mask's alpha, so the whole shape can
        // ripple.
        DrawableCompat.setTint(maskDrawable, -1);
        final var color = RippleUtils.sanitizeRippleDrawableColor(
            this.rippleColor
        );

        // Index 0 is the highlight stroke and index 1 the container, which are the indices
        // getMaterialShapeDrawable reads.
        final var drawables = new Drawable[] {mask, container};
        final LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // maskDrawable stays outside this inset, so the ripple mask spans the full bounds while
        // the fill and strokes are inset.
        final InsetDrawable inset = new InsetDrawable(
            layerDrawable,
            this.insetLeft,
            this.insetTop,
            this.insetRight,
            this.insetBottom
        );
        this.rippleBackground = new RippleDrawable(color, inset, maskDrawable);
        setInternalBackground(button, this.rippleBackground);
        // Syncs the new container with the button's current drawable state, so state-dependent
        // tint and stroke colors are right at once.
        final var card = this.getMaterialShapeDrawable(false);
        if (card != null) {
            card.setElevation(rippleElevation);
            card.setState(button.getDrawableState());
        }

    }

    public final void updateStrokeColors() {
        // This local 0 (transparent) shadows the field, so the highlight stroke gets the same
        // colors updateBackground gives it.
        int strokeColor = 0;
        final var card = this.getMaterialShapeDrawable(false);
        final var mask = this.getMaterialShapeDrawable(true);
        // Does nothing before a background exists; the highlight stroke changes only when the
        // container is found too.
        if (card != null) {
            final float cardStrokeWidth = strokeWidth;
            final ColorStateList cardStrokeColor = this.strokeColor;
            card.setStroke(cardStrokeWidth, cardStrokeColor);
            if (mask != null) {
                final float maskStrokeWidth = strokeWidth;
                final int maskStrokeColor = this.useColorHighlight
                        ? MaterialColors.getColor(button, com.google.android.material.R.attr.colorSurface)
                        : strokeColor;
                final ColorStateList maskStrokeColors = ColorStateList.valueOf(maskStrokeColor);
                mask.setStroke(maskStrokeWidth, maskStrokeColors);
            }
        }
    }

    /** MaterialButton's own background setter, which it keeps to its package. */
    static void setInternalBackground(MaterialButton button, Drawable background) {
        try {
            // getDeclaredMethod sees only methods declared on MaterialButton itself; a missing
            // method, an IllegalAccessException or an exception thrown by the setter becomes an
            // IllegalStateException.
            java.lang.reflect.Method setter = MaterialButton.class.getDeclaredMethod("setInternalBackground", Drawable.class);
            setter.setAccessible(true);
            setter.invoke(button, background);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * A TextView that sets its typeface at construction from a text_typeface attribute, mapping the
 * four TypefaceValue codes to fonts from FontUtils. Both shorter constructors chain into the
 * three-argument one, so each instance runs init once, and in the layout editor the typeface is
 * left untouched. With no attributes, or when the attribute yields no font, the FZ_LT font is
 * used.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;

import com.evlenix.postal.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * TextView 自定义
 * isInEditMode 要写在每个函数，而并不是构造函数中
 *
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * Limits annotated ints to the four TypefaceValue codes for lint only, since SOURCE retention
     * keeps nothing at runtime.
     */
    @IntDef(value = {
            TypefaceValue.FZ_LT_BOLD,
            TypefaceValue.FZ_LT,
            TypefaceValue.DIN_BOLD,
            TypefaceValue.PF_SC,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeFace {
    }

    public static class TypefaceValue {
        /**
         * The switch in typefaceFromAttrs compares the attribute's integer with these codes, e.g.
         * a stored value of 2 selects the DIN bold font.
         */
        public static final int FZ_LT_BOLD = 0;
        public static final int FZ_LT = 1;
        public static final int DIN_BOLD = 2;
        public static final int PF_SC = 3;
    }

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            Typeface typeface = null;

            if (attrs != null) {
                // The typeface is resolved before recycle, because the TypedArray must not be read
                // after it is returned.
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
                typeface = typefaceFromAttrs(context, ta);
                ta.recycle();
            }

            // Reached when attrs is null, e.g. from new CustomTextView(context).
            if (typeface == null) {
                typeface = FontUtils.getFzlt();
            }
            setTypeface(typeface);
        }
    }

    /**
     * A missing value, an unknown value, or a null from FontUtils all end in FontUtils.getFzlt().
     */
    private Typeface typefaceFromAttrs(Context context, TypedArray ta) {

        Typeface typeface = null;

        if (ta.hasValue(R.styleable.CustomTextView_text_typeface)) {
            // The FZ_LT fallback given here never applies, because hasValue has already confirmed
            // the attribute is present.
            @CustomTextView.TypeFace int typefaceValue = ta.getInt(R.styleable.CustomTextView_text_typeface, TypefaceValue.FZ_LT);

            switch (typefaceValue) {
                case TypefaceValue.FZ_LT_BOLD:
                    typeface = FontUtils.getFzltBold();
                    break;

                case TypefaceValue.FZ_LT:
                    typeface = FontUtils.getFzlt();
                    break;

                case TypefaceValue.DIN_BOLD:
                    typeface = FontUtils.getDinBold();
                    break;

                case TypefaceValue.PF_SC:
                    typeface = FontUtils.getPfScSemi();
                    break;

                default:
                    typeface = FontUtils.getFzlt();
            }
        }
        if (typeface == null) {
            typeface = FontUtils.getFzlt();
        }
        return typeface;
    }
}

/*
 * Reads attribute values during XML resource inflation, pairing a TypedArray with the
 * XmlPullParser it was obtained from. Each getter first asks hasAttribute whether the raw XML
 * carries the attribute in the Android namespace. If it does not, the getter returns its default,
 * or null, so the TypedArray is read only for attributes actually written. Colors may be inline
 * values or references to color resources.
 */
package unnamed;

import androidx.core.content.res.ColorStateListInflaterCompat;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public abstract class XmlAttributeUtils {
    public static boolean getBooleanAttr(TypedArray arr, XmlPullParser parser, String attr, int theIndex, boolean theDefaultValue) {
        if (!hasAttribute(parser, attr)) {
            return theDefaultValue;
        }
        return arr.getBoolean(theIndex, theDefaultValue);
    }

    public static int getColorAttr(TypedArray arr, XmlPullParser parser, String attr, int theIndex, int theDefaultValue) {
        if (!hasAttribute(parser, attr)) {
            return theDefaultValue;
        }
        return arr.getColor(theIndex, theDefaultValue);
    }

    public static ColorStateList getColorStateListAttr(TypedArray arr, XmlPullParser parser, Resources.Theme theme, String attr, int theIndex) {
        if (!hasAttribute(parser, attr)) {
            return null;
        }
        TypedValue value = new TypedValue();
        arr.getValue(theIndex, value);
        // TypedValue type 2 is an unresolved theme-attribute reference, which cannot become a
        // color list, so it raises.
        if (value.type == 2) {
            throw new UnsupportedOperationException("Failed to resolve attribute at index " + theIndex + ": " + value);
        }
        // Types 28 through 31 are TypedValue's color-integer range. Such a value becomes a
        // one-color list from value.data; anything else is inflated as a color-state-list resource
        // using the theme.
        boolean isColorValue = value.type >= 28 && value.type <= 31;
        return isColorValue ? toColorStateList(value) : ColorStateListInflaterCompat.inflate(arr.getResources(), arr.getResourceId(theIndex, 0), theme);
    }

    public static ColorStateList toColorStateList(TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    /**
     * Never returns null: a missing attribute, or a resource that ComplexColor.load cannot give,
     * falls back to a plain color built from theDefaultValue.
     */
    public static ComplexColor getComplexColorAttr(TypedArray arr, XmlPullParser parser, Resources.Theme theme, String attr, int theIndex, int theDefaultValue) {
        if (hasAttribute(parser, attr)) {
            TypedValue value = new TypedValue();
            arr.getValue(theIndex, value);
            boolean isColorValue = value.type >= 28 && value.type <= 31;
            if (isColorValue) {
                return ComplexColor.ofColor(value.data);
            }
            ComplexColor complexColor = ComplexColor.load(arr.getResources(), arr.getResourceId(theIndex, 0), theme);
            if (complexColor != null) {
                return complexColor;
            }
        }
        return ComplexColor.ofColor(theDefaultValue);
    }

    public static TypedArray obtainStyledAttrs(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, attributes resolve from resources alone; with one, theme references
        // resolve too, with no default style attribute or resource (both 0).
        return theme == null ? res.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static boolean hasAttribute(XmlPullParser parser, String arg) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", arg) != null;
    }

    public static float getFloatAttr(TypedArray arr, XmlPullParser parser, String attr, int theIndex, float theDefaultValue) {
        if (!hasAttribute(parser, attr)) {
            return theDefaultValue;
        }
        return arr.getFloat(theIndex, theDefaultValue);
    }

    public static int getIntAttr(TypedArray arr, XmlPullParser parser, String attr, int theIndex, int theDefaultValue) {
        if (!hasAttribute(parser, attr)) {
            return theDefaultValue;
        }
        return arr.getInt(theIndex, theDefaultValue);
    }
}

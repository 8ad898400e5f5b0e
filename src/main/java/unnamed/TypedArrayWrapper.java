/*
 * Wraps a styled-attribute TypedArray together with its Context so that colors, drawables and
 * fonts are loaded through AppCompat and ResourcesCompat instead of the raw platform lookup. A
 * wrapper is created by one of the static obtain methods, its getters read attributes by styleable
 * index, and recycle is called once reading is done, after which the wrapper is not to be used.
 * Most getters pass straight through to the TypedArray.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TypedArrayWrapper {
   public final Context context;
   public final TypedArray typedArray;
   /**
    * Created on the first getFont call and reused for every later one, so a wrapper allocates at
    * most one TypedValue.
    */
   public TypedValue cachedValue;

   public TypedArrayWrapper(Context context, TypedArray typedArray) {
      this.context = context;
      this.typedArray = typedArray;
   }

   /**
    * Reads the attributes defined by a style resource, with no XML attribute set involved.
    */
   public static TypedArrayWrapper obtainStyled(Context context, int styleResId, int[] styleableId) {
      TypedArray typedArray = context.obtainStyledAttributes(styleResId, styleableId);
      return new TypedArrayWrapper(context, typedArray);
   }

   public static TypedArrayWrapper obtainStyledFromSet(Context context, AttributeSet set, int[] styleableId) {
      TypedArray typedArray = context.obtainStyledAttributes(set, styleableId);
      return new TypedArrayWrapper(context, typedArray);
   }

   /**
    * Values come from the attribute set first, then the theme attribute defStyleAttr, then the
    * style defStyleRes; zero for either disables that source.
    */
   public static TypedArrayWrapper obtainStyledFromSetRange(
      Context context, AttributeSet set, int[] styleableId, int defStyleAttr, int defStyleRes) {
      TypedArray typedArray = context.obtainStyledAttributes(set, styleableId, defStyleAttr, defStyleRes);
      return new TypedArrayWrapper(context, typedArray);
   }

   public boolean getBoolean(int index, boolean defValue) {
      return this.typedArray.getBoolean(index, defValue);
   }

   public int getColor(int index, int defValue) {
      return this.typedArray.getColor(index, defValue);
   }

   /**
    * A resource reference is resolved through AppCompatResources first. With no reference or a null
    * result, the TypedArray's own value is used.
    */
   public ColorStateList getColorStateList(int index) {
      if (this.typedArray.hasValue(index)) {
         int resourceId = this.typedArray.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList colorStateList = AppCompatResources.getColorStateList(this.context, resourceId);
            if (colorStateList != null) {
               return colorStateList;
            }
         }
      }

      return this.typedArray.getColorStateList(index);
   }

   public float getDimension(int index, float defValue) {
      return this.typedArray.getDimension(index, defValue);
   }

   /**
    * Truncates the pixel value, unlike getDimensionPixelSize, which rounds and makes a nonzero
    * dimension at least one pixel.
    */
   public int getDimensionPixelOffset(int index, int defValue) {
      return this.typedArray.getDimensionPixelOffset(index, defValue);
   }

   public int getDimensionPixelSize(int index, int defValue) {
      return this.typedArray.getDimensionPixelSize(index, defValue);
   }

   /**
    * When the attribute references a resource, AppCompatResources' result is returned even if null.
    * Only other values fall back to the TypedArray.
    */
   public Drawable getDrawable(int index) {
      if (this.typedArray.hasValue(index)) {
         int resourceId = this.typedArray.getResourceId(index, 0);
         if (resourceId != 0) {
            return AppCompatResources.getDrawable(this.context, resourceId);
         }
      }

      return this.typedArray.getDrawable(index);
   }

   /**
    * Unlike getDrawable, a value that is not a resource reference gives null rather than a
    * fallback, and the drawable comes from ResourceManagerInternal.
    */
   public Drawable getDrawableIfPresent(int index) {
      if (this.typedArray.hasValue(index)) {
         int resourceId = this.typedArray.getResourceId(index, 0);
         if (resourceId != 0) {
            return ResourceManagerInternal.get().getDrawable(this.context, resourceId);
         }
      }

      return null;
   }

   public float getFloat(int index, float defValue) {
      return this.typedArray.getFloat(index, defValue);
   }

   /**
    * With no resource reference the result is null and ResourcesCompat is not called. fontCallback
    * is handed to ResourcesCompat, which reports the loaded font through it.
    */
   public Typeface getFont(int index, int style, ResourcesCompat.FontCallback fontCallback) {
      int resId = this.typedArray.getResourceId(index, 0);
      if (resId == 0) {
         return null;
      } else {
         if (this.cachedValue == null) {
            this.cachedValue = new TypedValue();
         }

         TypedValue typedValue = this.cachedValue;
         return ResourcesCompat.getFont(this.context, resId, typedValue, style, fontCallback);
      }
   }

   public int getInt(int index, int defValue) {
      return this.typedArray.getInt(index, defValue);
   }

   public int getInteger(int index, int defValue) {
      return this.typedArray.getInteger(index, defValue);
   }

   /**
    * Also accepts match_parent and wrap_content, returned as their ViewGroup.LayoutParams
    * constants.
    */
   public int getLayoutDimension(int index, int defValue) {
      return this.typedArray.getLayoutDimension(index, defValue);
   }

   public int getResourceId(int index, int defValue) {
      return this.typedArray.getResourceId(index, defValue);
   }

   /**
    * Null when the attribute is not defined.
    */
   public String getString(int index) {
      return this.typedArray.getString(index);
   }

   public CharSequence getText(int index) {
      return this.typedArray.getText(index);
   }

   public CharSequence[] getTextArray(int index) {
      return this.typedArray.getTextArray(index);
   }

   public TypedArray getTypedArray() {
      return this.typedArray;
   }

   public boolean hasValue(int index) {
      return this.typedArray.hasValue(index);
   }

   public TypedValue peekValue(int index) {
      return this.typedArray.peekValue(index);
   }

   /**
    * Returns the underlying TypedArray to the system; no getter, nor the array returned by
    * getTypedArray, may be used afterwards.
    */
   public void recycle() {
      this.typedArray.recycle();
   }
}

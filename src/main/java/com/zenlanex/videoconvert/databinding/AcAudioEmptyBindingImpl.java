/*
 * Concrete binding for ac_audio_empty that collects the root LinearLayout and four id-bearing
 * views into an array and passes them to the parent constructor in the order the parent expects.
 * The layout has no variables, so invalidateAll only sets a dirty flag and requests a rebind,
 * executeBindings only clears it, and hasPendingBindings reports it.
 */
package com.zenlanex.videoconvert.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

public class AcAudioEmptyBindingImpl extends AcAudioEmptyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 4, and slot 0 is kept for the root, which is why the array size at
        // construction is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.it_toolbar, 1);
        sViewsWithIds.put(R.id.minute, 2);
        sViewsWithIds.put(R.id.seconds, 3);
        sViewsWithIds.put(R.id.go, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AcAudioEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the four mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AcAudioEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // go comes first in the parent's order and reads bindings[4] because R.id.go maps to 4.
        // Each index must follow the table above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.zenlanex.videoconvert.toolbar.CommonHeader) bindings[1]
            , (com.zenlanex.videoconvert.ui.widget.QNumberPicker) bindings[2]
            , (com.zenlanex.videoconvert.ui.widget.QNumberPicker) bindings[3]
            );
        // The root LinearLayout is kept only here; its marker tag is cleared and this binding is
        // then stored on the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough with no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and reports true without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag, under the same lock the other flag methods use. The flag field's
     * all-ones starting value is replaced by invalidateAll during construction.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

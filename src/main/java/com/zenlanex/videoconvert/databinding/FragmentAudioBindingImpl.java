/*
 * Concrete binding for the thirteen-view screen. Thirteen ids map to slots 1 to 13, and
 * mapBindings fills a 14-slot array with the root LinearLayout in slot 0. The private constructor
 * casts every other slot to TextView and passes them in the parent's alphabetical parameter order.
 * There are no variables or observed fields, so after construction marks the binding dirty,
 * executeBindings only clears the flag.
 */
package com.zenlanex.videoconvert.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

public class FragmentAudioBindingImpl extends FragmentAudioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot order here, starting with ivSetting and ivVip, differs from the alphabetical
        // parameter order of the parent constructor.
        sViewsWithIds.put(R.id.ivSetting, 1);
        sViewsWithIds.put(R.id.ivVip, 2);
        sViewsWithIds.put(R.id.ivCaiJian, 3);
        sViewsWithIds.put(R.id.ivTiQu, 4);
        sViewsWithIds.put(R.id.ivPinJie, 5);
        sViewsWithIds.put(R.id.ivLuYin, 6);
        sViewsWithIds.put(R.id.ivWenZi, 7);
        sViewsWithIds.put(R.id.ivToMp3, 8);
        sViewsWithIds.put(R.id.ivToAcc, 9);
        sViewsWithIds.put(R.id.ivToWma, 10);
        sViewsWithIds.put(R.id.ivToM4a, 11);
        sViewsWithIds.put(R.id.ivToWav, 12);
        sViewsWithIds.put(R.id.ivToFlac, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the highest slot, 13 for ivToFlac, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: the first argument, ivCaiJian, is slot 3, the fourth, ivSetting, is slot 1, and
        // the seventh, ivToFlac, is slot 13. Since all are TextViews, a wrong index would not fail
        // a cast and would silently bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and schedules the first rebind, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

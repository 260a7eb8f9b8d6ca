/*
 * Concrete binding for ac_audio_fade that maps the root NestedScrollView and 13 id-bearing views
 * into an array and passes them to the parent constructor by position. The layout has no variables
 * or expressions. invalidateAll sets a dirty flag and requests a rebind, executeBindings only
 * clears it, and hasPendingBindings reports whether it is set. The id table is built once per
 * class load.
 */
package com.zenlanex.videoconvert.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

public class AcAudioFadeBindingImpl extends AcAudioFadeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 13 and slot 0 is the root. For example, R.id.music_play_progress
        // maps to 4, so bindings[4] becomes musicPlayProgress.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.it_toolbar, 1);
        sViewsWithIds.put(R.id.play, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.music_play_progress, 4);
        sViewsWithIds.put(R.id.start_time, 5);
        sViewsWithIds.put(R.id.end_time, 6);
        sViewsWithIds.put(R.id.in_sub, 7);
        sViewsWithIds.put(R.id.in_nums, 8);
        sViewsWithIds.put(R.id.in_add, 9);
        sViewsWithIds.put(R.id.out_sub, 10);
        sViewsWithIds.put(R.id.out_nums, 11);
        sViewsWithIds.put(R.id.out_add, 12);
        sViewsWithIds.put(R.id.go, 13);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public AcAudioFadeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the 13 mapped slots plus the root. A new id in the table needs this count raised
        // as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AcAudioFadeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // endTime comes first in the parent's alphabetical order and reads bindings[6] because
        // R.id.end_time maps to 6. Every index here must match the table, or a cast fails or a
        // same-typed view is swapped.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.zenlanex.videoconvert.toolbar.CommonHeader) bindings[1]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The root NestedScrollView is kept only here. Its marker tag is cleared, and then this
        // binding is stored on the root.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first executeBindings is scheduled.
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

    /**
     * Reports true for any id without storing a value, since there are no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, so changes in observed fields never cause a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag, under the same lock as invalidateAll and hasPendingBindings. The
     * flag's all-ones starting value is replaced during construction.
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

/*
 * Concrete binding for ac_video_picker that also manages the nested CommonLytEmptyBinding from an
 * include. mapBindings fills nine slots: the root, the include and seven id views. The child is
 * then linked as a contained binding, and invalidation, pending checks, lifecycle owner and
 * execution are all forwarded to it. Bit 0 of mDirtyFlags records a change in emptyRoot and bit 1
 * a full rebind. executeBindings clears both and runs the child's pending bindings.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

public class AcVideoPickerBindingImpl extends AcVideoPickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots match the mapBindings count. setIncludes under index 0 means the include sits
        // directly in the root; it is tagged common_lyt_empty and stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"common_lyt_empty"},
            new int[] {1},
            new int[] {R.layout.common_lyt_empty});
        // Id slots start at 2 because slot 0 is the root and slot 1 is the include, so
        // common_status_bar is bindings[2] and rcv_picked is bindings[8].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.common_status_bar, 2);
        sViewsWithIds.put(R.id.it_toolbar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tv_next, 5);
        sViewsWithIds.put(R.id.rv_medias, 6);
        sViewsWithIds.put(R.id.ll_sure, 7);
        sViewsWithIds.put(R.id.rcv_picked, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public AcVideoPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AcVideoPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0 for emptyRoot. The views follow parameter order: llSure is
        // bindings[7] and tvTitle is bindings[4].
        super(bindingComponent, root, 1
            , (cn.vellavex.h5lib.statusbar.view.StatusBarHeightView) bindings[2]
            , (com.zenlanex.videoconvert.databinding.CommonLytEmptyBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Links emptyRoot to this binding so the child's rebind requests go through this one.
        setContainedBinding(this.emptyRoot);
        // This root must be a RelativeLayout, unlike the LinearLayout roots elsewhere.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so both sides rebind on the next pass.
        emptyRoot.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when only the child has work pending, even though this binding's own flags
        // are zero.
        if (emptyRoot.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout follows the same lifecycle.
        emptyRoot.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is emptyRoot, matching the 1 passed to the super constructor.
            case 0 :
                return onChangeEmptyRoot((com.zenlanex.videoconvert.databinding.CommonLytEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyRoot(CommonLytEmptyBinding EmptyRoot, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of all fields
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears the flags before running the child, so a change raised during the child's
        // execution sets a fresh flag rather than being lost.
        ViewDataBinding.executeBindingsOn(emptyRoot);
    }
    /**
     * Starts with every bit set, so both the child and the full-rebind bit count as pending until
     * the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyRoot
        flag 1 (0x2L): null
    flag mapping end*/
}

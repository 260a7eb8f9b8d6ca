/*
 * Concrete binding for ac_lptq. It finds the root and six id-bearing views with a single
 * mapBindings call and passes them to AcLptqBinding in constructor-parameter order. There are no
 * variables or observed fields, so the dirty flag only tracks a pending rebind that
 * executeBindings clears.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

public class AcLptqBindingImpl extends AcLptqBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for each view id. Slot 0 is the root, so it_toolbar is bindings[1] and tv_done
     * is bindings[6].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.it_toolbar, 1);
        sViewsWithIds.put(R.id.fl_preview_video, 2);
        sViewsWithIds.put(R.id.vv_preview_video, 3);
        sViewsWithIds.put(R.id.iv_video_first_frame, 4);
        sViewsWithIds.put(R.id.iv_review_bitmap, 5);
        sViewsWithIds.put(R.id.tv_done, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AcLptqBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AcLptqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow parameter order: flPreviewVideo is bindings[2] and vvPreviewVideo is
        // bindings[3]. If the two orders drift apart, the wrong view is stored or a cast fails.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.zenlanex.videoconvert.toolbar.CommonHeader) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.VideoView) bindings[3]
            );
        // The layout root must be a LinearLayout for this cast to succeed.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single full-rebind bit. requestRebind defers executeBindings, which
                // clears it.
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
        // Reports every variable id as accepted without keeping it.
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
    /**
     * All bits start set, so a pending rebind is reported from construction onward.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

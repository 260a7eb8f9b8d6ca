/*
 * Concrete binding for ac_audio_store. It resolves the root and eleven id-bearing views in one
 * mapBindings pass and feeds them to the abstract class's constructor. With no variables and no
 * observed fields, the mDirtyFlags bookkeeping only records whether a rebind is pending, and
 * executeBindings just clears it.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

public class AcAudioStoreBindingImpl extends AcAudioStoreBinding {

    /**
     * There are no included layouts, so mapBindings resolves views by id only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
     * it_toolbar lands in bindings[1] and multi_next in bindings[11].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.it_toolbar, 1);
        sViewsWithIds.put(R.id.rg_media, 2);
        sViewsWithIds.put(R.id.rbn_media_library, 3);
        sViewsWithIds.put(R.id.rbn_media_down, 4);
        sViewsWithIds.put(R.id.rbn_media_record, 5);
        sViewsWithIds.put(R.id.rbn_media_all, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
        sViewsWithIds.put(R.id.single_next, 8);
        sViewsWithIds.put(R.id.ll_multi, 9);
        sViewsWithIds.put(R.id.pickd, 10);
        sViewsWithIds.put(R.id.multi_next, 11);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AcAudioStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 plus eleven ids at 1 to 11. A smaller count would leave
        // slots out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AcAudioStoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views follow the abstract constructor's parameter order, not slot order. For
        // example, llMulti comes from bindings[9] and rbnMediaAll from bindings[6]. Changing one
        // order without the other passes the wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.zenlanex.videoconvert.toolbar.CommonHeader) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        // The cast requires the layout's root to be a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding as the root's tag so the binding can be looked up again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for a full rebind. requestRebind then schedules executeBindings,
                // which clears it.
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
        // Any variable id is reported as set, even though nothing is stored.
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
     * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
     * invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

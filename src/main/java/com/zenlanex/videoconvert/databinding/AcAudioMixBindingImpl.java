/*
 * Connects the views of its layout to typed fields. A static id-to-slot table drives mapBindings
 * over the root, which fills a 22-slot array, and the private constructor casts each slot into the
 * superclass fields. The one piece of shared state is mDirtyFlags, guarded by this: invalidateAll
 * sets it and asks for a rebind, and executeBindings only clears it, since no variables or
 * observed fields are bound.
 */
package com.zenlanex.videoconvert.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

public class AcAudioMixBindingImpl extends AcAudioMixBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 21, with slot 0 left for the root, so the count passed to
        // mapBindings must stay one above the highest slot; adding an id means raising 22 as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.it_toolbar, 1);
        sViewsWithIds.put(R.id.name_1, 2);
        sViewsWithIds.put(R.id.audio_1, 3);
        sViewsWithIds.put(R.id.start_time_1, 4);
        sViewsWithIds.put(R.id.end_time_1, 5);
        sViewsWithIds.put(R.id.voice_bar_1, 6);
        sViewsWithIds.put(R.id.voice_1, 7);
        sViewsWithIds.put(R.id.name_2, 8);
        sViewsWithIds.put(R.id.audio_2, 9);
        sViewsWithIds.put(R.id.start_time_2, 10);
        sViewsWithIds.put(R.id.end_time_2, 11);
        sViewsWithIds.put(R.id.voice_bar_2, 12);
        sViewsWithIds.put(R.id.voice_2, 13);
        sViewsWithIds.put(R.id.radio_group, 14);
        sViewsWithIds.put(R.id.ll_recycler, 15);
        sViewsWithIds.put(R.id.check_mix, 16);
        sViewsWithIds.put(R.id.mp3_play, 17);
        sViewsWithIds.put(R.id.bar_start_time, 18);
        sViewsWithIds.put(R.id.bar_progress, 19);
        sViewsWithIds.put(R.id.bar_end_time, 20);
        sViewsWithIds.put(R.id.go, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AcAudioMixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns a 22-element array: the root at index
        // 0 plus 21 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AcAudioMixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass in its parameter order, not slot order: the first argument is
        // slot 3 (R.id.audio_1) and the last is slot 12 (R.id.voice_bar_2). A view whose type
        // differs from its cast throws ClassCastException, and the 0 is the count of observed
        // local fields.
        super(bindingComponent, root, 0
            , (com.zenlanex.videoconvert.ui.widget.AudioEditorBar) bindings[3]
            , (com.zenlanex.videoconvert.ui.widget.AudioEditorBar) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.SeekBar) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (com.zenlanex.videoconvert.toolbar.CommonHeader) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.SeekBar) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag now that the slots are filled.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests sees a fully built
        // binding.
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
        // Ignores both arguments and returns true for every id, so nothing is stored.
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
            // Only resets the flag; no view is written, so a rebind leaves every view unchanged.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

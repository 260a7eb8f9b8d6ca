/*
 * Concrete binding for ac_audio_clip that gathers the root plus 27 id-bearing views into one array
 * and hands them to the parent constructor by position. The layout has no variables or
 * expressions, so the dirty-flag bookkeeping has nothing to apply. invalidateAll sets a flag and
 * asks for a rebind, executeBindings only clears that flag, and hasPendingBindings reports whether
 * it is still set. The static id table is filled once when the class loads and is shared by all
 * instances.
 */
package com.zenlanex.videoconvert.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

public class AcAudioClipBindingImpl extends AcAudioClipBinding  {

    /**
     * Stays null because the layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
     * take slots 1 through 27. For example, R.id.save goes to 27, so bindings[27] becomes the save
     * field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.it_toolbar, 1);
        sViewsWithIds.put(R.id.adv_audio, 2);
        sViewsWithIds.put(R.id.start_time, 3);
        sViewsWithIds.put(R.id.pickd_time, 4);
        sViewsWithIds.put(R.id.end_time, 5);
        sViewsWithIds.put(R.id.start_sub, 6);
        sViewsWithIds.put(R.id.start_nums, 7);
        sViewsWithIds.put(R.id.start_add, 8);
        sViewsWithIds.put(R.id.end_sub, 9);
        sViewsWithIds.put(R.id.end_nums, 10);
        sViewsWithIds.put(R.id.end_add, 11);
        sViewsWithIds.put(R.id.voice, 12);
        sViewsWithIds.put(R.id.voice_bar, 13);
        sViewsWithIds.put(R.id.speed, 14);
        sViewsWithIds.put(R.id.speed_bar, 15);
        sViewsWithIds.put(R.id.radio_group, 16);
        sViewsWithIds.put(R.id.radio_0, 17);
        sViewsWithIds.put(R.id.radio_1, 18);
        sViewsWithIds.put(R.id.radio_2, 19);
        sViewsWithIds.put(R.id.radio_3, 20);
        sViewsWithIds.put(R.id.tvAudioName, 21);
        sViewsWithIds.put(R.id.bar_progress, 22);
        sViewsWithIds.put(R.id.bar_start_time, 23);
        sViewsWithIds.put(R.id.bar_end_time, 24);
        sViewsWithIds.put(R.id.mp3_play, 25);
        sViewsWithIds.put(R.id.delete, 26);
        sViewsWithIds.put(R.id.save, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AcAudioClipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the 27 mapped slots plus the root at slot 0. Adding an id with a higher slot
        // without raising this count would leave the array too short for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private AcAudioClipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot in sViewsWithIds. For example, advAudio is the first
        // view argument and reads bindings[2] because R.id.adv_audio maps to 2. A wrong index
        // either throws ClassCastException or silently picks another view of the same type. The 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.zenlanex.videoconvert.ui.widget.MyAudioEditView) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.zenlanex.videoconvert.toolbar.CommonHeader) bindings[1]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.SeekBar) bindings[13]
            );
        // The root RelativeLayout sits in slot 0 and is kept only here, not in the parent class.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag the layout root carries; setRootTag then stores this binding on
        // the root so it can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables that need their own flags.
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
     * Reports success for any variable id without storing anything, since the layout declares no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returning false means no field change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so the only work is clearing the flag under the same
     * lock that invalidateAll and hasPendingBindings use. The flag field starts with all bits set,
     * but the constructor's invalidateAll replaces that with 0x1 before any binding runs.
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

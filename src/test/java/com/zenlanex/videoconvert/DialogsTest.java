/*
 * Drives the file-name editor dialog from DialogMgr in a bare activity and checks what its
 * callback receives. editorWith shows the dialog, checks the default name is prefilled and
 * replaces it with the test's text. Each test then taps OK or cancel and inspects the named and
 * cancelled fields that the callback writes. JUnit builds a new instance for each test, so both
 * fields start as null and false.
 */
package com.zenlanex.videoconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.until.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Set only by onOk, so a null value afterwards shows that no name was handed out.
     */
    private String named;
    private boolean cancelled;

    /** The editor dialog the audio pages open, shown, with the name typed in. */
    private KAlertDialog editorWith(String typed) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KAlertDialog dialog = DialogMgr.get().createEditorDialog(activity, "请输入文件名", "clip", "mp3", new DialogMgr.EditorCallback() {
            @Override
            public void onOk(KAlertDialog dialog, String text) {
                named = text;
            }

            @Override
            public void onCancle(KAlertDialog dialog) {
                cancelled = true;
            }
        });
        dialog.show();
        EditText name = dialog.findViewById(R.id.et_name);
        assertEquals("clip", name.getText().toString());
        name.setText(typed);
        return dialog;
    }

    @Test
    public void editorHandsTheTypedNameToItsCaller() {
        // The spaces around the name are typed on purpose: the callback must receive the trimmed
        // text.
        KAlertDialog dialog = editorWith(" my song ");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("my song", named);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editorCancelHandsNoName() {
        KAlertDialog dialog = editorWith("my song");
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertTrue(cancelled);
        assertNull(named);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editorRefusesANameThatIsTaken() throws Exception {
        File taken = new File(AppConfig.AUDIO_DIR, "taken.mp3");
        // mkdirs returns false when the folder already exists, so either outcome is accepted.
        assertTrue(taken.getParentFile().mkdirs() || taken.getParentFile().isDirectory());
        assertTrue(taken.createNewFile());
        // Typing "taken" with the "mp3" extension passed to the editor matches the file created
        // just above in the audio folder.
        KAlertDialog dialog = editorWith("taken");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertNull(named);
        // A refused name keeps the dialog open so the user can type another one, and the callback
        // is not called.
        assertTrue(dialog.isShowing());
        assertEquals("该名称已经存在，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}

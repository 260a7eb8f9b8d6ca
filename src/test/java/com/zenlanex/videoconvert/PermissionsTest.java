/*
 * Exercises the permissions library's request flow: a builder or the static request starts
 * PermissionsActivity, which asks the system and reports back to a callback. Tests take the intent
 * started from a host activity and build PermissionsActivity from it. They then act as the system
 * by calling onRequestPermissionsResult and by granting permissions on the shadow application.
 * result stays null until the callback fires, and flow keeps the controller from deniedDialog so
 * that a test can pause and resume it as if returning from settings. The strict variant adds an
 * all-files access step before the normal request.
 */
package com.zenlanex.videoconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import cn.torretia.permissions.R;
import cn.torretia.permissions.ui.PermissionsActivity;
import kotlin.Unit;
import permission.PermissionRequester;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private AppCompatActivity host;
    /**
     * Boxed so that null means not answered yet, which differs from a false answer.
     */
    private Boolean result;
    private ActivityController<PermissionsActivity> flow;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The flow the builder starts, up to the system request. */
    private ActivityController<PermissionsActivity> startedFlow() {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, during which the activity makes its system request;
        // the shadow records it for the check below.
        ActivityController<PermissionsActivity> flow = Robolectric.buildActivity(PermissionsActivity.class, started).setup();
        assertEquals(CAMERA[0], shadowOf(flow.get()).getLastRequestedPermission().requestedPermissions[0]);
        return flow;
    }

    private Dialog deniedDialog() {
        PermissionRequester.create().setPermissions("拍摄视频", Collections.singletonList(CAMERA[0])).build()
                .request(host, granted -> { result = granted; return Unit.INSTANCE; });
        flow = startedFlow();
        // A denial does not call back; instead a dialog appears that names the purpose given to
        // setPermissions.
        flow.get().onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvContent)).getText().toString().contains("拍摄视频"));
        assertNull(result);
        return dialog;
    }

    @Test
    public void grantedRequestCallsOnGranted() {
        boolean[] granted = {false};
        // The static form starts its flow only after the looper is idled, which is why the idle
        // comes before startedFlow.
        PermissionRequester.request(host.getSupportFragmentManager(), () -> granted[0] = true, CAMERA);
        ShadowLooper.idleMainLooper();
        ActivityController<PermissionsActivity> flow = startedFlow();
        // An explanation dialog is shown together with the system request.
        TextView explanation = ShadowDialog.getLatestDialog().findViewById(R.id.tvPreposition);
        assertTrue(explanation.getText().toString().startsWith("权限说明"));

        // The shadow application is granted as well, so the held state matches the GRANTED result
        // passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        flow.get().onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);
        // After calling back with a grant, the activity finishes itself.
        assertTrue(flow.get().isFinishing());
    }

    @Test
    public void deniedRequestAnswersFalse() {
        Dialog dialog = deniedDialog();
        // The break button ends the flow with a false answer.
        dialog.findViewById(R.id.tvBreak).performClick();
        assertEquals(false, result);
        // Turned on later in the system settings: the next request asks the system again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        PermissionRequester.create().setPermissions("拍摄视频", Collections.singletonList(CAMERA[0])).build()
                .request(host, granted -> { result = granted; return Unit.INSTANCE; });
        startedFlow().get().onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(true, result);
    }

    @Test
    public void deniedDialogOpensTheAppSettingsPage() {
        Dialog dialog = deniedDialog();
        // The OK button sends the user to this app's details page in system settings; the callback
        // still has not fired.
        dialog.findViewById(R.id.tvOk).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.zenlanex.videoconvert", settings.getDataString());
        assertNull(result);
        // Back from settings with the permission on: the flow re-checks and answers true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // This uses the flow saved by deniedDialog: resuming alone, with no new result passed in,
        // is what produces the true answer.
        flow.pause().resume();
        assertEquals(true, result);
    }

    /** The tool tabs ask for storage with an empty list, as they do before Android 11. */
    @Test
    public void anEmptyListAsksForStorage() {
        PermissionRequester.create().withExplanation("我们需要您的存储权限", Collections.emptyList()).build()
                .request(host, granted -> { result = granted; return Unit.INSTANCE; });
        PermissionsActivity flow = Robolectric.buildActivity(PermissionsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // An empty list becomes the two legacy storage permissions, read before write.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(flow).getLastRequestedPermission().requestedPermissions));
    }

    /**
     * Sets the all-files access app-op for this app's uid and package on the shadow AppOpsManager.
     */
    private static void setAllFilesAccess(Application app, int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void strictRequestAsksAllFilesAccessFirst() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        // MODE_IGNORED counts as all-files access not granted, so the strict flow stops before any
        // system request.
        setAllFilesAccess(app, AppOpsManager.MODE_IGNORED);
        PermissionRequester.create().setPermissions("上传图片", Collections.singletonList(CAMERA[0])).setStrict()
                .request(host, granted -> { result = granted; return Unit.INSTANCE; });
        ActivityController<PermissionsActivity> flow = Robolectric.buildActivity(PermissionsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // No system prompt yet: the strict flow first shows an alert asking for all-files access.
        assertNull(shadowOf(flow.get()).getLastRequestedPermission());
        AlertDialog allFiles = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button leads to the all-files access settings screen; idling the looper
        // lets the click's work run.
        allFiles.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(flow.get()).getNextStartedActivity().getAction());

        // Back from settings with all-files access: the system request follows.
        setAllFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        flow.pause().resume();
        assertEquals(CAMERA[0], shadowOf(flow.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Only the system request has been made, and with no result passed in the callback stays
        // silent.
        assertNull(result);
    }
}

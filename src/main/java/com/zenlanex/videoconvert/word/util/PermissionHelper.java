/*
 * Runtime-permission and launch helpers for activities. The three request methods share one
 * pattern: they call back through PermissionCallback at once if the permissions are already held;
 * otherwise they show a PermissionExplainDialog, store it in the static rationaleDialog and ask
 * through PermissionRequester. Its callbacks dismiss whatever dialog is stored at that moment and
 * then either call back or show a toast. On Android R and later, all-files access is checked with
 * isExternalStorageManager, and when it is missing the system settings screen opens instead of the
 * callback running. startWordService gates the overlay service on UserSettings.isVip3 and on the
 * overlay permission.
 */
package com.zenlanex.videoconvert.word.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.heaven.rxpermissions.PermissionRequester;
import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.word.dialog.PermissionExplainDialog;
import com.zenlanex.videoconvert.word.dialog.PermissionHintDialog;
import com.zenlanex.videoconvert.word.service.WordService;

import java.util.List;

public class PermissionHelper {
    /**
     * Shared by all request methods; a newer request replaces the reference, so a callback from an
     * older request dismisses the newest dialog.
     */
    public static PermissionExplainDialog rationaleDialog;

    /**
     * Linear scan of the installed package list; a null or empty name, or an empty list, gives
     * false.
     */
    public static final boolean isPackageInstalled(Context ctx, String pkgName) {
        if (pkgName != null && !pkgName.isEmpty()) {
            PackageManager pm = ctx .getPackageManager();
            List<PackageInfo> info = pm.getInstalledPackages(0);
            if (info == null || info.isEmpty()) {
                return false;
            }
            for (int i = 0; i < info.size(); i++) {
                if (pkgName.equals(info.get(i).packageName)) {
                    return true;
                }
            }

        }
        return false;
    }

    public static void requestCameraAndAudio(Activity acitvity, PermissionCallback callback) {
        // From R on, broad storage access comes from all-files access rather than the storage
        // runtime permissions, so both this check and the requested array depend on the SDK level.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            if (ContextCompat.checkSelfPermission(acitvity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    &&ContextCompat.checkSelfPermission(acitvity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    &&Environment.isExternalStorageManager()) {
                callback.onGranted();
                return;
            }
        }else {
            if (ContextCompat.checkSelfPermission(acitvity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    &&ContextCompat.checkSelfPermission(acitvity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    &&ContextCompat.checkSelfPermission(acitvity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    &&ContextCompat.checkSelfPermission(acitvity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
                return;
            }
        }

        // Only the time of the request is stored; unlike the other two request methods, this one
        // shows the dialog and requests on every call, with no waiting period.
        acitvity.getSharedPreferences("cw_permission", 0).edit().putLong("last_permission_cw", System.currentTimeMillis()).commit();
        PermissionExplainDialog explainDialog = new PermissionExplainDialog(acitvity, "1.相机权限：用于拍摄视频操作\n2.麦克风权限：用于录制视频文件\n3.存储权限：用于保存视频等文件\n");
        rationaleDialog = explainDialog;
        explainDialog.show();
        PermissionRequester.request((FragmentActivity) acitvity, new PermissionRequester.Callback() {
            @Override 
            public void onGranted() {
                Dialog dialog = rationaleDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Here the runtime permissions are granted but all-files access is still missing,
                // so the settings screen opens and the callback is not called; the caller has to
                // run the request again after the user returns.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R && !Environment.isExternalStorageManager()){
                    Intent intent=new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    acitvity.startActivity(intent);
                    return;
                }
                callback.onGranted();
            }

            @Override 
            public void onDenied(String str) {
                Dialog dialog = rationaleDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An empty denial message falls back to a fixed hint asking the user to enable the
                // permissions in settings.
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(acitvity, "需要相机、麦克风,请前往权限设置界面开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(acitvity, str, Toast.LENGTH_SHORT).show();
                }
            }
        }, Build.VERSION.SDK_INT>=Build.VERSION_CODES.R
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    public static void requestAudioAndStorage(final Activity activity, PermissionCallback callback) {

        // Without all-files access, the method stops after opening settings even if the audio
        // permission is not held yet, and nothing is called back.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            if (!Environment.isExternalStorageManager()){
                Intent intent=new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
        }

        // Each permission must be granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED){
            callback.onGranted();
            return;
        }


        // Each method keeps its own preference file and key; the value starts at 0 when nothing
        // was saved.
        long last_permission_rw = activity.getSharedPreferences("rw_permission", 0).getLong("last_permission_rw", 0L);
        // 172800000 ms is 48 hours. Example: a first call sees a stored value of 0, so it saves
        // the current time and asks; a second call one hour later finds an elapsed 3600000, below
        // the limit, so only the toast shows.
        if (System.currentTimeMillis() - last_permission_rw >= 172800000) {
            // The time is saved before asking, so the waiting period starts whether the user
            // grants or denies.
            activity.getSharedPreferences("rw_permission", 0).edit().putLong("last_permission_rw", System.currentTimeMillis()).commit();
            PermissionExplainDialog rationaleDialog1 = new PermissionExplainDialog(activity, "1.录音权限：用于录制音频文件\n2.存储权限：用于保存及获取录音等文件\n");
            rationaleDialog = rationaleDialog1;
            rationaleDialog1.show();
            PermissionRequester.request((FragmentActivity) activity, new PermissionRequester.Callback() {
                @Override 
                public void onGranted() {
                    Dialog dialog = rationaleDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    callback.onGranted();
                }

                @Override
                public void onDenied(String str) {
                    Dialog dialog = rationaleDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (TextUtils.isEmpty(str)) {
                        Toast.makeText(activity, "需要相机、麦克风、存储权限,请前往权限设置界面开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                    }
                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(activity, "需要录音、存储权限,请前往权限设置界面开启权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as requestAudioAndStorage, limited to the two storage permissions and using its
     * own timestamp key.
     */
    public static void requestWriteStorage(final Activity activity, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            if (!Environment.isExternalStorageManager()){
                Intent intent=new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED){
            callback.onGranted();
            return;
        }

        long last_permission_w = activity.getSharedPreferences("w_pewrmission", 0).getLong("last_permission_w", 0L);
        if (System.currentTimeMillis() - last_permission_w >= 172800000) {
            activity.getSharedPreferences("w_pewrmission", 0).edit().putLong("last_permission_w", System.currentTimeMillis()).commit();
            PermissionExplainDialog rationaleDialog1 = new PermissionExplainDialog(activity, "1.存储权限：用于获取录音文件等\n");
            rationaleDialog = rationaleDialog1;
            rationaleDialog1.show();
            PermissionRequester.request((FragmentActivity) activity, new PermissionRequester.Callback() {
                @Override
                public void onGranted() {
                    Dialog dialog = rationaleDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    callback.onGranted();
                }

                @Override
                public void onDenied(String str) {
                    Dialog dialog = rationaleDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (TextUtils.isEmpty(str)) {
                        Toast.makeText(activity, "需要相机、麦克风、存储权限,请前往权限设置界面开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(activity, "需要存储权限,请前往权限设置界面开启权限", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Only success is reported here; a denial shows a toast and never reaches this interface.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Settings.canDrawOverlays needs API 23. Request code 1001 comes back to the activity's
     * onActivityResult, and the method does nothing when the permission is already held.
     */
    @TargetApi(23)
    public static void requestOverlayPermission(Activity activity){
        if (!Settings.canDrawOverlays(activity)){
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            activity.startActivityForResult(intent,1001);
        }
    }

    @TargetApi(23)
    public static boolean hasOverlayPermission(Activity activity){
        return Settings.canDrawOverlays(activity);
    }

    /**
     * The isVip3 check comes first: when it fails, VipActivity opens and nothing else happens.
     * With overlay permission, the model goes out as the "wordModel" extra that WordService reads.
     * Without it, a hint dialog leads to the overlay settings and the service is not started in
     * this call.
     */
    public static void startWordService(Activity activity, WordModel model, FragmentManager supportFragmentManager){
        if (!UserSettings.INSTANCE.isVip3()){
            Intent intent = new Intent(activity, VipActivity.class);
            activity.startActivity(intent);
            return;
        }

        if (hasOverlayPermission(activity)){
            Intent intent1 = new Intent(activity, WordService.class);
            intent1.putExtra("wordModel",model);
            activity.startService(intent1);
        }else {
            PermissionHintDialog permissionHintDialog = new PermissionHintDialog(activity, new PermissionHintDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    requestOverlayPermission(activity);
                }
            });

            permissionHintDialog.show();
        }
    }


    /**
     * getLaunchIntentForPackage gives null when the package is not installed or has no launch
     * activity, and then the toast shows.
     */
    public static final void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "未安装此应用", Toast.LENGTH_SHORT).show();
        }
    }

}

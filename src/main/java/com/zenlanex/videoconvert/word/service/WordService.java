/*
 * Shows a draggable floating window above other apps for the WordModel passed in the start intent.
 * Each start command stores the model in a static field and rebuilds the overlay: a ParentView
 * wrapping a full-size WordView is added to the WindowManager with params from
 * WindowParamsFactory, replacing any overlay already shown. Dragging the parent moves the window
 * by changing the stored layoutParams x and y and calling updateViewLayout. The WordView action
 * callback removes the overlay and stops the service.
 */
package com.zenlanex.videoconvert.word.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.word.view.ParentView;
import com.zenlanex.videoconvert.word.view.WindowParamsFactory;
import com.zenlanex.videoconvert.word.view.WordView;

public class WordService extends Service {
    private static final String TAG = "WordService";

    /**
     * Static, so it keeps the model of the latest start command; addOverlay reads it when building
     * the WordView, so it must be set before that call.
     */
    public static WordModel currentModel;
    private WordView wordView;
    private ParentView parentView;

    // 使用LayoutParams来处理window的显示
    private WindowManager.LayoutParams  layoutParams;
    // 使用WindowManager来添加悬浮窗body
    private WindowManager windowManager;


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no model, so the overlay is only rebuilt for a real start request;
        // the return value is the base Service default either way.
        if (intent!=null){
            currentModel = (WordModel)intent.getSerializableExtra("wordModel");
            addOverlay();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Every call builds a fresh view tree and fresh layout params; the earlier parent is removed
     * from the window and has its children removed.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addOverlay() {
        if (windowManager!=null){
            windowManager = null;
        }
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The old parent must be detached from the window before a new one is added, or two
        // overlays would stay on screen.
        if (parentView!=null){
            windowManager.removeView(parentView);
            parentView.removeAllViews();
            parentView = null;
        }
        LinearLayout.LayoutParams wordLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        parentView = new ParentView(getApplicationContext());

        wordView = new WordView(getApplicationContext(), currentModel,new WordView.ActionListener() {
            @Override
            public void onAction() {
                closeOverlay(WordService.this);
            }
        });


        parentView.addView(wordView,wordLayoutParam);

        // Drag handling sits on the parent, so the window moves as one unit with the WordView
        // inside it.
        parentView.setOnTouchListener(new DragTouchListener());

        if (layoutParams!=null){
            layoutParams = null;
        }
        layoutParams = WindowParamsFactory.createLayoutParams(getApplicationContext());

        // The window is shown only once all three pieces exist; otherwise any partial overlay is
        // torn down.
        if (windowManager!=null&&parentView!=null&&layoutParams!=null){
            windowManager.addView(parentView,layoutParams);
        }else {
            removeOverlay();
        }

    }

    /**
     * Does nothing unless a parent is attached; after removal the service stops itself, while
     * layoutParams and windowManager keep their last values.
     */
    private void removeOverlay(){
        if (windowManager!=null&&parentView!=null){
            windowManager.removeView(parentView);
            parentView = null;
            stopSelf();
        }
    }

    public static void closeOverlay(WordService wordService){
        wordService.removeOverlay();
    }

    public static WindowManager.LayoutParams getWindowParams(WordService wordService){
        return wordService.layoutParams;
    }
    public static WindowManager getWindowManager(WordService wordService){
        return wordService.windowManager;
    }


    /**
     * Tracks the last raw screen pointer position and moves the window by the difference on each
     * move event.
     */
    public class DragTouchListener implements View.OnTouchListener{
        private int lastX;
        private int lastY;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are screen-based, so the delta stays correct while the
                    // window itself moves. Example: down at x 100 and a move to 130 give xDistance
                    // 30, so params.x grows by 30 and lastX becomes 130.
                    int xDistance = (int) event.getRawX() - lastX;
                    int yDistance = (int) event.getRawY() - lastY;
                    lastX = lastX + xDistance;
                    lastY = lastY + yDistance;

                    getWindowParams(WordService.this).x = getWindowParams(WordService.this).x + xDistance;
                    getWindowParams(WordService.this).y = getWindowParams(WordService.this).y + yDistance;
                    getWindowManager(WordService.this).updateViewLayout(v,getWindowParams(WordService.this));
                    break;
            }
            // Returning false does not consume the event, so the touched view still gets its own
            // touch handling.
            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}

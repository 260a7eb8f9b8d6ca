/*
 * Binds saved text entries into list rows showing title, content, creation time and a character
 * count, with a toggled menu row offering edit, rename and delete. Edit and rename open the same
 * editing dialog; delete asks for confirmation, removes the stored rows and posts a refresh event
 * on EventBus instead of changing this adapter's list. Three further actions are forwarded to a
 * WordListener with the row position and model.
 */
package com.zenlanex.videoconvert.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.event.RefreshEvent;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.word.dialog.CommonDialog2;
import com.zenlanex.videoconvert.word.dialog.WordEditDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class WordAdapter extends BaseQuickAdapter<WordModel, BaseViewHolder> {

    private Context mContext;
    private WordListener wordListener;
    private FragmentManager fragmentManager;
    public WordAdapter(Context context,int layoutResId, List<WordModel> data,WordListener wordListener,FragmentManager fragmentManager) {
        super(layoutResId, data);
        this.mContext=context;
        this.wordListener=wordListener;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public void convert(BaseViewHolder helper, WordModel model) {
        ImageView iv_more = helper.getView(R.id.iv_more);
        LinearLayout ll_more = helper.getView(R.id.ll_more);

        TextView tv_edit = helper.getView(R.id.tv_edit);
        TextView tvRename = helper.getView(R.id.tvRename);
        TextView tv_delete = helper.getView(R.id.tv_delete);

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_contact = helper.getView(R.id.tv_contact);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_size = helper.getView(R.id.tv_size);


        TextView tv_show = helper.getView(R.id.tv_show);
        TextView tv_popup = helper.getView(R.id.tv_popup);
        TextView tv_camera = helper.getView(R.id.tv_camera);

        tv_title.setText(model.getTitle());
        tv_contact.setText(model.getContent());
        tv_time.setText(model.getCreate_time());
        // Counts the characters of the trimmed content already put into tv_contact, so leading and
        // trailing spaces are left out.
        tv_size.setText(tv_contact.getText().toString().trim().length()+"字");

        iv_more.setOnClickListener(v-> {
                // The menu row flips between shown and hidden on each tap of the more icon, and
                // every menu action hides it again.
                if (ll_more.isShown()){
                    ll_more.setVisibility(View.GONE);
                }else {
                    ll_more.setVisibility(View.VISIBLE);
                }
        });

         //修改
        tv_edit.setOnClickListener(v->{
            ll_more.setVisibility(View.GONE);
            WordEditDialog editDialog=new WordEditDialog(mContext,model,fragmentManager);
            editDialog.show();
        } );

        // Opens the same dialog with the same arguments as the edit action.
        tvRename.setOnClickListener(v->{
            ll_more.setVisibility(View.GONE);
            WordEditDialog editDialog=new WordEditDialog(mContext,model,fragmentManager);
            editDialog.show();
        } );
         //删除
        tv_delete.setOnClickListener(v->{
            ll_more.setVisibility(View.GONE);
            CommonDialog2 commonDialog2=new CommonDialog2(mContext, "是否删除该台词？", "取消", "确定", new CommonDialog2.ButtonListener() {
                @Override
                public void doRight() {
                    // Deletes every stored row whose workId equals this model's; the row stays in
                    // this adapter until whoever handles the RefreshEvent reloads the list.
                    LitePal.deleteAll(WordModel.class,"workId = ?",model.getWorkId());
                    RefreshEvent refreshEvent=new RefreshEvent();
                    refreshEvent.setRefrshWord(true);
                    EventBus.getDefault().post(refreshEvent);
                }

                @Override
                public void doLeft() {

                }
            });

            commonDialog2.show();
        } );


        // The position is read when the tap happens, not when the row was bound; wordListener is
        // called without a null check, so it must be set.
        tv_show.setOnClickListener(v-> wordListener.doShow(helper.getPosition(),model) );
        tv_popup.setOnClickListener(v-> wordListener.doPopup(helper.getPosition(),model) );
        tv_camera.setOnClickListener(v-> wordListener.doCamera(helper.getPosition(),model) );
    }

    public interface WordListener{
        void doShow(int pos,WordModel wordModel);
        void doPopup(int pos,WordModel wordModel);
        void doCamera(int pos,WordModel wordModel);
    }
}

/*
 * Binds PushMessage items into item_push_message rows, showing the nickname, time and content as
 * text plus the sender's avatar. Tapping the avatar opens that sender's circle page.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.nursecircle.activity.UserInfoCircleActivity;
import cn.pribetra.app.nursecircle.bean.PushMessage;
import cn.pribetra.app.nursecircle.util.GlideHelper;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PushMessageAdapter extends ComRecyclerAdapter<PushMessage> {

    public PushMessageAdapter(Context context, List<PushMessage> datas) {
        super(context, R.layout.item_push_message, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, PushMessage pushMessage) {
        // The setText calls chain because BaseViewHolder returns the holder from each one.
        holder.setText(R.id.nick_name_tv, pushMessage.getNickname())
                .setText(R.id.time_tv, pushMessage.getCreateTime())
                .setText(R.id.content_tv, pushMessage.getContent());

        ImageView avatar = holder.getView(R.id.photo_iv);
        GlideHelper.loadUserHead(context, pushMessage.getUserAvatar(), avatar);
        // The lambda captures this row's pushMessage, so each avatar opens the user of the message
        // it was bound with, passing MainActivity.HOME_TAG_MINE.
        avatar.setOnClickListener(v -> {
            UserInfoCircleActivity.start(context, pushMessage.getUserId(), MainActivity.HOME_TAG_MINE);
        });
    }

}

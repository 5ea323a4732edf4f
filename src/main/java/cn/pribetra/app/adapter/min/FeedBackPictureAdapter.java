/*
 * Shows the picture grid of a feedback form. Ordinary strings are image paths or URLs, loaded with
 * rounded corners and given a delete button. The marker strings "photo" and "photo_no_num" draw
 * the add-photo tile without one. A delete removes the entry from the held list, reports the
 * position to an optional listener and rebinds the whole grid.
 */
package cn.pribetra.app.adapter.min;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedBackPictureAdapter extends ComRecyclerAdapter<String> {

    /**
     * The constructor casts the passed list, so callers must pass an ArrayList or construction
     * fails with ClassCastException.
     */
    private ArrayList<String> mList=new ArrayList<>();
    OnMyClickListener listener;

    public FeedBackPictureAdapter(Context context,List<String> data) {
        super(context, R.layout.adapter_picture_feedback,data);
        mList= (ArrayList<String>) data;
    }


    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView deleteIv=holder.getView(R.id.delete_iv);
        ImageView picIv=holder.getView(R.id.pic_iv);

        // Both marker values render the same here; only non-marker strings get the delete button
        // and the default placeholder and error image.
        switch (item){
            case "photo":
                deleteIv.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.img_add_photo).into(picIv);
                break;
            case "photo_no_num":
                deleteIv.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.img_add_photo).into(picIv);
                break;
            default:
                deleteIv.setVisibility(View.VISIBLE);
                Glide.with(context).load(item).apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(15))
                        .error(R.drawable.img_default)
                        .placeholder(R.drawable.img_default)).into(picIv);

                break;
        }

        // Bound on every row, but it can only be tapped where the delete icon is visible, that is,
        // on real pictures.
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after earlier deletions;
                // the listener gets the same index because the adapter has not been notified yet.
                mList.remove(holder.getLayoutPosition());
                if (listener!=null){
                    listener.click(v,holder.getLayoutPosition());
                }

                notifyDataSetChanged();
            }
        });

    }

    /**
     * Optional; when it is unset, a delete still removes the entry and refreshes the grid.
     */
    public void setOnDeleteListener(OnMyClickListener listener) {
        this.listener = listener;
    }

    public interface OnMyClickListener {
        void click(View v, int position);
    }

}

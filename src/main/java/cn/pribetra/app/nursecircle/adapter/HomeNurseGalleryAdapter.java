/*
 * RecyclerView adapter that shows CrossTarget entries as cards with a shortened caption and
 * reports taps on them by position. onCreateViewHolder inflates item_home_nurse into the inner
 * ViewHolder. onBindViewHolder fills the caption through content and attaches a click handler that
 * forwards to the one listener stored by setOnItemClickListener. The listener field and the
 * inflater are shared by every row.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.impl.CrossTarget;
import cn.pribetra.app.nursecircle.impl.OnItemClickListener;
import cn.pribetra.app.nursecircle.util.GlideHelper;

import java.util.List;

public class HomeNurseGalleryAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<CrossTarget> list;

    /**
     * Read when a tap happens rather than when the row is bound, so a listener set after binding
     * still receives taps on rows that are already on screen.
     */
    OnItemClickListener listener;

    public HomeNurseGalleryAdapter(Context context, List<CrossTarget> list) {
        this.context = context;
        this.list = list;

        // Built once from the constructor's context and reused by onCreateViewHolder for every
        // row.
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_nurse, null);
        return new HomeNurseGalleryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        content(((HomeNurseGalleryAdapter.ViewHolder) holder), list.get(position));

        ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, position);
            }
        });
    }

    /**
     * Shows a shortened caption, or empty text when the target's image text is null or empty.
     */
    public void content(@NonNull HomeNurseGalleryAdapter.ViewHolder holder, CrossTarget target) {
        String s = target.getImageText();
        if (TextUtils.isEmpty(s))
            holder.content_tv.setText("");
        else {
            // Both branches drop the first character, and the short branch also drops the last.
            // For example, a ten-character text shows characters 1 to 6 followed by "...", and a
            // five-character text shows characters 1 to 3. A one-character text shows nothing.
            if (s.length() > 8)
                holder.content_tv.setText(s.substring(1, 7) + "...");
            else
                holder.content_tv.setText(s.substring(1, Math.max(1, s.length() - 1)));
        }
    }

    /**
     * Loads the target's thumbnail URL into the row's image view through GlideHelper.loadDefault1.
     */
    public void image(@NonNull HomeNurseGalleryAdapter.ViewHolder holder, CrossTarget target) {
        GlideHelper.loadDefault1(context, target.getImageThum(), holder.image_iv);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Keeps the image and caption views, looked up once per inflated row, so binding does not
     * search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private ImageView image_iv;
        private TextView content_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            image_iv = itemView.findViewById(R.id.image_iv);
            content_tv = itemView.findViewById(R.id.content_tv);
        }

    }

}

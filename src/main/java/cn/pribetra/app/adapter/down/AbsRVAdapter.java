/*
 * Base RecyclerView adapter that inflates a layout chosen by the subclass for each view type,
 * wraps it in a holder built by the subclass, and passes the item at each position to the abstract
 * bindData. Binds that carry payloads go to an overload that does nothing unless a subclass
 * overrides it.
 */
package cn.pribetra.app.adapter.down;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象适配器
 */

public abstract class AbsRVAdapter<T,Holder extends AbsHolder> extends RecyclerView.Adapter<Holder >{
    /**
     * The constructor replaces this with the caller's list, so the caller and this adapter share
     * the same list.
     */
    protected List<T> mData= new ArrayList<>();
    protected Context mContext;
    protected String TAG;
    public AbsRVAdapter(Context context,List<T> data) {
            this.mData = data;
            this.mContext = context;
            // Keeps the simple class name, for example "a.b.MyAdapter" gives "MyAdapter".
            String[] str = this.getClass().getName().split("\\.");
            TAG = str[str.length-1];
    }



    /**
     * Holds only the holder that was created most recently.
     */
    Holder holder;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据id生成View
        View view = LayoutInflater.from(parent.getContext()).inflate(this.setLayoutId(viewType),parent,false);
        //将View结合，返回的ViewHolder的object泛型中，就会有这个View，及holder.itemView也会关联上View
        holder=this.getViewHolder(view,viewType);
        // The view is inflated with attach set to false, because RecyclerView adds the view to the
        // parent itself.
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        this.bindData(holder,position,this.mData.get(position));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        // A null or empty payload list means a full rebind, the same as the two-argument overload.
        if (payloads == null || payloads.isEmpty()) {
            this.bindData(holder,position,this.mData.get(position));
        } else {
            this.bindData(holder,position,this.mData.get(position),payloads);
        }
    }

    /*返回context对象*/
    public Context getContext(){
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /*获取子类的资源ID*/
    protected abstract int setLayoutId(int viewType);

    /*获取子类的ViewHolder的实例*/
    protected abstract Holder getViewHolder(View view,int viewType);

    /*把数据绑定到ViewHolder上面*/
    protected abstract void bindData(Holder holder, int position, T item);

    /**
     * The default does nothing, so a partial update leaves the row unchanged unless a subclass
     * overrides this method.
     */
    protected void bindData(Holder holder,int position,T item,List<Object> payloads){

    }

}

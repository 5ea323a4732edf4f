/*
 * Binds a saved delivery address row with the consignee, the phone, the area and detail text
 * joined, and a default tag; the edit icon opens AddNewAddressActivity in edit mode, carrying the
 * whole address object.
 */
package cn.pribetra.app.adapter.min;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.min.UserAddressBean;
import cn.pribetra.app.system.activity.min.AddNewAddressActivity;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserAddressAdapter extends ComRecyclerAdapter<UserAddressBean> {

    public UserAddressAdapter(Context context, List<UserAddressBean> data) {
        super(context, R.layout.adapter_user_address,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserAddressBean item) {
        TextView addressName,addressPhone,isDefault,addressDes;
        ImageView addressEdit;
        addressName=holder.getView(R.id.tv_address_name);
        addressPhone=holder.getView(R.id.tv_address_phone);
        isDefault=holder.getView(R.id.tv_is_default);
        addressDes=holder.getView(R.id.tv_address_des);
        addressEdit=holder.getView(R.id.img_address_edit);

        addressName.setText(item.getConsignee());
        addressPhone.setText(item.getPhone());

        // The area is joined straight to the trimmed detail with no separator, so area "District
        // A" and detail " Road 1 " show as "District ARoad 1"; a null detail throws here.
        addressDes.setText(item.getArea()+item.getDetailAddress().trim());

        // Only 0 hides the default tag; any other value, not just 1, shows it.
        if (item.getIsDefault()==0){
            isDefault.setVisibility(View.GONE);
        }else {
            isDefault.setVisibility(View.VISIBLE);
        }

        addressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddNewAddressActivity.class);
                //编辑地址
                Bundle bundle = new Bundle();
                // Operation code 2 plus the serialized address are the extras for edit mode; the
                // keys and the code must agree with what the address screen reads.
                bundle.putInt("operate_address",2);
                bundle.putSerializable("user_add_address", item);
                intent.putExtras(bundle);
                // No new-task flag is added, so the context must be an Activity for Android to
                // allow this launch.
                context.startActivity(intent);
            }
        });

    }
}

/*
 * Fills one form for both adding and editing; the intent bundle decides the mode and, when
 * editing, supplies the UserAddressBean that pre-fills the fields. That bean is the state the
 * later calls depend on: save() sends its id, or "" when adding, and delete() needs it set. net()
 * loads the area tree into areas, which the area field then walks one level at a time through a
 * chain of list dialogs.
 */
package cn.pribetra.app.system.activity.min;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.min.AllArea;
import cn.pribetra.app.entity.min.UserAddressBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增/编辑收货地址: consignee, phone, area (province then city from getAllArea), detail and the
 * default switch; edit mode (bundle operate_address 2 with user_add_address) can also delete. The
 * server checks the fields.
 */
public class AddNewAddressActivity extends BaseActivity {

    CommonTitleBar commonTitle;
    EditText edAddressee;
    EditText edAddresseePhone;
    TextView tvArea;
    EditText edAddressDetails;
    Switch swDefaultAddress;
    TextView tvAddressSave;
    TextView tvAddressDelete;
    ImageView deletePhone;
    ImageView deleteAddress;

    /**
     * Null in add mode; save() sends "" as the id in that case.
     */
    private UserAddressBean bean;
    private String userId;
    /**
     * Null until getAllArea answers, and taps on the area field before then are ignored.
     */
    private List<AllArea> areas;

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id", "");
        Bundle bundle = getIntent().getExtras();
        // No bundle, or any operate value other than 2, means add mode.
        if (bundle != null && bundle.getInt(Constant.OPERATE_ADDRESS) == 2) {
            bean = (UserAddressBean) bundle.getSerializable(Constant.USER_ADD_ADDRESS);
            commonTitle.setmTitle("编辑收货地址");
            edAddressee.setText(bean.getConsignee());
            edAddresseePhone.setText(bean.getPhone());
            tvArea.setText(bean.getArea());
            edAddressDetails.setText(bean.getDetailAddress());
            // An isDefault of 1 turns the switch on; any other value leaves it off.
            swDefaultAddress.setChecked(bean.getIsDefault() == 1);
        } else {
            commonTitle.setmTitle("新增收货地址");
            // Hiding delete in add mode means delete() is only reachable when bean has been set.
            tvAddressDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().getAllArea()
                .compose(RxSchedulers.<ArrayList<AllArea>>io_main())
                .subscribe(new ComObserver2<ArrayList<AllArea>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<AllArea> list) {
                        areas = list;
                    }
                });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                if (areas != null) {
                    // Starts at the top level with an empty prefix, so the first name gets no
                    // leading space.
                    pickArea(areas, "");
                }
                break;
            case R.id.tv_address_save:
                save();
                break;
            case R.id.tv_address_delete:
                delete();
                break;
            case R.id.img_delete_phone:
                edAddresseePhone.setText("");
                break;
            case R.id.img_delete_address:
                edAddressDetails.setText("");
                break;
        }
    }

    /**
     * Shows one level of areas; a pick with children goes on to them, the last one fills the area.
     */
    private void pickArea(final List<AllArea> list, final String parent) {
        // The dialog items and the list share indices, so the picked position maps straight back
        // through list.get(which).
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(mContext).setTitle("选择所在地区").setItems(names, (dialog, which) -> {
            AllArea area = list.get(which);
            // Builds the full path with single spaces; picking province P and then city C gives "P
            // C".
            String name = parent.isEmpty() ? area.getName() : parent + " " + area.getName();
            // Opens a new dialog for each level that has children; a pick whose child list is null
            // or empty ends the chain and writes the accumulated path.
            if (area.getChildren() != null && !area.getChildren().isEmpty()) {
                pickArea(area.getChildren(), name);
            } else {
                tvArea.setText(name);
            }
        }).show();
    }

    private void save() {
        // The area text is sent untrimmed while the typed fields are trimmed, and the switch maps
        // to "1" or "0".
        ApiFactory.getInstance().userModifyAddress(userId, edAddressDetails.getText().toString().trim(), tvArea.getText().toString(),
                edAddressee.getText().toString().trim(), edAddresseePhone.getText().toString().trim(),
                bean == null ? "" : bean.getId(), swDefaultAddress.isChecked() ? "1" : "0")
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        CommonUtil.showSingleToast(data.getMsg());
                        if (data.getCode() == 0) {
                            // Returns Constant.SUCCESS_ADDRESS as the result code so the caller
                            // can tell the save went through.
                            setResult(Constant.SUCCESS_ADDRESS);
                            finish();
                        }
                    }
                });
    }

    private void delete() {
        ApiFactory.getInstance().userDeleteAddress(userId, bean.getId())
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        CommonUtil.showSingleToast(data.getMsg());
                        // Unlike save(), a successful delete closes the screen without setting a
                        // result.
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_address;
    }

    @Override
    public String getActivityTitle() {
        return "收货地址";
    }
}

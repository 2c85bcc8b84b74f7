/*
 * Lets the user edit the recipient of an existing order (name, phone, region and street detail),
 * prefilled from an AddressBean taken from the fragment's bundle. load reads that bean,
 * createSuccessView inflates and binds the layout, and initView copies the bean into the widgets
 * and into the province, city and area strings that the save request later sends. Region changes
 * arrive from a bottom dialog through onAddressSelected, and the phone-book button lets the user
 * pick a contact whose name and number fill the form. Saving runs checkInfo, posts the values with
 * the original order number, and on success posts a MsgAddress on EventBus and calls finish.
 */
package com.peltafen.manager.order.detail;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.base.impl.SimpleTextWatcher;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.Validator;
import com.peltafen.manager.view.LoadingPage;
import com.peltafen.manager.view.addressselector.AreaBean;
import com.peltafen.manager.view.addressselector.BottomDialog;
import com.peltafen.manager.view.addressselector.OnAddressSelectedListener;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改收货人
 */

public class AddressUpdateFragment extends BaseFragment implements OnAddressSelectedListener {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.ib_phone_book)
    ImageButton ibPhoneBook;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.ll_choose_address)
    LinearLayout llChooseAddress;
    @InjectView(R.id.ll_default)
    LinearLayout ll_default;
    @InjectView(R.id.et_addrees_detail)
    EditText etAddreesDetail;
    @InjectView(R.id.checkbox)
    CheckBox checkbox;
    private BottomDialog dialog;
    private String province;
    private String city;
    private String area;
    private AddressBean addressBean;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int load() {
        // Precondition: the bundle must hold the bean under Constants.TO_MODIFY_ADDRESS, because
        // initView and requestSave dereference addressBean without a null check. The page always
        // reports success, since nothing is fetched here.
        addressBean = (AddressBean) bundle.getSerializable(Constants.TO_MODIFY_ADDRESS);
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        // Views are bound before the base call, so the injected fields are already set for
        // anything the base class runs on this view.
        View view = UIUtils.inflate(R.layout.fragment_address_add);
        ButterKnife.inject(this, view);
        super.createSuccessView();
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // The default-address row is hidden in this screen. The checkbox is still set from the
        // bean, but requestSave does not send its value.
        ll_default.setVisibility(View.GONE);
        etName.setText(addressBean.name);
        etPhone.setText(addressBean.telphone);
        etAddreesDetail.setText(addressBean.address);
        checkbox.setChecked(addressBean.isdefault);
        // Null region parts become empty strings, so the text built below never contains the word
        // null. For example, province "A", city null and area "C" display as "AC".
        province = addressBean.province==null ? "" : addressBean.province;
        city = addressBean.city==null ? "" : addressBean.city;
        area = addressBean.area==null ? "" : addressBean.area;
        tvAddress.setText(province+city+area);

        // The watcher is attached after the name has been set, so filling in the saved name does
        // not trigger its toast.
        etName.addTextChangedListener(nameWatcher);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText("修改收货人信息");
        tvRight.setText(UIUtils.getString(R.string.save));
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.ib_phone_book, R.id.tv_right, R.id.ll_choose_address})
    @Override
    public void onClick(View v) {
        // Choosing a region and saving both need a network connection, and they silently do
        // nothing without one. The phone book opens regardless.
        switch (v.getId()) {
            case R.id.ib_phone_book:
                openPhoneBook();
                break;
            case R.id.ll_choose_address:
                if(NetWorkUtil.isConnection()) showChooseAddressView();
                break;
            case R.id.tv_right:
                if(NetWorkUtil.isConnection()) checkInfo();
                break;
        }
    }

    private void checkInfo() {
        // 姓名2-15个字符
        int nameLength = etName.getText().toString().trim().length();
        if (nameLength<2||nameLength>15){
            ToastUtils.showToast("姓名必须2-15个字符");
            return;
        }
        // 手机号校验
        String telphone = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(telphone) || !Validator.isMobile(telphone)){
            ToastUtils.showToast("请检查手机号");
            return;
        }
        String address = tvAddress.getText().toString().trim();
        // Rejects a blank region and the exact placeholder text. A placeholder followed by a city,
        // as onAddressSelected can produce, is not equal to it and passes.
        if ("请选择".equals(address) || TextUtils.isEmpty(address)){
            ToastUtils.showToast("请选择地区");
            return;
        }
        String detailAddress = etAddreesDetail.getText().toString().trim();
        if(TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showToast("请填写详细地址");
            return;
        }else if(detailAddress.length()<5||detailAddress.length()>60){
            ToastUtils.showToast("详细地址至少5个字，最多不能超过60个字");
            return;
        }
        String name = etName.getText().toString().trim();

        requestSave(name,telphone,detailAddress);
    }

    private void requestSave(final String name, final String telphone, final String detailAddress) {
        // The bean holds the values being posted and becomes the payload of MsgAddress, so
        // listeners receive the edited address. Its region fields are never null after initView or
        // onAddressSelected.
        final AddressBean ab = new AddressBean();
        ab.province = province;
        ab.city = city;
        ab.area = area;
        ab.address = detailAddress;
        ab.telphone = telphone;
        ab.name = name;
        // The order number is the only value taken from the original bean; it identifies which
        // order's address the server updates.
        ab.ordernum = addressBean.ordernum;
        RequestBody formBody = new FormEncodingBuilder()
                .add("orderNum",addressBean.ordernum)
                .add("name", name)
                .add("phone", telphone)
                .add("address", detailAddress)
                .add("province", province)
                .add("city", city)
                .add("area", area)
                .build();
        // Only the success callback acts: it notifies the detail page, then closes this screen. On
        // failure the form stays as the user left it.
        new SubmitPostProtocol(Constants.KEY_UPDATE_SENDADDRESS,formBody){
            @Override
            public void onSuccessCallBack(String data) {
                // 更新详情页面
                EventBus.getDefault().post(new MsgAddress(ab));
                AddressUpdateFragment.this.finish();
            }

            @Override
            public void onFailureCallBack(String data) {

            }
        };
    }

    private void showChooseAddressView() {
        // The dialog is created once and then reused, so it keeps its listener across openings.
        if (dialog == null) {
            dialog = new BottomDialog(getActivity());
            dialog.setOnAddressSelectedListener(this);
        }
        dialog.show();
    }

    TextWatcher nameWatcher = new SimpleTextWatcher(){

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Advisory only: it counts untrimmed characters on every change and shows a toast, but
            // never blocks input. checkInfo makes the real check.
            if(s.length()>15||s.length()<2){
                ToastUtils.showToast("请输入2-15位字符");
            }

        }
    };

    private void openPhoneBook() {
        BaseActivity activity = (BaseActivity) getActivity();
        // The contact picker is started only from hasPermission, after both the contacts and
        // phone-state permissions are granted.
        activity.performCodeWithPermission("美平米，需要打开通讯录", new BaseActivity.PermissionCallback() {
            @Override
            public void hasPermission() {

                // 从通讯录中选择联系人
                Uri uri = Uri.parse("content://contacts/people");
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                // Request code 0 is the one onActivityResult matches to read the picked contact.
                startActivityForResult(intent, 0);

            }

            @Override
            public void noPermission() {
                ToastUtils.showToast("没有权限");
            }
        }, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Returning here also skips the super call below. resultCode is not examined, so
                // any returned intent is processed.
                if (data == null){
                    return;
                }
                // 获取选中的号码返回信息
                Uri uri = data.getData();
                String[] contacts = getPhoneContacts(uri);
                // contacts is null only when the contact query itself returned no cursor. A
                // contact without a number leaves the phone field set to null text.
                if (contacts != null) {
                    etName.setText(contacts[0]);
                    etPhone.setText(contacts[1]);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private String[] getPhoneContacts(Uri uri) {
        // Slot 0 holds the display name and slot 1 holds the first phone number. Slot 1 stays null
        // if the contact has no phone row.
        String[] contact = new String[2];
        ContentResolver cr = getActivity().getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();

            //得到联系人名称
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            // Read from the first row of the picked contact's cursor; the result of moveToFirst is
            // not checked.
            contact[0] = cursor.getString(nameFieldColumnIndex).trim();
            //得到手机号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Second query: the phone rows of this contact, selected by appending its _ID to the
            // CONTACT_ID condition.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);

            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    //去掉号码中的国家码前缀、横线和空格
                    contact[1] = contact[1].replaceAll("^(\\+86)", "");
                    contact[1] = contact[1].replaceAll("^(86)", "");
                    contact[1] = contact[1].replaceAll("-", "");
                    contact[1] = contact[1].replaceAll(" ", "");
                    contact[1] = contact[1].trim();
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    @Override
    public void onAddressSelected(AreaBean province, AreaBean city, AreaBean county) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Missing levels are stored as empty strings, so requestSave always sends string values.
        this.province = province==null ? "" : province.regionname;
        this.city = city==null ? "" : city.regionname;
        this.area = county==null ? "" : county.regionname;

        // A missing province shows the placeholder text instead, followed by the city and area
        // names.
        tvAddress.setText((province==null?"请选择":province.regionname)+this.city+area);
    }


    /**
     * Event object posted on EventBus after a successful save, carrying the edited address to the
     * order detail page.
     */
    public class MsgAddress{
        public AddressBean address;
        public MsgAddress(AddressBean bean) {
            this.address = bean;
        }
    }
}

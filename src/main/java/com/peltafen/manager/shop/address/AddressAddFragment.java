/*
 * Screen for adding a delivery address or for changing one that was handed over in the shared
 * static bundle. load picks the mode from whether that bundle holds an AddressBean. In change
 * mode, initView copies the bean into the inputs. The save button runs checkInfo, which validates
 * the inputs and, if they pass, calls requestSave to post a form. On success it sends two refresh
 * broadcasts and closes the screen. The region comes from a BottomDialog, whose onAddressSelected
 * callback fills the province, city and area fields used in the post. The phone-book button, once
 * permission is granted, picks a contact and fills in the name and phone.
 */
package com.peltafen.manager.shop.address;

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
import com.peltafen.manager.utils.AppUtils;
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

/**
 * 收货地址添加/修改页面
 */
public class AddressAddFragment extends BaseFragment implements OnAddressSelectedListener {


    /**
     * These mode values are also sent to the server as the "apptype" form field, 1 for adding and
     * 2 for changing.
     */
    public static final int FRAGMENT_ADD = 1;//添加
    public static final int FRAGMENT_MODIFY = 2;//修改
    private int toWhere;
    /**
     * Null in add mode; in change mode its id is sent as merchantAddressid.
     */
    private AddressBean addressBean;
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
    @InjectView(R.id.et_addrees_detail)
    EditText etAddreesDetail;
    @InjectView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Created the first time the region row is tapped and then reused, so any earlier selection
     * state stays in the dialog.
     */
    private BottomDialog dialog;
    /**
     * Region names set either by the prefill in change mode or by onAddressSelected. They are sent
     * as separate form fields, apart from the text shown in tvAddress.
     */
    private String province;
    private String city;
    private String area;


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The mode is decided only by the shared bundle entry; AddressListActivity puts null there
     * before opening this screen for a new address. No data is fetched, so the result is always
     * success.
     */
    @Override
    public int load() {
        addressBean = (AddressBean) bundle.getSerializable(Constants.TO_MODIFY_ADDRESS);
        if (addressBean == null) {
            toWhere = FRAGMENT_ADD;
        } else {
            toWhere = FRAGMENT_MODIFY;
        }
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_address_add);
        // The views are bound before the superclass call, so the view fields are already set for
        // any code that call runs.
        ButterKnife.inject(this, view);
        super.createSuccessView();
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        if (toWhere == FRAGMENT_MODIFY) {//修改
            etName.setText(addressBean.name);
            etPhone.setText(addressBean.telphone);
            etAddreesDetail.setText(addressBean.address);
            checkbox.setChecked(addressBean.isdefault);
            // A missing region part becomes "" so the joined label never shows "null". For
            // example, a province of "A", a null city and an area of "C" show as "AC".
            province = addressBean.province == null ? "" : addressBean.province;
            city = addressBean.city == null ? "" : addressBean.city;
            area = addressBean.area == null ? "" : addressBean.area;
            tvAddress.setText(province + city + area);
        }
        // The watcher is attached after the prefill, so filling in the stored name does not set
        // off its length toast.
        etName.addTextChangedListener(nameWatcher);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        if (toWhere == FRAGMENT_ADD) {
            tvTitle.setText(UIUtils.getString(R.string.title_address_add));
        } else {
            tvTitle.setText(UIUtils.getString(R.string.title_address_modify));
        }
        // The right-hand title text serves as the save button; clicks on it go to onClick through
        // the view binding.
        tvRight.setText(UIUtils.getString(R.string.save));
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Saving and opening the region picker both need a network connection and do nothing here
     * without one. The phone book works offline.
     */
    @OnClick({R.id.tv_right, R.id.ib_phone_book, R.id.ll_choose_address})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (NetWorkUtil.isConnection())
                    checkInfo();
                break;
            case R.id.ib_phone_book:
                openPhoneBook();
                break;
            case R.id.ll_choose_address:
                if (NetWorkUtil.isConnection()) showChooseAddressView();
                break;
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows a toast and stops the
     * save. The name length is measured on the raw input, spaces included, while the trimmed name
     * is the one that gets sent.
     */
    private void checkInfo() {
        if (etName.length() < 2 || etName.length() > 15) {
            ToastUtils.showToast("姓名必须2-15个字符");
            return;
        }
        String telphone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(telphone) || !Validator.isMobile(telphone)) {
            ToastUtils.showToast("请检查手机号");
            return;
        }
        String address = tvAddress.getText().toString().trim();
        // "请选择" is the label onAddressSelected shows when no province was picked. When city and
        // area are also empty, the whole label equals that word, so it counts as no region chosen.
        if ("请选择".equals(address) || TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请选择地区");
            return;
        }
        String detailAddress = etAddreesDetail.getText().toString().trim();
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showToast("请填写详细地址");
            return;
        } else if (detailAddress.length() < 5 || detailAddress.length() > 60) {
            ToastUtils.showToast("详细地址至少5个字，最多不能超过60个字");
            return;
        }
        String name = etName.getText().toString().trim();
        requestSave(name, telphone, detailAddress);
    }

    private void requestSave(String name, String telphone, String detailAddress) {
        AddressBean bean = new AddressBean();
        bean.province = this.province;
        bean.city = this.city;
        bean.area = this.area;
        bean.address = detailAddress;
        bean.telphone = telphone;
        bean.name = name;
        // The form key "provice" is used exactly as written. isdefault is sent as "1" or "0", and
        // merchantAddressid is empty when adding.
        RequestBody formBody = new FormEncodingBuilder()
                .add("merchantAddressid", addressBean == null ? "" : String.valueOf(addressBean.id))
                .add("isdefault", checkbox.isChecked() ? "1" : "0")
                .add("apptype", String.valueOf(toWhere))
                .add("name", name)
                .add("telphone", telphone)
                .add("address", detailAddress)
                .add("provice", province)
                .add("city", city)
                .add("area", area)
                .build();
        // The post is set up only by building this anonymous subclass; nothing else is called on
        // it here, and its two callbacks handle the reply.
        new SubmitPostProtocol(Constants.KEY_ADDRESS_SAVE, formBody) {
            @Override
            public void onSuccessCallBack(String data) {
                // AddressListActivity listens for the first broadcast and rebuilds its list. After
                // both broadcasts are sent, this screen closes.
                AppUtils.sendBroadcast(new Intent(Constants.BROADCAST_REFRESH_ADDRESS_LIST));
                AppUtils.sendBroadcast(new Intent(Constants.BROADCAST_REFRESH_ADDRESS_MANAGER));
                AddressAddFragment.this.finish();
            }

            @Override
            public void onFailureCallBack(String data) {

            }
        };
    }

    private void showChooseAddressView() {
        if (dialog == null) {
            dialog = new BottomDialog(getActivity());
            // The fragment itself receives the picked region through onAddressSelected.
            dialog.setOnAddressSelectedListener(this);
        }
        dialog.show();

    }

    private void openPhoneBook() {
        // The cast requires the host activity to be a BaseActivity, because that class supplies
        // the permission helper.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.performCodeWithPermission("美平米，需要打开通讯录", new BaseActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                Uri uri = Uri.parse("content://contacts/people");
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                // Request code 0 is the value that onActivityResult checks to recognise the
                // contact pick.
                startActivityForResult(intent, 0);
            }

            @Override
            public void noPermission() {
                ToastUtils.showToast("没有权限");
            }
        }, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * data is null when the picker returns nothing, and the method then returns without calling
     * the superclass. resultCode is not looked at. If the contact has no number, contacts[1] stays
     * null, and setText(null) leaves the phone field empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String[] contacts = null;
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            contacts = getPhoneContacts(uri);
            etName.setText(contacts[0]);
            etPhone.setText(contacts[1]);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the display name and _ID of the picked contact, then looks up that contact's phone
     * rows and takes the first number. It returns null only when the first query gives no cursor.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getActivity().getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex).trim();
            //取得电话号码
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phone != null) {
                // 联系人可能没有电话号码
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // The steps run in this order. "+86 138-0013-8000" loses "+86" to become "
                    // 138-0013-8000". The "86" step then finds nothing at the start. Removing
                    // dashes and then spaces leaves "13800138000".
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


    /**
     * The dialog is closed first. Each missing level is stored as "". The label starts with "请选择"
     * when no province came back, so a selection with no province, city or area shows exactly that
     * word, and checkInfo rejects it.
     */
    @Override
    public void onAddressSelected(AreaBean province, AreaBean city, AreaBean country) {
        if (dialog != null) {
            dialog.dismiss();

        }
        this.province = province == null ? "" : province.regionname;
        this.city = city == null ? "" : city.regionname;
        this.area = country == null ? "" : country.regionname;
        String address = (province == null ? "请选择" : province.regionname) + this.city + this.area;
        tvAddress.setText(address);
    }

    /**
     * Shows a toast on each edit while the length is outside 2 to 15; typing the first character,
     * length 1, triggers it. It only warns the user and never blocks input; checkInfo does the
     * real check.
     */
    TextWatcher nameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 15 || s.length() < 2) {
                ToastUtils.showToast("请输入2-15位字符");
            }
        }
    };
}

/*
 * Shows a paged list of withdrawal records. load requests page 1 through TiCashRecordProtocol,
 * keeps it in mList and returns the checkDatas result. createSuccessView inflates and binds the
 * layout, and initTitle and fillData then read those bound views. The adapter's own load fetches
 * later pages, and tapping a row opens TiCashProgressFragment with that record's id. The
 * empty-state layout has its own back button, and onDestroyView releases the bindings.
 */
package com.peltafen.manager.income;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.base.impl.SimpleIOnitemClickListener;
import com.peltafen.manager.income.data.bean.BankCardBean;
import com.peltafen.manager.income.data.protocol.TiCashRecordProtocol;
import com.peltafen.manager.utils.PicassoUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

public class TiCashRecordFragment extends BaseFragment {
    /**
     * First page of records; both the month headers and the item clicks index into this list by
     * adapter position.
     */
    private List<BankCardBean> mList;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int load() {
        TiCashRecordProtocol tiCashRecordProtocol = new TiCashRecordProtocol();
        // The first request is always pageNo 1; later pages come from the adapter's load.
        tiCashRecordProtocol.setRequestBody(new FormEncodingBuilder()
                .add("pageNo", String.valueOf(1))
                .build());
        mList = tiCashRecordProtocol.load();
        return checkDatas(mList);
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_ticash_record);
        // Binds the annotated fields to the inflated layout; initTitle and fillData use mTvTitle,
        // mTvRight, mIvCart and recyclerView, so they depend on this having run.
        ButterKnife.inject(this, view);
        super.createSuccessView();
        return view;
    }

    @Override
    public View createEmpty() {
        View emptyPage = UIUtils.inflate(R.layout.page_empty_record);
        // The empty layout is not bound by ButterKnife, so its back button is wired by hand to
        // close the screen.
        emptyPage.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return emptyPage;
    }

    @Override
    protected void fillData() {
        recyclerView.setLayoutManager(new VerticalLinearlayoutManager(UIUtils.getContext()));
        DefaultAdapter adapter = new DefaultAdapter(mList) {

            private ViewHolder mHolder;

            @Override
            protected int getLayoutId(int type) {
                return R.layout.item_timoney_record;
            }

            @Override
            public BaseHolder getHolder(View v, int type) {
                return new ViewHolder(v);
            }

            // Fetches the page numbered by the inherited currentPageNo using loadPost.
            @Override
            public List load() {
                TiCashRecordProtocol tiCashRecordProtocol = new TiCashRecordProtocol();
                tiCashRecordProtocol.setRequestBody(new FormEncodingBuilder()
                        .add("pageNo", String.valueOf(currentPageNo))
                        .build());
                List<BankCardBean> list = tiCashRecordProtocol.loadPost();
                // The page number only advances after a non-empty page; a null or empty result
                // keeps it, so the next call asks for the same page again.
                if (list != null && list.size() > 0) {
                    currentPageNo++;
                }
                return list;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setIOnItemClickListener(new SimpleIOnitemClickListener() {
            @Override
            public void onItemClick(int position) {
                TiCashProgressFragment fragment = new TiCashProgressFragment();
                Bundle args = new Bundle();
                // The tapped record's id goes to the progress screen under the key "id".
                args.putString("id", mList.get(position).id);
                fragment.setArguments(args);
                startFragment(fragment);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTvTitle.setText("提现记录");
        // Only the back arrow and title stay visible on this screen.
        mTvRight.setVisibility(View.GONE);
        mIvCart.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in createSuccessView once the view is gone.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Caches one row's views and fills them from a BankCardBean record.
     */
    class ViewHolder extends BaseHolder<BankCardBean> {
        private final ImageView mIvPic;
        private final TextView mTvTime;
        private final TextView tvBank;
        private final TextView tvTitle;
        private final TextView mTvPrice;
        private final TextView mTvStatus;
        private final TextView tv_card;

        public ViewHolder(View convertView) {
            super(convertView);

            mIvPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            tvBank = (TextView) convertView.findViewById(R.id.tv_bank);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            tv_card = (TextView) convertView.findViewById(R.id.tv_card);
        }

        @Override
        public void refreshView(BankCardBean bean) {
            super.refreshView(bean);
            PicassoUtils.disPlay(bean.urllogo, mIvPic);
            String account = bean.account;
            String bankcard = "";
            // Shows the last four digits of the account: an account ending in 1234 displays as
            // deposit(1234); a shorter account shows deposit().
            if (account.length() >= 4)
                bankcard = account.substring(account.length() - 4, account.length());
            tvBank.setText(bean.deposit + "(" + bankcard + ")");
            // Two decimals, so a balance of 12.5 shows as ￥12.50.
            mTvPrice.setText("￥" + String.format("%.2f", bean.balance));
            int color = R.color.textColor_gray;
            String statusStr = "";
            // Status codes 0, 1 and 2 map to waiting (gray), success (blue) and failed (primary
            // colour); any other code leaves gray text and an empty label.
            switch (bean.progress) {
                case 0:
                    color = R.color.textColor_gray;
                    statusStr = "等待中";
                    break;

                case 1:
                    color = R.color.textColor_blue;
                    statusStr = "提现成功";
                    break;
                case 2:
                    color = R.color.colorPrimary;
                    statusStr = "提现失败";
                    break;
            }
            mTvStatus.setText(statusStr);
            mTvStatus.setTextColor(UIUtils.getColor(color));
            // The first seven characters of time act as the month key, and the time must have at
            // least seven characters.
            String currentTime = bean.time.substring(0, 7);
            mTvTime.setText(bean.time);
            // The month header shows on the first row and wherever the month key differs from the
            // previous record's in mList; rows in the same month hide it.
            if (position > 0) {
                String preTime = mList.get(position - 1).time.substring(0, 7);
                if (currentTime.equals(preTime)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                }
            } else tvTitle.setVisibility(View.VISIBLE);
            // Characters at index 5 and 6 of the key give the month number shown with 月.
            tvTitle.setText(currentTime.substring(5, 7) + "月");

            mTvPrice.setText("￥" + String.format("%.2f", bean.balance));
        }
    }
}

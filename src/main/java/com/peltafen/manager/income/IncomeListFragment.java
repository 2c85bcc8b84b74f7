/*
 * Income record list with paging. load fetches page 1 through IncomelistProtocol, and checkDatas
 * decides the page state from that result. An empty result shows a separate empty page with its
 * own title and back button. On success, initView sets up a vertical RecyclerView whose
 * DefaultAdapter starts from the first page and fetches later pages in its own load method.
 * IncomeListHolder turns each IncomelistBean's type code into the title, content line, optional
 * product code and amount colour shown in a row.
 */
package com.peltafen.manager.income;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.income.data.bean.IncomelistBean;
import com.peltafen.manager.product.data.protocol.IncomelistProtocol;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;

import java.util.List;

public class IncomeListFragment extends BaseFragment {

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

    /**
     * Filled by load and passed to the adapter in initView. The adapter gets whatever this holds
     * at that moment, so it relies on load having run first.
     */
    private List datas;

    @Override
    public int load() {
        IncomelistProtocol incomeListProtocol = new IncomelistProtocol();
        // The first page is always page 1. Later pages are requested by the adapter's own load
        // method.
        incomeListProtocol.setExtraParams("&pageNo=1");
        datas = incomeListProtocol.load();

        return checkDatas(datas);
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_income_list);
        ButterKnife.inject(this, view);
        super.createSuccessView();
        return view;
    }

    /**
     * The empty page sets up its own title and back button because the title bar fields are only
     * bound in createSuccessView. They are not set when this page is shown.
     */
    @Override
    public View createEmpty() {
        View page = UIUtils.inflate(R.layout.page_empty_record);
        TextView tvTitle = (TextView) page.findViewById(R.id.tv_title);
        tvTitle.setText("收益明细");
        View back = page.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return page;
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView.setLayoutManager(new VerticalLinearlayoutManager(this.getActivity()));

        recyclerView.setAdapter(new DefaultAdapter(datas) {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_income_list;
            }
            @Override
            public List load() {
                IncomelistProtocol incomeListProtocol = new IncomelistProtocol();
                incomeListProtocol.setExtraParams("&pageNo=" + currentPageNo);
                List items = incomeListProtocol.load();
                if (items != null && items.size() != 0){
                    currentPageNo += 1;
                }

                return items;
            }
            @Override
            public BaseHolder getHolder(View view, int viewType) {
                return new IncomeListHolder(view);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTvTitle.setText("收益明细");
        mTvRight.setVisibility(View.GONE);
        mIvCart.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * The holder's five text views are looked up once per holder. refreshView then rewrites all of
     * them for each bound record.
     */
    private class IncomeListHolder extends BaseHolder<IncomelistBean> {

        private final TextView tv_title;
        private final TextView mTvTime;
        private final TextView mTvMoney;
        private final TextView tvContent;
        private final TextView tv_desc;

        public IncomeListHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_status);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }

        @Override
        public void refreshView(IncomelistBean data) {
            super.refreshView(data);
            mTvTime.setText(data.time);

            // These are the defaults: no content, the order number as title, dark amount text and
            // a hidden description. The switch below overrides only what each type changes, and
            // any type outside 1 to 5 keeps all defaults.
            String content = "";
            String title = "订单编号：" + data.ordernum;
            int color = R.color.textColor_dark;
            // The description is hidden first because RecyclerView reuses holders. Without this, a
            // row that had shown a product code for type 1 or 3 would keep showing it when rebound
            // to type 2, 4 or 5.
            tv_desc.setVisibility(View.GONE);
            // Types 1 and 3 show the product code and name, and 3 also colours the amount with
            // colorPrimary. Types 2 and 4 show fixed freight texts, with 4 in colorPrimary. Type 5
            // replaces the title as well, so its row shows the fixed title and content with a
            // colorPrimary amount.
            switch (data.type) {
                case 1:
                    tv_desc.setVisibility(View.VISIBLE);
                    // data.product is read only in cases 1 and 3. The other types never touch it.
                    tv_desc.setText("货号：" + data.product.code);
                    content = data.product.name;
                    break;
                case 2:
                    content = "订单运费";
                    break;
                case 3:
                    tv_desc.setVisibility(View.VISIBLE);
                    tv_desc.setText("货号：" + data.product.code);
                    content = data.product.name;
                    color = R.color.colorPrimary;
                    break;
                case 4:
                    content = "退运费";
                    color = R.color.colorPrimary;
                    break;
                case 5:
                    content = "提现扣除";
                    title = "平台服务费";
                    color = R.color.colorPrimary;
                    break;

                default:
                    break;
            }
            tv_title.setText(title);
            mTvMoney.setText(data.cash);
            tvContent.setText(content);
            // color holds an R.color resource id, not a colour value, so it is resolved through
            // UIUtils.getColor before being applied.
            mTvMoney.setTextColor(UIUtils.getColor(color));
        }
    }
}

/*
 * A menu row showing an icon and a label, with either an arrow or a trailing value text on the
 * right. The icon and label can come from the menuIcon and menuText XML attributes, which only the
 * constructors given attributes apply. setTvText and setIvArrow switch between the value text and
 * the arrow.
 */
package com.peltafen.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltafen.manager.R;

public class MeMenuView extends RelativeLayout {

    private ImageView ivIcon;
    private TextView tvMenu;
    private Context context;
    private ImageView ivArrow;
    private TextView tvText;
    /**
     * Holds the last value passed to setTvText. It starts empty, and setIvArrow does not clear it.
     */
    private String text = "";

    public MeMenuView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeMenuView);
        String text = typedArray.getString(R.styleable.MeMenuView_menuText);
        Drawable drawable = typedArray.getDrawable(R.styleable.MeMenuView_menuIcon);

        // In layout preview nothing was inflated and the child view fields are still null, so the
        // attributes are not applied.
        if (!isInEditMode()) {
            setMenuText(text);
            setImageDrawable(drawable);
        }

        typedArray.recycle();
    }

    private void init() {
        if (!isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.view_me_menu, this, true);
            ivIcon = (ImageView) findViewById(R.id.iv_icon);
            tvMenu = (TextView) findViewById(R.id.tv_menu);
            ivArrow = (ImageView) findViewById(R.id.iv_arrow);
            tvText = (TextView) findViewById(R.id.tv_text);
        }
    }

    public void setIvVisibility(int visibility) {
        if (ivIcon != null) {
            ivIcon.setVisibility(visibility);
        }
    }

    public void setMenuText(String text) {
        // Null or empty text leaves whatever the inflated layout already shows.
        if (!TextUtils.isEmpty(text)) {
            tvMenu.setText(text);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        // A missing icon hides the icon view; a later non-null drawable sets the image but does
        // not make the view visible again.
        if (drawable == null) {
            ivIcon.setVisibility(GONE);
        } else {
            ivIcon.setImageDrawable(drawable);
        }

    }

    public void setTvText(String text) {
        this.text = text;
        ivArrow.setVisibility(GONE);
        tvText.setVisibility(VISIBLE);
        tvText.setText(text);
    }

    public String getText() {
        return text;
    }

    public void setIvArrow() {
        ivArrow.setVisibility(VISIBLE);
        tvText.setVisibility(GONE);
    }
}

/*
 * Caches one login fragment per position in a static map. create returns the cached instance when
 * there is one; otherwise it builds the code-login fragment for 0 or the password-login fragment
 * for 1 and stores it. Any other position returns null and stores nothing. Because the map is
 * static, the same fragment objects are handed out for the life of the process.
 */
package com.peltafen.manager.base;

import com.peltafen.manager.login.BaseLoginFragment;
import com.peltafen.manager.login.LoginCodeFragment;
import com.peltafen.manager.login.LoginPwdFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建fragment的工厂
 */
public class FragmentFactory {

    public static final int FRAGMENT_LOGIN_CODE = 0;
    public static final int FRAGMENT_LOGIN_PWD = 1;

    private static Map<Integer, BaseLoginFragment> fragmentMap = new HashMap<Integer, BaseLoginFragment>();

    public static BaseLoginFragment create(int position) {
        BaseLoginFragment fragment = fragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case FRAGMENT_LOGIN_CODE:
                    fragment = new LoginCodeFragment();
                    break;
                case FRAGMENT_LOGIN_PWD:
                    fragment = new LoginPwdFragment();
                    break;
            }
            if (fragment != null) {
                fragmentMap.put(position, fragment);
            }
        }
        return fragment;
    }

}

/*
 * Hands out the two tabbed login fragments, one cached instance per position, so LoginActivity can
 * switch tabs and get back the same fragment.
 */
package com.peltafen.manager.login;

import java.util.HashMap;
import java.util.Map;

public class FragmentLoginFactory {
    public static final int FRAGMENT_LOGIN_CODE = 0;
    public static final int FRAGMENT_LOGIN_PWD = 1;
    /**
     * Static, so the cache outlives any single LoginActivity, and a later activity gets the same
     * instances.
     */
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
            // An unknown position yields null, which is returned but not cached.
            if (fragment != null) {
                fragmentMap.put(position, fragment);
            }
        }
        return fragment;
    }
}

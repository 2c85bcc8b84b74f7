package com.peltafen.manager;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Permission name built from the application id in BuildConfig, so both must change together.
     */
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.peltafen.manager.permission.JPUSH_MESSAGE";
    }
}

package com.zalmevia.cibn;

public final class Manifest {
    public static final class permission {
        public static final String r="com.zalmevia.auth.provider.permission.r";//read
        public static final String w="com.zalmevia.auth.provider.permission.w";//write
    }
}

package com.jaltatra.mobile;

/**
 * Exposes the app's custom permission name as a constant, nested like the platform's permission
 * names.
 */
public final class Manifest {

    public static final class permission {

        /**
         * Permission to receive remote Google Maps messages.
         */
        public static final String MAPS_RECEIVE="com.jaltatra.mobile.permission.MAPS_RECEIVE";
    }
}

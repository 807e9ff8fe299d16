package com.Soltafen.Dinosaur.Simulator;

public final class Manifest {

    public static final class permission {
        private permission() {
        }

        /**
         * Permission name is the application ID plus a fixed suffix.
         */
        public static final String TT_PANGOLIN = "com.pritatec.kldts.mi.openadsdk.permission.TT_PANGOLIN";
    }
}

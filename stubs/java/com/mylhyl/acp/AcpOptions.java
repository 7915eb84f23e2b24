/*
 * Small working replacement of the Acp permission library (not served by a registry): the permissions
 * of one request.
 */
package com.mylhyl.acp;

public class AcpOptions {

    String[] mPermissions;

    public static class Builder {
        private final AcpOptions mOptions = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            mOptions.mPermissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return mOptions;
        }
    }
}

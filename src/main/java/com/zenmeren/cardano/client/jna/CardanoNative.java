package com.zenmeren.cardano.client.jna;

import java.io.File;
import java.io.IOException;

import unnamed.n81;
import unnamed.nb1;

public class CardanoNative {

    // Loads the native library from the directory given by the system property, else from the bundled resource.
    static {
        try {
            String libDirPath = System.getProperty("cardano.lib.path");

            if (libDirPath == null || libDirPath.trim().length() == 0) {
                try {
                    n81.b("/".concat(nb1.D()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                System.load(libDirPath + File.separator + nb1.D());
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static native String getBaseAddressFromMnemonic(
        String mnemonic, int networkID, boolean prodNet);
}

/*
 * Small working replacement of the Acp permission library (not served by a registry): the answer to
 * a request, all granted or the denied permissions.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}

package com.lorrobex.NetworkManage.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.preference.PreferenceManager;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** F1: the request server runs while ServersService is started and is gone after "stop_service". */
@RunWith(RobolectricTestRunner.class)
public class ServersServiceTest {

    private static int status(int port) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write("a=1".getBytes("UTF-8"));
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void serverAnswersWhileStartedAndIsGoneAfterStop() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("gen_log_port", port).commit();
        ServiceController<ServersService> controller = Robolectric.buildService(ServersService.class).create().startCommand(0, 1);
        assertEquals(400, status(port));

        controller.withIntent(new Intent("stop_service")).startCommand(0, 2);
        try {
            status(port);
            fail("the server still answers after stop_service");
        } catch (ConnectException expected) {
        }
    }
}

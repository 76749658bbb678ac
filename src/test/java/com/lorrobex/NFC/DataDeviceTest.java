package com.lorrobex.NFC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataDeviceTest {

    /** ISO 15693 GET SYSTEM INFO answer of an ST token: UID E0 02 24 67 45 23 01 00, 64 blocks of 4 bytes. */
    private static final byte[] ST_SYSTEM_INFO = {
            0x00, 0x0F,
            0x00, 0x01, 0x23, 0x45, 0x67, 0x24, 0x02, (byte) 0xE0,
            0x00, 0x00,
            0x3F, 0x03, 0x24};

    @Test
    public void systemInfoOfAnStTokenIsAcceptedAndErrorFlagRejected() {
        DataDevice device = new DataDevice();
        assertTrue(DataDevice.parseTagData(device, ST_SYSTEM_INFO));
        assertEquals("STMicroelectronics", device.manufacturer);
        assertFalse(device.extendedAddress);
        // the number of blocks - 1, as the token reports its memory size
        assertEquals("3f ", device.memorySize);

        byte[] error = ST_SYSTEM_INFO.clone();
        error[0] = 0x01;
        DataDevice rejected = new DataDevice();
        assertFalse(DataDevice.parseTagData(rejected, error));
        assertEquals(null, rejected.manufacturer);
    }
}

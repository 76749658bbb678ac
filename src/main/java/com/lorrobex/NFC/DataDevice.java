package com.lorrobex.NFC;

import android.app.Application;
import android.nfc.Tag;

import unnamed.TextBuilders;
import unnamed.HexUtil;

/**
 * Application subclass holding the last parsed tag's memory size text, manufacturer and addressing mode;
 * parseTagData writes into it.
 */
public class DataDevice extends Application
{
    public String memorySize;
    public String manufacturer;
public boolean extendedAddress;
public Tag tag;
    /**
     * Fills device from a response frame. Returns false when the first byte is not 0x00, the frame
     * is too short for the bytes read, or the tag needs extended addressing that device has not
     * already enabled.
     */
    public static boolean parseTagData(DataDevice device, byte[] AR)
    {
        // With AR[0] required to be 0x00, the length test reduces to AR.length < 12.
        if((AR[0]!= (byte) 0x00) || (AR.length<AR[0]+12)) return false;
        String biuid="";
        byte[] uid= new byte[8];
        // the UID is received least significant byte first
        for(int a=1;a<=8;a++)
        {
            // a=1 copies AR[9] into uid[0] and a=8 copies AR[2] into uid[7], so uid holds AR[2..9]
            // reversed.
            uid[a-1]=AR[8+2-a];
            biuid = TextBuilders.newBuilder(biuid).append(HexUtil.byteToHex(uid[a-1])).toString();
        }
        device.manufacturer= uid[1]==(byte) 0x02? "STMicroelectronics":uid[1]==(byte) 0x04? "NXP":
                uid[1]==(byte) 0x07? "Texas Instrument":"Unknown manufacturer";
        // Only uid[2] (taken from AR[7]) chooses the addressing mode; values in these ranges keep
        // the caller's setting.
        if((uid[2]>=(byte) 0x04 && uid[2]<=(byte) 0x07)
                ||(uid[2]>=(byte) 0x14 && uid[2]<=(byte) 0x17)
                ||(uid[2]>=(byte) 0x20 && uid[2]<=(byte) 0x23)
                ||(uid[2]>=(byte) 0x24 && uid[2]<=(byte) 0x27)
                ||(uid[2]>=(byte) 0x28 && uid[2]<=(byte) 0x2B)
                ||(uid[2]>=(byte) 0x2C && uid[2]<=(byte) 0x2F)
                ||(uid[2]>=(byte) 0x40 && uid[2]<=(byte) 0x43)
                ||(uid[2]>=(byte) 0x44 && uid[2]<=(byte) 0x47)
                ||(uid[2]>=(byte) 0x48 && uid[2]<=(byte) 0x4B)){
            // addressing mode left unchanged
        } else if(uid[2]>=(byte) 0x4C && uid[2]<=(byte) 0x4F){
            // These ranges are accepted only when extended addressing was enabled on device
            // beforehand.
            if(device.extendedAddress==false) {
                return false;
            }
        } else if(uid[2]>=(byte) 0x50 && uid[2]<=(byte) 0x53){
            // addressing mode left unchanged
        } else if(uid[2]>=(byte) 0x54 && uid[2]<=(byte) 0x57){
            if(device.extendedAddress==false) {
                return false;
            }
        } else if(uid[2]>=(byte) 0x58 && uid[2]<=(byte) 0x5B){
            // addressing mode left unchanged
        } else if(uid[2]>=(byte) 0x5C && uid[2]<=(byte) 0x5F){
            if(device.extendedAddress==false) {
                return false;
            }
        } else if(uid[2]>=(byte) 0x60 && uid[2]<=(byte) 0x63){
            // addressing mode left unchanged
        } else if(uid[2]>=(byte) 0x64 && uid[2]<=(byte) 0x67){
            if(device.extendedAddress==false) {
                return false;
            }
        } else if(uid[2]>=(byte) 0x6C && uid[2]<=(byte) 0x6F){
            if(device.extendedAddress==false) {
                return false;
            }
        } else if(uid[2]>=(byte) 0xF8 && uid[2]<=(byte) 0xFB){
            // Byte comparisons are signed: 0xF8..0xFB become -8..-5, which still form a contiguous
            // range.
            device.extendedAddress=true;
        } else {
            // Any value not listed above, such as 0x68..0x6B, clears extended addressing.
            device.extendedAddress = false;
        }
        if(AR.length < (device.extendedAddress? 16 : 15)) return false;
        HexUtil.byteToHex(AR[10]);
        HexUtil.byteToHex(AR[11]);
        // Extended mode writes AR[13] then AR[12]; otherwise only AR[12] is used.
        device.memorySize= device.extendedAddress? TextBuilders.newBuilder("" + HexUtil.byteToHex(AR[13])).append(
                HexUtil.byteToHex(AR[12])).toString() : HexUtil.byteToHex(AR[12]);
        HexUtil.byteToHex(device.extendedAddress? AR[14]:AR[13]);
        HexUtil.byteToHex(device.extendedAddress? AR[15]:AR[14]);
        return true;
    }

}

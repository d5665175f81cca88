/*
 * Builds a QR code bitmap whose content describes this device's Wi-Fi state: SSIDs, Base64-encoded
 * passwords, security type and IP address. The public createQRCode first calls getNetWorkInfo,
 * which chooses between two layouts. Devices with the hardware-AP feature list the enabled entries
 * from QrDataManager. Other devices report the soft-AP configuration, the connected station
 * network, or both. The text is then encoded by ZXing, trimmed by getPureQR, scaled to the
 * requested width, and optionally overlaid with a centred icon, while hidden or vendor-specific
 * platform details come from the QrWifiManagerReflect singleton.
 */
package com.galtedex.barcode.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galtedex.barcode.bean.QrBean;
import com.galtedex.barcode.model.HardAPInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class QrUtil {

    private static final String TAG = "BarcodeQrUtil";
    /**
     * Prefix of the strings getNetWorkInfo builds. Only its early exits lack it: null when there
     * is no WifiManager, and "" when the AP configuration cannot be read.
     */
    private static final String PRE_URL = "http://update.vendor.example/update/app/imok/f1/check.html?";

    static final int QR_DEFAULT_SIZE = 295;//二维码的真实大小;
    private static final int MIN_CELL_DIM = 65;//中间图标的大小(dp);
    /**
     * Opaque colour of the dark modules in ARGB. Light modules take the backgroundColor argument,
     * which the public path passes as 0, so they are fully transparent.
     */
    private static final int COLOR = 0xFF153771;//二维码的颜色;

    /**
     * Width and height come from info.spanX and info.spanY, and zero or negative values fall back
     * to QR_DEFAULT_SIZE in the private overload. getNetWorkInfo may return null or "", and that
     * value goes straight to the encoder.
     */
    public static Bitmap createQRCode(Context context, QrBean info) throws WriterException {
        String code = getNetWorkInfo(context);
        // 内容含无线密码，只记录长度
        Log.d(TAG, "BarcodeInfo length = " + (code == null ? 0 : code.length()));

        return createQRCode(context, code, info.spanX, info.spanY, info.centerIcon, 0);
    }

    /**
     * Returns a square bitmap roughly width pixels on a side. height is used only by the encoder
     * and for centring the icon.
     */
    private static Bitmap createQRCode(Context context, String content, int width, int height, Bitmap centerIcon, int backgroundColor) throws WriterException {

        if (width <= 0) {
            width = QR_DEFAULT_SIZE;
        }
        if (height <= 0) {
            height = QR_DEFAULT_SIZE;
        }
        //image大小(方形一般)

        //二维码的信息内容
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        //编码
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //外边缘距离(值越大，外边缘留白越大，二维码越小)
        hst.put(EncodeHintType.MARGIN, 0);
        //二维码容错级别Q
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        //生成二维码矩阵信息
        BitMatrix bitMatrix = new MultiFormatWriter().encode(content,
                //要编码的内容   //编码类型，目前zxing支持：Aztec 2D,CODABAR 1D format,Code 39 1D,Code 93 1D ,Code 128 1D,Data Matrix 2D , EAN-8 1D,EAN-13 1D,ITF (Interleaved Two of Five) 1D,MaxiCode 2D barcode, PDF417,QR Code 2D,RSS 14,RSS EXPANDED,UPC-A 1D,UPC-E 1D,UPC/EAN extension,UPC_EAN_EXTENSION
                BarcodeFormat.QR_CODE,
                width,
                height,
                hst);
        //去除二维码原始白边
        int[] pixels = getPureQR(bitMatrix, COLOR, backgroundColor);
        //获取去留白后的宽高
        int templength = bitMatrix.getEnclosingRectangle()[2] + 1;
        // The trimmed code is treated as square using only the width entry of the enclosing
        // rectangle. ARGB_8888 keeps the alpha channel, so a transparent background survives.
        Bitmap bitmap = Bitmap.createBitmap(templength, templength, Bitmap.Config.ARGB_8888);
        //填充像素
        bitmap.setPixels(pixels, 0, templength, 0, 0, templength, templength);
        // Scales uniformly so the trimmed code fills the requested width. For example, templength
        // 100 and width 295 give sx 2.95 and a 295-pixel bitmap; filter true smooths module edges
        // during the resize.
        if (templength != width) {
            //缩放图片
            Matrix m = new Matrix();
            float sx = (float) width / templength;
            m.postScale(sx, sx);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        //加中间icon
        if (centerIcon != null) {
            // The icon is drawn through an ImageView so that FIT_CENTER keeps its aspect ratio
            // inside a fixed square. The view is never attached to a window, so measure, layout
            // and draw must be called by hand in that order.
            ImageView iconView = new ImageView(context);
            iconView.setBackgroundColor(0x00000000);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setImageBitmap(centerIcon);

            // MIN_CELL_DIM dp is converted to pixels. Both measure specs are EXACTLY this size, so
            // the measured view is a square of temSize.
            int temSize = QrPixelUtil.dp2Px(MIN_CELL_DIM);
            int wSpec = View.MeasureSpec.makeMeasureSpec(temSize, View.MeasureSpec.EXACTLY);
            iconView.measure(wSpec, wSpec);

            int cWidth = iconView.getMeasuredWidth();
            int cHeight = iconView.getMeasuredHeight();
            iconView.layout(0, 0, cWidth, cHeight);

            Canvas c = new Canvas();
            c.setBitmap(bitmap);
            // Moves the origin so the icon sits in the centre. Integer division drops an odd
            // pixel, e.g. (295 - 171) / 2 = 62.
            c.translate((width - cWidth) / 2, (height - cHeight) / 2);
            iconView.draw(c);
            c.setBitmap(null);//release
        }

        return bitmap;

    }

    /**
     * 拼接本机网络信息，作为二维码内容：PRE_URL + str=3|设备名后缀|模式|网络信息
     */
    public static String getNetWorkInfo(Context context) {
        // Layout is the prefix, "str=3", a device-name suffix read from a system property, then
        // "|" and the mode: 2 for hardware AP, 1 otherwise. Network entries follow, the first
        // after "|" and each later one after ";". Each entry has seven comma-separated fields:
        // SSID, BSSID, band, Base64 password, security type, IP, and the letter A (AP) or C
        // (station).
        StringBuffer sb = new StringBuffer(PRE_URL);
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Returns null before any property is read; createQRCode then logs a length of 0.
        if (wm == null) {
            return null;
        }

        sb.append(QrConstant.PROVER).append("=3").append("|").append(QrWifiManagerReflect.self().getProperties("persist.sys.devices.name.suffix", "vendor"));
        // IPv4 address of the interface named by a system property, or null. Null or empty makes
        // every A entry fall back to a fixed default address.
        String ipAddr = QrWifiManagerReflect.self().getIPByNet();

        if (QrWifiManagerReflect.self().isHardAp(context)) {
            sb.append("|").append("2");
            // Only entries whose wifienable is 1 are kept. A null list from QrDataManager gives
            // null here, and the string then ends right after the mode "2".
            List<HardAPInfo> hardApInfos = getHardApInfo(QrDataManager.getInstance().getHardAPInfos());
            if (hardApInfos != null) {
                int i = 0;
                for (HardAPInfo hardApInfo : hardApInfos) {
                    if (i == 0) {
                        sb.append("|").append(hardApInfo.getWifissid());
                    } else {
                        sb.append(";").append(hardApInfo.getWifissid());
                    }
                    // In this branch the BSSID field holds a single space, which keeps the
                    // seven-field layout.
                    sb.append(",").append(" ");

                    // 无线频率
                    String wififrequency = "2.4";
                    int freq = hardApInfo.getWififrequency();
                    // Frequency code 2 maps to "5.8"; every other value reports "2.4".
                    if (2 == freq) {
                        wififrequency = "5.8";
                    }
                    sb.append(",").append(wififrequency);

                    // 无线密码
                    String passwd = hardApInfo.getWifipasswd();
                    // A null or empty password leaves the field empty rather than running it
                    // through Base64.
                    if (TextUtils.isEmpty(passwd)) {
                        sb.append(",").append("");
                    } else {
                        try {
                            // The catch only logs, so on failure the password is encoded as it
                            // was.
                            passwd = new String(passwd.getBytes(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.e(TAG, e.getMessage());
                        }
                        sb.append(",").append(Base64.encode(passwd.getBytes()));
                    }
                    sb.append(",").append(hardApInfo.getWifisecurity());

                    // Every enabled entry reports the same IP, which is fetched once above the
                    // loop.
                    sb.append(",").append(TextUtils.isEmpty(ipAddr) ? "192.168.1.1" : ipAddr);

                    sb.append(",").append("A");
                    i++;
                }
            }
        } else {
            boolean ap_state_enable = false;
            boolean route_state_enbale = false;
            WifiConfiguration wc = QrWifiManagerReflect.self().getWifiApConfiguration(wm);
            // With no readable AP configuration the method returns "" without the prefix. The
            // configuration is read even when the AP is off, because its auth type is taken next.
            if (wc == null) {
                return "";
            }

            // An index into WifiConfiguration.KeyMgmt.strings, which getAuthType forces to 0 when
            // it is out of range.
            int network_capabilities = QrWifiManagerReflect.self().getAuthType(wc);

            sb.append("|").append("1");

            // The AP flag and the station flag are computed independently. A device can therefore
            // report an AP entry and a station entry joined by ";", and if neither flag is set the
            // string ends after "|1".
            if (QrWifiManagerReflect.self().WIFI_AP_STATE_ENABLED
                    == QrWifiManagerReflect.self().getWifiApState(wm)) {
                ap_state_enable = true;
            }
            if (WifiManager.WIFI_STATE_ENABLED == wm.getWifiState()) {
                route_state_enbale = true;
            }

            // 本机状态为AP
            if (ap_state_enable) {
                // 宿主SSID
                sb.append("|").append(wc.SSID);
                // 宿主BSSID

                String bssid = wc.BSSID;
                // A null BSSID becomes a single space, so the field never reads "null".
                if (bssid == null) {
                    bssid = " ";
                }
                sb.append(",").append(bssid);
                // 宿主信道频率
                sb.append(",");
                // Only channel "149" counts as 5.8; every other value, including the default,
                // reports 2.4.
                String channel = QrWifiManagerReflect.self().getProperties("persist.sys.ap.channel", "2.4");
                if ("149".equals(channel)) {
                    channel = "5.8";
                } else {
                    channel = "2.4";
                }
                sb.append(channel);
                // 宿主无线网密码
                String key = wc.preSharedKey;
                if (TextUtils.isEmpty(key)) {
                    key = "";
                }
                try {
                    key = new String(key.getBytes(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                }
                sb.append(",").append(Base64.encode(key.getBytes()));
                // 宿主安全认证方式
                sb.append(",").append(network_capabilities);
                // 宿主IP地址
                sb.append(",").append(TextUtils.isEmpty(ipAddr) ? "192.168.1.1" : ipAddr);
                // 智能音箱上WiFi/AP/Ethernet ID位
                sb.append(",").append("A");
            }
            // 本机状态为station
            if (route_state_enbale) {
                WifiInfo wi = wm.getConnectionInfo();
                if (wi != null) {
                    String ssid = wi.getSSID();
                    if (ssid == null) {
                        // A null SSID returns what has been built so far. Any AP entry already
                        // appended is kept, but no station fields are added.
                        return sb.toString();
                    }
                    // getSSID wraps a UTF-8 name in double quotes. Stripping them, e.g. "\"Home\""
                    // becomes Home, lets the name match ScanResult.SSID, which is unquoted.
                    ssid = ssid.replaceAll("^\"(.*)\"$", "$1");
                    if (ap_state_enable) {
                        sb.append(";").append(ssid);
                    } else {
                        sb.append("|").append(ssid);
                    }
                    sb.append(",").append(wi.getBSSID());
                    // 宿主信道频率
                    int freqAt = sb.length();
                    List<ScanResult> scanResults = wm.getScanResults();
                    if (scanResults != null) {
                        for (ScanResult scanResult : scanResults) {
                            if (ssid.equals(scanResult.SSID)) {
                                // Frequency is in MHz, and below 5000 means the 2.4 band: 2437
                                // gives 2.4 and 5180 gives 5.8, and the double prints as "2.4" or
                                // "5.8". Only the first scan result with the same SSID is used.
                                double network_freq = scanResult.frequency;
                                if (network_freq < 5000) {
                                    network_freq = 2.4;
                                } else {
                                    network_freq = 5.8;
                                }
                                sb.append(",").append(network_freq);
                                break;
                            }
                        }
                    }
                    if (sb.length() == freqAt) {
                        // not in the scan list: the field keeps its place
                        sb.append(",").append(2.4);
                    }
                    // 宿主无线网密码
                    String pwd = "";
                    int station_capabilities = 0;
                    int netWorkId = wi.getNetworkId();
                    // The password and auth type come from the saved configuration whose networkId
                    // equals the connected network's. With no match they stay "" and 0.
                    List<WifiConfiguration> l = wm.getConfiguredNetworks();
                    if (l != null && !l.isEmpty()) {
                        for (WifiConfiguration wcfg : l) {
                            if (wcfg.networkId == netWorkId) {
                                pwd = wcfg.preSharedKey;
                                station_capabilities = QrWifiManagerReflect.self().getAuthType(wcfg);
                                if (!TextUtils.isEmpty(pwd)) {
                                    // Removes all double quotes: the pair that wraps a
                                    // preSharedKey passphrase as well as any inside it.
                                    pwd = pwd.replaceAll("\"", "");
                                }
                                break;
                            }
                        }
                    }
                    // preSharedKey can be null, for example when no matching configuration had
                    // one, and getBytes below needs a non-null string.
                    if (pwd == null) {
                        pwd = "";
                    }
                    try {
                        pwd = new String(pwd.getBytes(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, e.getMessage());
                    }
                    sb.append(",").append(Base64.encode(pwd.getBytes()));
                    // 宿主安全认证方式
                    sb.append(",").append(station_capabilities);

                    // 宿主IP地址，拼接
                    int ip = wi.getIpAddress();
                    sb.append(",");
                    if (ip != 0) {
                        sb.append(ip & 0xff).append(".");
                        sb.append((ip >> 8) & 0xff).append(".");
                        sb.append((ip >> 16) & 0xff).append(".");
                        sb.append((ip >> 24) & 0xff);
                    }
                    sb.append(",").append("C");
                }
            }
        }

        return sb.toString();
    }

    // 转译密码
    static String translatePwd(String key) {
        // Each character becomes the digit count of its decimal code followed by the code itself.
        // For example, 'A' (65) gives "265" and "Az" gives "2653122"; null or empty input returns
        // "".
        if (!TextUtils.isEmpty(key)) {
            StringBuffer sb = new StringBuffer();
            int len = key.length();
            for (int i = 0; i < len; i++) {
                char ch = key.charAt(i);
                sb.append(translateChar(ch));
            }
            return sb.toString();
        }
        return "";
    }

    // 转译单个字符
    static String translateChar(char ch) {
        int value = ch;
        String valueStr = String.valueOf(value);
        int len = valueStr.length();
        // A char code lies between 0 and 65535, so the length prefix is always one digit from 1 to
        // 5. That one digit is what makes the concatenated output splittable.
        return (String.valueOf(len) + valueStr);
    }

    /**
     * zxing移除二维码四周的空白
     *
     * @param bitmatrix
     * @param color     对应的颜色
     * @param none      空白处的颜色
     * @return 像素数组
     */
    public static int[] getPureQR(BitMatrix bitmatrix, int color, int none) {
        // rec holds left, top, width and height from ZXing. Only the area starting at (rec[0],
        // rec[1]) and spanning rec[2]+1 by rec[3]+1 is copied.
        int rec[] = bitmatrix.getEnclosingRectangle();
        //去除左右边的空白
        int ResWidth = rec[2] + 1;
        //去除上下边的空白
        int ResHeight = rec[3] + 1;

        int pixels[] = new int[ResWidth * ResHeight];

        BitMatrix ResMatrix = new BitMatrix(ResWidth, ResHeight);
        ResMatrix.clear();
        for (int i = 0; i < ResWidth; i++) {
            for (int j = 0; j < ResHeight; j++) {
                if (bitmatrix.get(i + rec[0], j + rec[1])) {
                    // Row-major index (row j, column i), matching the stride that createQRCode
                    // later passes to setPixels.
                    pixels[j * ResWidth + i] = color;
                } else {
                    pixels[j * ResWidth + i] = none;
                }
            }
        }
        return pixels;

    }

    protected static String htmlEncode(String content) {
        String rs = content;
        try {
            // URLEncoder turns spaces into '+' and escapes everything except letters, digits and .
            // - * _. On the checked exception the input is returned as is.
            rs = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return rs;
    }

    /**
     * 获取本机硬件模式中的可用模式
     *
     * @param hardApInfoLsit
     */
    private static List<HardAPInfo> getHardApInfo(List<HardAPInfo> hardApInfoLsit) {
        if (hardApInfoLsit == null) {
            return null;
        } else {
            List<HardAPInfo> workHardAPInfos = new ArrayList<HardAPInfo>();
            for (HardAPInfo hardAPInfo : hardApInfoLsit) {
                // Drops null items and any wifienable other than 1. Order is kept, and an empty
                // list comes back when nothing qualifies.
                if (hardAPInfo != null && 1 == hardAPInfo.getWifienable()) {
                    workHardAPInfos.add(hardAPInfo);
                }
            }
            return workHardAPInfos;
        }
    }

    private static class QrConstant {

        /**
         * Query parameter name placed straight after the URL prefix, which produces "str=3".
         */
        protected static final String PROVER = "str";

    }

}

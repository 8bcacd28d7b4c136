/*
 * Heuristic device checks. isEmulator ORs four separate signals: the Bluetooth name, build
 * properties, CPU vendor text from /proc/cpuinfo, and QEMU pipe files. Separate helpers report
 * tablet screen size and airplane mode. No state is kept beyond the fixed list of pipe paths.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 模拟器检测工具类
 */
public class EmulatorDetector {
    // 模拟器特征文件路径
    private static String[] qemuPipePaths = {"/dev/socket/qemud", "/dev/qemu_pipe"};

    /**
     * 综合判断是否为模拟器
     */
    public static boolean isEmulator() {
        // Because the OR short-circuits, the Bluetooth and build checks run first; the CPU check,
        // which starts a process, runs only when both are false.
        return hasNoBluetoothName() || isBuildFingerprintEmulator() || isIntelOrAmdCpu() || hasQemuPipes();
    }

    /**
     * 判断是否为平板设备
     */
    public static boolean isTablet(Context context) {
        // Masks out the screen-size bits and accepts LARGE or XLARGE, so a normal or small screen
        // returns false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 判断蓝牙适配器是否缺失或名称为空
     */
    public static boolean hasNoBluetoothName() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothIsNotValid = false;
        if (bluetoothAdapter == null) {
            bluetoothIsNotValid = true;
        } else if (TextUtils.isEmpty(bluetoothAdapter.getName())) {
            bluetoothIsNotValid = true;
        }
        return bluetoothIsNotValid;
    }

    /**
     * 判断设备指纹是否包含模拟器特征
     */
    public static boolean isBuildFingerprintEmulator() {
        String fingerprint = Build.FINGERPRINT;
        // Only the vbox and test-keys checks ignore case; the MODEL, MANUFACTURER, BRAND, DEVICE
        // and PRODUCT checks match exact case.
        return fingerprint.startsWith("generic") ||
                fingerprint.toLowerCase().contains("vbox") ||
                fingerprint.toLowerCase().contains("test-keys") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * 检查Qemu管道文件是否存在
     */
    public static boolean hasQemuPipes() {
        for (int i = 0; i < qemuPipePaths.length; i++) {
            String pipe = qemuPipePaths[i];
            if (new File(pipe).exists()) {
                // Returns on the first path that exists, so later paths are not checked.
                Log.v("Result:", "Find pipes!");
                return true;
            }
        }
        Log.i("Result:", "Not Find pipes!");
        return false;
    }

    /**
     * 判断是否为飞行模式
     */
    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting counts as 0, which means airplane mode is off.
        int value = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        return value == 1;
    }

    /**
     * 判断CPU是否为Intel或AMD架构
     */
    public static boolean isIntelOrAmdCpu() {
        String cpuInfo = readCpuInfo();
        // readCpuInfo already lowercases the text, so these lowercase needles match any case in
        // the file; the empty string returned when reading fails gives false.
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

    /**
     * 读取CPU信息
     */
    public static String readCpuInfo() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine;
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                // Lines are joined with no separator, so the result is one string holding the
                // whole file.
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return result;
    }
}

/*
 * Measures the device once at construction and picks HD or SD assets from the results. The
 * measurements are the short screen side, density, CPU core count, maximum heap, GL texture size
 * and API level. The constructor fills every measured field before calling computeAssetsDeserved,
 * which reads them, and the result is cached for getAssetsDeserved. isDeviceCompatible applies a
 * separate, lower heap threshold.
 */
package com.bravalix.towerdefense.expansion;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

import org.andengine.util.debug.Debug;

public class DeviceProperties {

  // region Subclasses
  public enum Quality {
    HD, SD
  }

  /**
   * Minimum values for HD assets; computeAssetsDeserved requires every one of them to be met.
   */
  public static final class HDLimits {
    public static final int DALVIK_HEAP_MB = 64;
    public static final int SCREEN_DENSITY = 200;
    public static final int TEXTURE_SIZE = 2048;
    public static final int SCREEN_HEIGHT = 700;
    public static final int SDK_INT = 9;
    public static final int CORES = 2;
  }
  // endregion

  // region Constants
  public static final int MIN_DALVIK_HEAP = 32; // Mb
  // endregion

  // region Fields
  int mScreenDensity;
  int mCPUCores;
  int mMaxTextureSize;
  int mSdkAPILevel;
  int mScreenHeight;
  long mDalvikHeapSize;

  Quality mQuality;
  // endregion

  // region Constructors
  public DeviceProperties(final Activity pActivity) {
    // 1. Get the GL_MAX_TEXTURE_SIZE
    int[] hardwareParameter = new int[1];
    // GL queries act on the context current on this thread; the array starts at 0 and holds
    // whatever the call writes.
    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, hardwareParameter, 0);

    Display display = ((WindowManager) pActivity.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();

    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);

    // Taking the shorter side gives the same value in portrait and landscape, e.g. 1280x720 gives
    // 720.
    mScreenHeight = Math.min(display.getWidth(), display.getHeight());
    mScreenDensity = metrics.densityDpi;
    mCPUCores = this.countHardwareCores();
    // maxMemory is in bytes; integer division by 1048576 gives whole megabytes, e.g. 201326592
    // bytes becomes 192.
    mDalvikHeapSize = Runtime.getRuntime().maxMemory() / 1048576; // In Mb
    mSdkAPILevel = Build.VERSION.SDK_INT;
    mMaxTextureSize = hardwareParameter[0];
    // This call must stay after the assignments above, since the HD check reads every one of these
    // fields.
    mQuality = this.computeAssetsDeserved();

    Debug.i("DeviceProperties.ScreenHeight: " + mScreenHeight);
    Debug.i("DeviceProperties.ScreenDensity: " + mScreenDensity);
    Debug.i("DeviceProperties.CPUCores: " + mCPUCores);
    Debug.i("DeviceProperties.MaxTextureSize: " + mMaxTextureSize);
    Debug.i("DeviceProperties.DalvikHeapMb: " + mDalvikHeapSize);
  }
  // endregion

  // region Methods
  public boolean isDeviceCompatible() {
    // True at 32 MB or more; that is below the 64 MB needed for HD, so a device can be compatible
    // and still get SD assets.
    return (mDalvikHeapSize >= MIN_DALVIK_HEAP);
  }

  public Quality getAssetsDeserved() {
    return mQuality;
  }

  public int getScreenHeight() {
    return mScreenHeight;
  }

  public int getScreenDensity() {
    return mScreenDensity;
  }

  public int getCPUCores() {
    return mCPUCores;
  }

  public int getMaxTextureSize() {
    return mMaxTextureSize;
  }

  public long getDalvikHeapSize() {
    return mDalvikHeapSize;
  }

  final Quality computeAssetsDeserved() {
    Quality quality = Quality.SD;

    // All six thresholds must hold. Density 240, texture 4096, heap 128, short side 720, 4 cores
    // and API 19 gives HD, while the same device with a 600 pixel short side gets SD.
    if (mScreenDensity >= HDLimits.SCREEN_DENSITY
        && mMaxTextureSize >= HDLimits.TEXTURE_SIZE
        && mDalvikHeapSize >= HDLimits.DALVIK_HEAP_MB
        && mScreenHeight >= HDLimits.SCREEN_HEIGHT
        && mCPUCores >= HDLimits.CORES
        && mSdkAPILevel >= HDLimits.SDK_INT) {
      quality = Quality.HD;
    }

    return quality;
  }

  final int countHardwareCores() {
    int cores = 0;

    String[] cpuFiles = new File("/sys/devices/system/cpu")
        .list();

    for (String cpu : cpuFiles) {
      // Counts only entries named cpu followed by digits, so cpu0 to cpu3 gives 4; siblings such
      // as cpufreq or cpuidle do not match.
      if (cpu.matches("cpu[0-9]+")) {
        cores++;
      }
    }

    return cores;
  }
  // endregion
}

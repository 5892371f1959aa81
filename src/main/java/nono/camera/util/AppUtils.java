/*
 * Static helpers for package checks, Play Store links and asset copying. Market links open the
 * store page of a saved or default companion package with a fixed referrer. Installation checks
 * look the package up in the PackageManager. copyAssetDir lists one asset folder and copies each
 * entry through copyAssetFile. splitComma turns comma-separated resource strings into arrays,
 * returning an empty array for empty input.
 */
package nono.camera.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

    private static final String LOG_TAG = AppUtils.class.getSimpleName();

    public static final String PACKAGE_CAMERA = "emoji.stickers.camera";
    public static final String PACKAGE_FOTO = "foto.photo.editor.collage.maker.emoji.stickers";

    public static void openMarketDefault(Context context) {
        String packageName = PrefUtils.getString(context, "install_package_name");
        // Falls back to PACKAGE_FOTO when no package name was saved in preferences.
        if (TextUtils.isEmpty(packageName)) packageName = PACKAGE_FOTO;
        openMarketPage(context, packageName);
    }

    public static void openMarketPage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return;
        // The referrer is URL-encoded, so the store receives
        // utm_source=package_sticker&utm_medium=cpi as one referrer value rather than as extra
        // query parameters.
        Uri marketUri = Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3Dpackage_sticker%26utm_medium%3Dcpi");
        Intent openMarketIntent = new Intent(Intent.ACTION_VIEW);
        openMarketIntent.setData(marketUri);
        // Restricting the intent to the store app's package means only that app handles the link.
        // If it is absent, startActivity throws ActivityNotFoundException, which is printed and
        // ignored.
        openMarketIntent.setPackage("com.android.vending");
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity.
        openMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(openMarketIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void copyAssetFile(Context context, String assetFile, String destFile) throws IOException {
        try (InputStream in = context.getAssets().open(assetFile);
             OutputStream out = new FileOutputStream(destFile)) {
            // Copies in 1 KB chunks until read returns -1. FileOutputStream truncates any existing
            // destination. Try-with-resources closes both streams even when a read or write
            // throws, and the IOException reaches the caller.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
    }

    public static String[] splitComma(String s) {
        // Null or empty input gives an empty array rather than one empty string. String.split
        // drops trailing empty items, so "a,b," yields two items, while ",a" keeps an empty first
        // item.
        if (!TextUtils.isEmpty(s)) return s.split(",");
        return new String[0];
    }

    public static void copyAssetDir(Context context, String assetDir, String destDir) throws IOException {
        String[] assetFiles = listAssets(context, assetDir);
        // Entries are copied as plain files, so assetDir is expected to hold no subfolders, and
        // destDir must already exist. The first failing copy ends the loop with its IOException,
        // leaving the files copied so far in place.
        for (String assetFile : assetFiles) {
            String fullAssetFile = assetDir + File.separator + assetFile;
            String fullDestFile = destDir + File.separator + assetFile;
            Logger.debug(LOG_TAG, String.format("copy asset file %s to %s", fullAssetFile, fullDestFile));
            copyAssetFile(context, fullAssetFile, fullDestFile);
        }
    }

    public static boolean isCameraAppInstalled(Context context) {
        return isPackageInstalled(context, PACKAGE_CAMERA);
    }

    public static String[] listAssets(Context context, String assetDir) throws IOException {
        return context.getAssets().list(assetDir);
    }

    public static boolean isFotoAppInstalled(Context context) {
        return isPackageInstalled(context, PACKAGE_FOTO);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        PackageManager pkgManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // getApplicationInfo throws NameNotFoundException for an absent package, which maps to
            // false. The name comparison is an extra check on the returned info.
            return !TextUtils.isEmpty(appInfo.packageName) && appInfo.packageName.equals(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

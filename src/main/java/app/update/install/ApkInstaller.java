/*
 * Installs a downloaded apk after checking it, and sends failures to a shared error handler.
 * install fills the installer and errorHandler slots of the UpdateConfig singleton when they are
 * empty. It then checks the file through the DownloadEntity, calls ApkInstallUtils.install, and
 * reports any failure with code 5000. The onError overloads wrap a code and optional message in an
 * UpdateError, pass it to errorHandler, and log it at priority 6 when that level is enabled.
 * verifyMd5 streams a file through an MD5 digest and compares its hex text with the expected
 * value.
 */
package app.update.install;

import android.content.Context;
import android.text.TextUtils;

import app.update.install.listener.impl.DefaultErrorListener;
import app.update.install.listener.impl.DefaultInstallListener;
import app.update.install.logger.UpdateLog;
import app.update.install.utils.ApkInstallUtils;
import app.update.install.utils.FileUtils;
import app.update.install.verify.impl.DefaultFileVerifier;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class ApkInstaller {

  public static boolean installing;

  /**
   * apk 安装
   *
   * @param context 上下文
   * @param apkFile apk下载文件
   * @param entity DownloadEntity
   */
  public static void install(Context context, File apkFile, DownloadEntity entity) {
    UpdateLog.d(
        "开始安装apk文件, 文件路径:"
            + apkFile.getAbsolutePath()
            + ", 下载信息:"
            + entity);
    // Defaults are created only when the slot is null, so a handler configured earlier is kept;
    // here the error handler gets the application context.
    if (UpdateConfig.getInstance().installer == null) {
      UpdateConfig.getInstance().installer = new DefaultInstallListener();
    }
    if (UpdateConfig.getInstance().errorHandler == null) {
      UpdateConfig.getInstance().errorHandler = new DefaultErrorListener(context.getApplicationContext());
    }
    boolean installResult = false;
    // A null entity, or a file the entity rejects, ends with error 5000 before any install is
    // tried.
    if (entity != null && entity.isApkFileValid(apkFile)) {
      try {
        installResult =
            ApkInstallUtils
                .install(context, apkFile);
      } catch (IOException e) {
        onError(5000, "An error occurred while install apk:"+e.getMessage());
        // Returning here keeps the onError(5000) below from reporting the same failure a second
        // time.
        return;
      }
    } else {
      onError(5000,
          "Apk file verify failed, please check whether the MD5 value you set is correct！");
      return;
    }
    if (installResult) {
      if (UpdateConfig.getInstance().installer == null) {
        UpdateConfig.getInstance().installer = new DefaultInstallListener();
      }
    } else {
      // A false result from ApkInstallUtils is reported with code 5000 and no message.
      onError(5000);
    }
  }

  /**
   * 安装错误
   */
  public static void onError(UpdateError error) {
    if (UpdateConfig.getInstance().errorHandler == null) {
      // Created here without a context, unlike the handler install sets up.
      UpdateConfig.getInstance().errorHandler = new DefaultErrorListener();
    }
    UpdateConfig.getInstance().errorHandler.onFailure(error);
    // 6 is the error log priority
    if (UpdateLog.isLoggable(6)) {
      UpdateLog.log(6, UpdateLog.sTag, null, error);
    }
  }

  /**
   * 安装错误
   *
   * @param errorCode 错误码
   * @param errorMsg 错误信息
   */
  @SuppressWarnings({"SameParameterValue", "unused"})
  public static void onError(int errorCode, String errorMsg) {
    onError(new UpdateError(errorCode, errorMsg));
  }

  /**
   * 安装错误
   *
   * @param errorCode 错误码
   */
  public static void onError(int errorCode) {
    onError(new UpdateError(errorCode));
  }
  /**
   * 验证MD5值是否正确
   *
   * @param md5 md5字符串
   * @param file 需要校验的文件
   * @return 是否验证成功
   */
  public static boolean verifyMd5(String md5, File file) {
    if (UpdateConfig.getInstance().verifier == null) {
      UpdateConfig.getInstance().verifier = new DefaultFileVerifier();
    }
    // A null or empty expected value skips hashing and counts as a match.
    if (TextUtils.isEmpty(md5)) {
      return true;
    }
    // Stays empty if the file is missing or reading fails, so any non-empty md5 then fails the
    // comparison below.
    String fileMd5 = "";
    if (FileUtils.isFileExists(file)) {
      InputStream stream = null;
      try {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        stream = FileUtils.openInputStream(file);
        // Reads the file in 8192-byte chunks so it is never held whole in memory; only the first
        // read bytes of each chunk enter the digest, which matters for a short final chunk.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
          digest.update(buffer, 0, read);
        }
        fileMd5 = HexUtils.bytesToHex(digest.digest());
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        FileUtils.closeQuietly(stream);
      }
    }
    // Case is ignored, so an expected value in upper-case hex still matches.
    return md5.equalsIgnoreCase(fileMd5);
  }

}

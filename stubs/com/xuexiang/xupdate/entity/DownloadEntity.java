// Stand-in for XUpdate's DownloadEntity (XUpdate is not served): the APK to download and check.
package com.xuexiang.xupdate.entity;

import app.update.install.ApkInstaller;
import app.update.install.utils.FileUtils;
import java.io.File;

public class DownloadEntity {

  public String downloadUrl;
  public String md5;
  public long size;

  public DownloadEntity(String downloadUrl, String md5, long size) {
    this.downloadUrl = downloadUrl;
    this.md5 = md5;
    this.size = size;
  }

  public boolean isApkFileValid(File file) {
    return FileUtils.isFileExists(file) && ApkInstaller.verifyMd5(md5, file);
  }
}

// Stand-in for XUpdate's UpdateError (XUpdate is not served): an error code with its message.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

  public final int code;

  public UpdateError(int code, String message) {
    super(message);
    this.code = code;
  }

  public UpdateError(int code) {
    this(code, "update error " + code);
  }
}

/*
 * Subclasses turn an OkHttp Response into a T in load and receive the result through onSuccess or
 * onError. onStart and onProgress are optional no-op hooks, and every callback carries the request
 * id.
 */
package app.net.http.client.task;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public abstract class AsyncLoader<T> {

  public void onStart(Request request, int id) {
  }

  public abstract T load(Response response, int id) throws IOException;

  public abstract void onSuccess(T data, int id);
  public abstract void onError(Call exception, Exception rawException, int id);

  public void onProgress(float progress, long total, int id) {
  }
}

package app.net.http.client.task;

import network.HttpResponse;
import network.HttpRequest;
import network.HttpCall;

import java.io.IOException;

public abstract class AsyncLoader<T> {

  public void onStart(HttpRequest request, int id) {
  }

  public abstract T load(HttpResponse response, int id) throws IOException;

  public abstract void onSuccess(T data, int id);
  public abstract void onError(HttpCall exception, Exception rawException, int id);

  public void onProgress(float progress, long total, int id) {
  }
}

// Stand-in for the ihsanbal LoggingInterceptor (com.ihsanbal.logging): an OkHttp interceptor that logs each
// request line and response line to android.util.Log, at the priority and under the tags its Builder is given.
package com.ihsanbal.logging;

import android.util.Log;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {
  private final Builder builder;

  private LoggingInterceptor(Builder builder) {
    this.builder = builder;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Log.println(builder.priority, builder.requestTag, "--> " + request.method() + " " + request.url());
    long start = System.nanoTime();
    try {
      Response response = chain.proceed(request);
      Log.println(builder.priority, builder.responseTag, "<-- " + response.code() + " " + response.message() + " "
          + request.url() + " (" + (System.nanoTime() - start) / 1_000_000 + "ms)");
      return response;
    } catch (IOException e) {
      Log.println(builder.priority, builder.responseTag, "<-- HTTP FAILED: " + e);
      throw e;
    }
  }

  public static final class Builder {
    private int priority = Log.INFO;
    private String requestTag = "Request";
    private String responseTag = "Response";

    /** Only BASIC (the request and response lines) is served. */
    public Builder setLevel(Level level) {
      // The level is ignored here, unlike the library, which also logs headers and bodies at
      // HEADERS or BODY.
      return this;
    }

    /** An android.util.Log priority (Log.INFO is 4). */
    public Builder log(int priority) {
      this.priority = priority;
      return this;
    }

    public Builder request(String tag) {
      requestTag = tag;
      return this;
    }

    public Builder response(String tag) {
      responseTag = tag;
      return this;
    }

    public LoggingInterceptor build() {
      return new LoggingInterceptor(this);
    }
  }
}
